package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.listener.OnLoadMoreListener;

import java.util.List;

/**
 * RecyclerView adapter with an optional parallax header in front of the rows. Subclasses give
 * the rows through the *Impl hooks with positions counted without the header. The header moves
 * at half the scroll speed and reports how far it has scrolled away (0..1); a row click is
 * reported with its data position.
 */
public abstract class ParallaxRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 2;
    public static final float SCROLL_MULTIPLIER = 0.5f;

    public interface OnClickEvent {
        void onClick(View view, int position);
    }

    public interface OnParallaxScroll {
        void onParallaxScroll(float percentage, float offset, View parallax);
    }

    protected List mData;
    private View mHeader;
    private CustomRelativeWrapper mHeaderWrapper;
    private OnClickEvent mOnClickEvent;
    private OnParallaxScroll mOnParallaxScroll;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int mTotalYScrolled = 0;
    private boolean mLoading = false;

    public ParallaxRecyclerAdapter(List data) {
        this.mData = data;
    }

    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter adapter, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter adapter, int viewType);

    public abstract int getItemCountImpl(ParallaxRecyclerAdapter adapter);

    public int getItemViewTypeImpl(int position) {
        return 1;
    }

    public List getData() {
        return mData;
    }

    public void setData(List data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return mHeader != null;
    }

    public View getHeader() {
        return mHeader;
    }

    /**
     * Puts the header in front of the rows and follows the list's scrolling to move it.
     */
    public void setParallaxHeader(View header, final RecyclerView view) {
        mHeader = header;
        mHeaderWrapper = new CustomRelativeWrapper(header.getContext());
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        mHeaderWrapper.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mHeader != null) {
                    mTotalYScrolled += dy;
                    translateHeader(mTotalYScrolled);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void translateHeader(float of) {
        float ofCalculated = of * SCROLL_MULTIPLIER;
        mHeader.setTranslationY(ofCalculated);
        mHeaderWrapper.setClipY(Math.round(ofCalculated));
        if (mOnParallaxScroll != null) {
            int height = mHeader.getHeight();
            float left = Math.min(1, (ofCalculated) / (height * SCROLL_MULTIPLIER > 0 ? height * SCROLL_MULTIPLIER : 1));
            mOnParallaxScroll.onParallaxScroll(left, of, mHeader);
        }
    }

    public void setOnClickEvent(OnClickEvent onClickEvent) {
        this.mOnClickEvent = onClickEvent;
    }

    public void setOnParallaxScroll(OnParallaxScroll parallaxScroll) {
        this.mOnParallaxScroll = parallaxScroll;
        if (mOnParallaxScroll != null && mHeader != null) {
            mOnParallaxScroll.onParallaxScroll(0, 0, mHeader);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Reports "load more" once each time the last row becomes visible while scrolling down.
     */
    public void initLoadMoreListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mLoading = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mLoading = false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy <= 0 || mOnLoadMoreListener == null || mLoading) {
                    return;
                }
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if (lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getItemCount() - 1) {
                    mLoading = true;
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER && mHeaderWrapper != null) {
            if (mHeaderWrapper.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderWrapper.getParent()).removeView(mHeaderWrapper);
            }
            return new RecyclerView.ViewHolder(mHeaderWrapper) {
            };
        }
        final RecyclerView.ViewHolder holder = onCreateViewHolderImpl(parent, this, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickEvent != null) {
                    int position = holder.getAdapterPosition() - (hasHeader() ? 1 : 0);
                    if (position >= 0) {
                        mOnClickEvent.onClick(v, position);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (hasHeader()) {
            if (position == 0) {
                return;
            }
            onBindViewHolderImpl(holder, this, position - 1);
        } else {
            onBindViewHolderImpl(holder, this, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            return position == 0 ? VIEW_TYPE_HEADER : getItemViewTypeImpl(position - 1);
        }
        return getItemViewTypeImpl(position);
    }

    @Override
    public int getItemCount() {
        return getItemCountImpl(this) + (hasHeader() ? 1 : 0);
    }

    /** Frame that clips the header to the part not yet scrolled away. */
    static class CustomRelativeWrapper extends FrameLayout {
        private int mOffset;

        CustomRelativeWrapper(android.content.Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(android.graphics.Canvas canvas) {
            canvas.clipRect(new android.graphics.Rect(getLeft(), getTop(), getRight(), getBottom() + mOffset));
            super.dispatchDraw(canvas);
        }

        void setClipY(int offset) {
            mOffset = offset;
            invalidate();
        }
    }
}
