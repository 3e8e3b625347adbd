package com.lantatix.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter of the SDK's ViewPager2 pages.
 */
public abstract class BaseViewPager2Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
