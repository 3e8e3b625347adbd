package com.lantatix.fineadscreensdk.common.listener;

/**
 * Told when a list has been scrolled to its last item, so the next page can be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
