/*
 * Lists progress shape choices in a RecyclerView as single-choice rows, each with a preview
 * drawable, a name and a radio icon. The index in selectedPosition is the only selection state. A
 * row click goes through updateSelection, which rebinds just the old and new rows, and
 * getProgressShapeMode reads the same index back as the chosen mode. setProgressShapeMode only
 * sets the index, so call it before the list is bound or follow it with a refresh.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.ProgressShapeData;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.GraphicsUtil;

import java.util.List;

public class ProgressShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is an index into shapes rather than an id, and it starts at the first shape.
     */
    public int selectedPosition = 0; // 선택된 도형의 위치

    public List<ProgressShapeData> shapes;

    public Context mContext;
    public ResourceLoader mResourceLoader;

    public ProgressShapeAdapter(Context context, List<ProgressShapeData> shapes) {
        this.mContext = context;
        this.mResourceLoader = ResourceLoader.createInstance(context);
        this.shapes = shapes;
    }

    // 선택된 위치를 업데이트하는 메서드
    public final void updateSelection(int newPosition) {
        // Example: with row 2 selected, clicking row 5 rebinds row 2 as unchecked and row 5 as
        // checked, and the other rows are not redrawn. Selecting the current row again just
        // rebinds that row twice.
        int previousPosition = selectedPosition;
        selectedPosition = newPosition;
        notifyItemChanged(previousPosition); // 이전 선택 항목 업데이트
        notifyItemChanged(selectedPosition); // 현재 선택 항목 업데이트
    }

    @Override
    public int getItemCount() {
        return shapes == null ? 0 : shapes.size();
    }

    public int getProgressShapeMode() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ProgressShapeData shapeData = shapes.get(position);
        // A null entry skips binding, so the holder's views keep whatever they were last set to.
        if (
                shapeData != null
        ) {
            // onCreateViewHolder creates only ShapeViewHolder, so this cast matches every holder
            // the adapter hands out.
            ShapeViewHolder shapeViewHolder = ((ShapeViewHolder) holder);
            boolean isSelected = (selectedPosition == position);

            // The preview image is looked up by resource name through ResourceLoader, while the
            // radio icons come from fixed R ids.
            shapeViewHolder.iv_list_item_optimizer_shape.setImageDrawable(mResourceLoader.getDrawable(shapeData.previewResName));
            shapeViewHolder.iv_list_item_optimizer_shape_checked.setImageDrawable(ContextCompat.getDrawable(mContext, (isSelected ? R.drawable.fassdk_radio_checked : R.drawable.fassdk_radio_unchecked)));
            // The theme tint is applied to the checked and unchecked icons alike.
            shapeViewHolder.iv_list_item_optimizer_shape_checked.setColorFilter(ContextCompat.getColor(mContext, R.color.apps_theme_color));
            shapeViewHolder.tv_list_item_optimizer_shape.setText(shapeData.shapeName);
            // 클릭 이벤트
            shapeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the position from this bind. The rebind that updateSelection
                    // triggers installs a fresh listener.
                    updateSelection(position); // 선택 상태 업데이트
                }
            });
        }
    }

    /**
     * There is no notify call here, so rows already on screen keep their old check state until
     * they are rebound.
     */
    public void setProgressShapeMode(int mPreCheckedPosition) {
        selectedPosition = mPreCheckedPosition;
    }

    @NonNull
    @Override
    public ShapeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ShapeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fassdk_optimizer_list_item_shape, viewGroup, false));
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_list_item_optimizer_shape;
        public ImageView iv_list_item_optimizer_shape_checked;
        public TextView tv_list_item_optimizer_shape;


        @SuppressLint("CutPasteId")
        public ShapeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The typeface and view lookups run once per holder, so a rebind doesn't repeat them.
            GraphicsUtil.setTypepace(itemView);
            this.iv_list_item_optimizer_shape = (ImageView) itemView.findViewById(R.id.iv_list_item_optimizer_shape);
            this.iv_list_item_optimizer_shape_checked = (ImageView) itemView.findViewById(R.id.iv_list_item_optimizer_shape_checked);
            this.tv_list_item_optimizer_shape = (TextView) itemView.findViewById(R.id.tv_list_item_optimizer_shape);

        }

    }

}
