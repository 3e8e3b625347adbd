/*
 * Adapts a list of FineFont entries or plain strings to a spinner, using one layout for the closed
 * view and another for drop-down rows. A font entry shows a remote preview image through Picasso,
 * except an entry with id -1, which shows a name container instead. A string is shown as 12sp
 * text. getView sets selectedPosition to the position it draws, and getDropDownView tints that row
 * with the theme's on color and every other row white. setSpinnerList and setSelectedPosition each
 * trigger a redraw.
 */
package com.lantatix.fineadscreensdk.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.util.PicassoHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.jalvano.feature.util.DisplayUtil;

import java.util.List;

public class GenericSpinnerAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> spinnerList;
    public int selectedPosition = 0;
    public boolean displayCheck = true;

    public GenericSpinnerAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner has no items until setSpinnerList is called.
        if(spinnerList != null){
            return spinnerList.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if(spinnerList != null){
            return spinnerList.get(i);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The preview load starts before visibility is set. An empty imageUrl leaves whatever image a
     * recycled view held. tv_spinner_font_size may be null, as it is for the closed view, and is
     * then skipped.
     */
    public final void bindFont(FineFont data, final ViewGroup container, ImageView fontImage, TextView tv_spinner_font_size){
        if(data != null){
            if(!TextUtils.isEmpty(data.imageUrl)){
                PicassoHelper.getPicasso(context).load(Uri.parse(data.imageUrl)).into(fontImage);
            }

            // Id -1 shows the name container and hides the image and size. Any other id shows the
            // image and the size text from getFontSizeString.
            if(data.id == -1){
                container.setVisibility(View.VISIBLE);
                fontImage.setVisibility(View.GONE);
                if(tv_spinner_font_size != null){
                    tv_spinner_font_size.setVisibility(View.GONE);
                }
            }else{
                container.setVisibility(View.GONE);
                fontImage.setVisibility(View.VISIBLE);
                if(tv_spinner_font_size != null){
                    tv_spinner_font_size.setVisibility(View.VISIBLE);
                    tv_spinner_font_size.setText(data.getFontSizeString(context));
                }
            }
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ResourceLoader rl = ResourceLoader.createInstance(parent.getContext());
        // A recycled convertView is rebound in place, so each branch below must set every view it
        // depends on.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceLoader.createInstance(parent.getContext()).layout.get("fassdk_spinner_font_dropdown"), parent, false);
        }
        ImageView fontImage = (ImageView)convertView.findViewById(rl.id.get("iv_spinner_font_dropdown"));
        ImageView ivCheck = (ImageView)convertView.findViewById(rl.id.get("iv_spinner_font_dropdown_checked"));
        LinearLayout container = (LinearLayout)convertView.findViewById(rl.id.get("ll_spinner_font_dropdown_name"));
        TextView fontText = (TextView)convertView.findViewById(rl.id.get("tv_spinner_font_dropdown_name"));
        TextView extraNameText = (TextView)convertView.findViewById(rl.id.get("tv_spinner_font_dropdown_name_extra"));
        TextView tv_spinner_font_size = (TextView)convertView.findViewById(rl.id.get("tv_spinner_font_size"));

        // Entries that are neither FineFont nor String get no content binding, only the tint
        // below.
        if(spinnerList.get(position) instanceof FineFont){
            FineFont data = (FineFont)spinnerList.get(position);
            bindFont(data, container, fontImage, tv_spinner_font_size);
        }else if(spinnerList.get(position) instanceof String){
            fontText.setText((String)spinnerList.get(position));
            fontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            extraNameText.setVisibility(View.GONE);
        }

        // The check image is hidden on every row; the selection shows only through the tint.
        ivCheck.setVisibility(View.GONE);
        if(selectedPosition == position){
            fontImage.setColorFilter(ResourceLoader.createInstance(context).getColor("libthm_main_on_color"), PorterDuff.Mode.SRC_IN);
            fontText.setTextColor(ResourceLoader.createInstance(context).getColor("libthm_main_on_color"));
        }else{
            fontImage.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
            fontText.setTextColor(0xffffffff);
        }

        // BaseAdapter's getDropDownView passes the view to getView before returning it, so
        // getView's lookups run on this drop-down row. Whenever they find their views, getView
        // also binds the row and overwrites selectedPosition.
        return super.getDropDownView(position, convertView, parent);
    }

    public List<T> getSpinnerList() {
        return spinnerList;
    }

    @SuppressLint("CutPasteId")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceLoader rl = ResourceLoader.createInstance(parent.getContext());
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(rl.layout.get("fassdk_spinner_font_normal"), parent, false);
        }
        ConstraintLayout parentContainer = convertView.findViewById(rl.id.get("cl_spinner_font_parent"));
        LinearLayout container = (LinearLayout)convertView.findViewById(rl.id.get("ll_spinner_font_normal"));
        TextView fontText = (TextView)convertView.findViewById(rl.id.get("tv_spinner_font_normal"));
        TextView extraNameText = (TextView)convertView.findViewById(rl.id.get("tv_spinner_font_normal_extra"));
        ImageView fontImage = (ImageView)convertView.findViewById(rl.id.get("iv_spinner_font_normal"));
        ImageView ivState = (ImageView)convertView.findViewById(rl.id.get("iv_spinner_font_normal_state"));

        if(fontImage != null && spinnerList != null){
            // The closed spinner draws the chosen item, so the position it is asked for becomes
            // the selection the drop-down tints.
            selectedPosition = position;
            if(spinnerList.get(position) instanceof FineFont){
                FineFont data = (FineFont)spinnerList.get(position);
                // Font entries get 10dp right padding and a white-tinted preview.
                parentContainer.setPadding(0, 0, DisplayUtil.dpToPixel(context, 10), 0);
                bindFont(data, container, fontImage, null);
                fontImage.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
            }else if(spinnerList.get(position) instanceof String){
                fontText.setText((String)spinnerList.get(position));
                fontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                fontImage.setVisibility(View.GONE);
                extraNameText.setVisibility(View.GONE);
                container.setGravity(Gravity.CENTER);
                // For strings the text container and the parent wrap their content, so the closed
                // view is only as wide as the text.
                container.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                container.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                parentContainer.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                parentContainer.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                // Anchors the state icon to the right edge of the text container with a 10dp left
                // margin, so the icon follows the text width.
                ConstraintSet set = new ConstraintSet();
                set.clone(parentContainer);
                set.connect(ivState.getId(), ConstraintSet.LEFT, container.getId(), ConstraintSet.RIGHT);
                set.applyTo(parentContainer);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)ivState.getLayoutParams();
                params.leftMargin = DisplayUtil.dpToPixel(context, 10);
                ivState.setLayoutParams(params);
                parentContainer.setPadding(DisplayUtil.dpToPixel(context, 10), DisplayUtil.dpToPixel(context, 3),
                        DisplayUtil.dpToPixel(context, 3), DisplayUtil.dpToPixel(context, 3));
            }
        }

        return convertView;
    }

    public void setDisplayCheck(boolean displayCheck) {
        this.displayCheck = displayCheck;
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.selectedPosition = mSelectedPosition;
        this.notifyDataSetChanged();
    }

    public void setSpinnerList(List<T> mSpinnerList) {
        this.spinnerList = mSpinnerList;
        this.notifyDataSetChanged();
    }
}
