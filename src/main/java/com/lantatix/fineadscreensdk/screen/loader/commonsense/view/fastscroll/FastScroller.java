package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical fast-scroll bar beside a RecyclerView: the handle follows the list's scroll position
 * and dragging it scrolls the list to the matching item.
 */
public class FastScroller extends FrameLayout {

    private RecyclerView recyclerView;
    private FastScrollViewProvider viewProvider;
    private View handle;
    private boolean dragging;

    public FastScroller(Context context) {
        super(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (!dragging) {
                    updateHandlePosition();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (viewProvider == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewProvider.onScrollFinished();
                } else {
                    viewProvider.onScrollStarted();
                }
            }
        });
    }

    public void setViewProvider(FastScrollViewProvider provider) {
        removeAllViews();
        this.viewProvider = provider;
        provider.setFastScroller(this);
        handle = provider.provideHandleView(this);
        addView(handle);
    }

    private float scrollProportion() {
        if (recyclerView == null) {
            return 0f;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        return range <= 0 ? 0f : (float) offset / range;
    }

    private void updateHandlePosition() {
        if (handle == null) {
            return;
        }
        int available = getHeight() - handle.getHeight();
        handle.setY(Math.max(0, available * scrollProportion()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handle == null || recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                viewProvider.onHandleGrabbed();
                // fall through
            case MotionEvent.ACTION_MOVE:
                float proportion = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
                int count = recyclerView.getAdapter().getItemCount();
                int target = Math.min(count - 1, Math.round(proportion * (count - 1)));
                if (target >= 0) {
                    recyclerView.scrollToPosition(target);
                }
                handle.setY(Math.max(0, (getHeight() - handle.getHeight()) * proportion));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                viewProvider.onHandleReleased();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
