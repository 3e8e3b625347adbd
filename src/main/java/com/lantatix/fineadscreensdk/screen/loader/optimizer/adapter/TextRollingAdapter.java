/*
 * Feeds rows of text to an AdapterView, one CharSequence per row. Each row layout is inflated once
 * and then reused through a holder stored in the view's tag. The size set through setTextSize
 * applies to every row bound afterwards. setList swaps the backing list without notifying
 * observers, so callers must refresh the view themselves. Errors while fetching or binding a row
 * are printed, and the row is returned as it stands.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.GraphicsUtil;

import java.util.List;

public class TextRollingAdapter extends BaseAdapter {

    public List<CharSequence> textList;

    public Context context;
    public ResourceLoader resourceLoader;

    /**
     * The size is in sp, and 0 means the size from the row layout is kept.
     */
    public int textSize;

    public TextRollingAdapter(Context context, List<CharSequence> mList) {
        this.textList = mList;
        this.resourceLoader = ResourceLoader.createInstance(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return textList == null ? 0 : textList.size();
    }

    @Override
    public CharSequence getItem(int position) {
        // A lookup with a missing list or an out-of-range position returns null instead of
        // throwing, and getView treats that null as empty text.
        try {
            return textList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    public void setList(List<CharSequence> mList) {
        this.textList = mList;
    }

    public void setTextSize(int mTextSize) {
        this.textSize = mTextSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        try {
            TextViewHolder textViewHolder;
            // A recycled view already carries its holder in the tag, so the lookup by id runs only
            // for freshly inflated rows.
            if (convertView == null) {
                convertView = (LayoutInflater.from(context)).inflate(R.layout.fassdk_optimizer_list_item_text_rolling, viewgroup, false);
                if (convertView != null) {
                    textViewHolder = new TextViewHolder(convertView);
                    convertView.setTag(textViewHolder);
                } else {
                    textViewHolder = null;
                }
            } else {
                textViewHolder = (TextViewHolder) convertView.getTag();
            }
            if (textViewHolder != null) {
                CharSequence text = getItem(position);
                // Null or empty text skips the update, so a recycled row keeps the text and size
                // it showed before.
                if (!TextUtils.isEmpty(text)) {
                    textViewHolder.textView.setText(text);
                    // Example: after setTextSize(18), every row bound from then on is drawn at
                    // 18sp.
                    if (textSize != 0) {
                        textViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class TextViewHolder {
        public TextView textView;

        public TextViewHolder(View view) {
            if (view != null) {
                GraphicsUtil.setTypepace(view);
                // The id is resolved by name through ResourceLoader instead of a fixed R constant.
                textView = view.findViewById(resourceLoader.id.get("tv_list_item_text_rolling"));
            }
        }
    }

}
