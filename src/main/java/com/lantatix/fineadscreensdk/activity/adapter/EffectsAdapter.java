/*
 * Binds a list of GPU image filters to RecyclerView rows. Each row shows the filter's name and a
 * thumbnail made by running a new instance of that filter over one sample bitmap held in the
 * shared gpuImage. init loads the sample asynchronously and every row is rebound once it arrives,
 * or again when setSampleImage replaces it. Row clicks, setFilter and binding all share
 * selectedPosition and indicatorVisible. The selected row shows a check container, and when its
 * filter is adjustable and it is not row 0, it also shows a check image and a seek bar whose marks
 * go to the EffectsListener.
 */
package com.lantatix.fineadscreensdk.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatix.fineadscreensdk.activity.view.IndicatorSeekBar;
import com.lantatix.fineadscreensdk.util.GPUImageFilterTools;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.view.gpuimage.GPUImage;
import com.lantatix.fineadscreensdk.view.gpuimage.filter.GPUImageFilter;

import java.util.List;

public class EffectsAdapter extends ListAdapterBase {
    public Context context;
    public GPUImage gpuImage;
    public EffectsListener listener;
    /**
     * Index into filterList; row 0 is never given the check image or seek bar, even when selected.
     */
    public int selectedPosition = 0;
    public List<GPUImageFilterTools.FilterData> filterList;
    public ResourceLoader resourceLoader;
    public boolean indicatorVisible = false;   // whether the seek bar of the selected effect is shown

    public EffectsAdapter(Context context){
        this.context = context;
        resourceLoader = ResourceLoader.createInstance(context);
        // One GPUImage serves every row: each bind sets its filter and renders from it, so
        // thumbnails are produced one after another on the same object.
        this.gpuImage = new GPUImage(this.context);
        setHasStableIds(true);

        // init must run after gpuImage exists, because its load callback writes the sample into
        // gpuImage.
        init();
    }

    public int getItemCount() {
        return filterList.size();
    }

    public long  getItemId(int position){
        return super.getItemId(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The sample drawable loads asynchronously. Until it arrives, gpuImage has no bitmap and rows
     * bind without thumbnails. Once it is ready, it is set and every row is rebound on the main
     * thread.
     */
    public final void init(){
        filterList = GPUImageFilterTools.getFilterList(this.context);
        // Both callbacks return false so Glide continues its normal handling; submit() keeps no
        // target the adapter reads, so the sample reaches the adapter only through
        // onResourceReady.
        Glide.with(context).asBitmap().load(resourceLoader.drawable.get("fassdk_img_photo_edit_sample"))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // A submitted request reports on Glide's worker thread.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            gpuImage.setImage(resource);
                            notifyDataSetChanged();
                        });
                        return false;
                    }
                })
                .skipMemoryCache(true)
                .submit();

    }

    public final void loadImage(final ImageView imageView, final Bitmap bitmap){
        if(imageView != null && bitmap != null){
            // dontTransform shows the rendered bitmap without Glide's scaling transformation, and
            // skipMemoryCache keeps these per-bind bitmaps out of the memory cache.
            Glide.with(imageView).asBitmap().load(bitmap).dontTransform().skipMemoryCache(true).into(imageView);
        }
    }

    // shows or hides the seek bar of the selected effect
    public final void applyIndicatorVisibility(final View view) {
        if (indicatorVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GPUImageFilterTools.FilterData data = filterList.get(position);
        if(data != null){
            // Every bind first hides the seek bar and drops its mark listener, because a recycled
            // holder may still carry another row's selected state; only the selected, adjustable
            // row turns them back on below.
            try{
                ((ItemViewHolder)holder).nameText.setText(data.getName());
                ((ItemViewHolder)holder).isb_list_item_effects.setVisibility(View.GONE);
                ((ItemViewHolder)holder).isb_list_item_effects.setOnChangeMarkListener(null);

                if (selectedPosition == position){
                    ((ItemViewHolder)holder).checkContainer.setVisibility(View.VISIBLE);
                }else{
                    ((ItemViewHolder)holder).checkContainer.setVisibility(View.GONE);
                }

                // A new filter is created on each bind; it renders the thumbnail and feeds the
                // FilterAdjuster below, so the bar starts at that new filter's percentage rather
                // than a value kept from earlier.
                GPUImageFilter filter = GPUImageFilterTools.createFilterForType(holder.itemView.getContext(),data.getFilterType());
                try{
                    // Until the sample bitmap is set, no thumbnail is loaded and the ImageView
                    // keeps whatever it last showed.
                    if (gpuImage.getCurrentBitmap() != null){
                        if(filter != null){
                            gpuImage.setFilter(filter);
                            loadImage(((ItemViewHolder)holder).thumbnailView,gpuImage.getBitmapWithFilterApplied());
                        }else{
                            // A type with no filter shows the plain sample.
                            loadImage(((ItemViewHolder)holder).thumbnailView,gpuImage.getCurrentBitmap());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                ((ItemViewHolder)holder).checkImage.setVisibility(View.GONE);
                if(selectedPosition == position && position != 0) {
                    GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                    if (adjuster.canAdjust()) {
                        ((ItemViewHolder)holder).checkImage.setVisibility(View.VISIBLE);
                        // The bar follows indicatorVisible, which a second tap on the selected row
                        // toggles.
                        applyIndicatorVisibility(((ItemViewHolder)holder).isb_list_item_effects);
                        ((ItemViewHolder)holder).isb_list_item_effects.setIndicatorVisible(false);
                        ((ItemViewHolder)holder).isb_list_item_effects.setDrawThumbText(false);
                        ((ItemViewHolder)holder).isb_list_item_effects.setMainColor(ResourceLoader.createInstance(context).getColor("libthm_main_on_color"));
                        ((ItemViewHolder)holder).isb_list_item_effects.setThumbColor(Color.WHITE);
                        ((ItemViewHolder)holder).isb_list_item_effects.setThumbSize(18);
                        ((ItemViewHolder)holder).isb_list_item_effects.setOnChangeMarkListener(new IndicatorSeekBar.ChangeMarkListener() {
                            @Override
                            public void onChanged(int idx) {
                                // Each mark picked on the bar goes straight to the listener as
                                // onProgressChanged.
                                if (listener != null){
                                    listener.onProgressChanged(idx);
                                }
                            }
                        });

                        ((ItemViewHolder)holder).isb_list_item_effects.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // On both DOWN and UP the parent is asked not to intercept, so a
                                // drag on the bar is not taken over by the scrolling list.
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:

                                        v.getParent().requestDisallowInterceptTouchEvent(true);

                                        break;

                                    case MotionEvent.ACTION_UP:

                                        v.getParent().requestDisallowInterceptTouchEvent(true);

                                        break;
                                }

                                // Returning true stops the framework from delivering the event to
                                // the bar, so it is passed on by hand here.
                                v.onTouchEvent(event);
                                return true;
                            }
                        });

                        ((ItemViewHolder)holder).isb_list_item_effects.setSelectIdx(adjuster.getPercentage());
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout and view ids are looked up by name through ResourceLoader rather than through
        // generated R fields.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLoader.createInstance(parent.getContext()).layout.get("fassdk_list_item_effects"), parent, false);
        return new ItemViewHolder(view);
    }

    public void setEffectsListener(EffectsListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the first entry whose name matches data's name ignoring case, reports it with
     * isOpenEditMode false and refreshes. If nothing matches, the selection, the listener and the
     * rows stay as they were. An exception is printed and the current selection is returned.
     */
    public int setFilter(GPUImageFilterTools.FilterData data) {
        try{
            int prevIndex = selectedPosition;
            if(filterList != null){
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getName().equalsIgnoreCase(data.getName())) {
                        selectedPosition = i;
                        if(listener != null){
                            listener.onItemClick(prevIndex, selectedPosition, filterList.get(selectedPosition), false);
                        }
                        refresh();
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return selectedPosition;
    }

    public void setIsIndicatorVisible(boolean mIsIndicatorVisible) {
        indicatorVisible = mIsIndicatorVisible;
        // Rebinding every row is what applies the new flag to the selected row's seek bar.
        notifyDataSetChanged();
    }

    public interface EffectsListener{
        /**
         * isOpenEditMode is true when the call comes from a row tap and false when it comes from
         * setFilter.
         */
        void onItemClick(int previous, int position, GPUImageFilterTools.FilterData data, boolean isOpenEditMode);
        void onProgressChanged(int progress);

        void onViewAnimationUpdate(int current);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public ViewGroup parentLayout;
        public ImageView thumbnailView;
        public ViewGroup checkContainer;
        public ImageView checkImage;
        public AppCompatTextView nameText;
        public IndicatorSeekBar isb_list_item_effects;

        public ItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(ResourceLoader.createInstance(itemView.getContext()).id.get("rl_list_item_effects_parent"));
            thumbnailView = itemView.findViewById(ResourceLoader.createInstance(itemView.getContext()).id.get("iv_list_item_effects"));
            checkContainer = itemView.findViewById(ResourceLoader.createInstance(itemView.getContext()).id.get("rl_list_item_effects_check"));
            checkImage = itemView.findViewById(ResourceLoader.createInstance(itemView.getContext()).id.get("iv_list_item_effects_check"));
            nameText = itemView.findViewById(ResourceLoader.createInstance(itemView.getContext()).id.get("tv_list_item_effects"));
            isb_list_item_effects = itemView.findViewById(ResourceLoader.createInstance(itemView.getContext()).id.get("isb_list_item_effects"));
            // The bar's range is set once per holder, not on each bind.
            isb_list_item_effects.setMax(100);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean isAlreadySelected = selectedPosition == getLayoutPosition();
                    int prevIndex = selectedPosition;
                    selectedPosition = getLayoutPosition();


                    // Example: with row 2 selected, tapping row 2 flips indicatorVisible and
                    // rebinds only row 2. Tapping row 5 reports row 5's progress, hides the bar,
                    // and rebinds rows 2 and 5.
                    if (isAlreadySelected)
                        // tapping the selected item again toggles its seek bar
                        indicatorVisible = !indicatorVisible;
                    else {
                        // report the progress of the newly selected filter
                        notifyProgressChanged();
                        // a newly selected item starts with its seek bar hidden
                        indicatorVisible = false;
                        notifyItemChanged(prevIndex);    // refresh the previously selected item
                    }

                    notifyItemChanged(selectedPosition);   // refresh the currently selected item

                    if(listener != null){
                        // The listener gets onViewAnimationUpdate before onItemClick.
                        listener.onViewAnimationUpdate(selectedPosition);
                    }

                    if(listener != null){
                        listener.onItemClick(prevIndex, selectedPosition, filterList.get(selectedPosition), true);
                    }


                }
            });
        }

        // whether the seek bar of the selected effect is shown
        public boolean isIndicatorVisible() {
            return indicatorVisible;
        }

    }

    public void setSampleImage(final Bitmap bitmap) {
        if (gpuImage != null) {
            // Replacing the sample and rebinding every row regenerates all thumbnails from the new
            // bitmap.
            gpuImage.setImage(bitmap);
            notifyDataSetChanged();
        }
    }

    // reports the adjustable progress of the selected filter to the listener
    public final void notifyProgressChanged() {
        try {
            // The progress comes from a newly created filter, so it is that filter type's starting
            // percentage, not any value set on the bar.
            GPUImageFilterTools.FilterData data = filterList.get(selectedPosition);
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context, data.getFilterType());
            if (filter != null) {
                GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                if (adjuster.canAdjust()) {
                    if (null != listener) {
                        listener.onProgressChanged(adjuster.getPercentage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
