package com.lantatix.finead.view;

import android.content.Context;

import com.lantatix.finead.FineADListener;

import java.util.ArrayList;

/**
 * Where ads go in a list: one ad row after every termADCount items, of the given height, loaded
 * through the recycler loader; the listeners hear each loaded ad.
 */
public class FineADPlacer {
    public final Context context;
    public final FineADRecyclerLoader loader;
    public final int termADCount;
    public final int itemHeight;
    public final ArrayList<FineADListener> listeners;

    public FineADPlacer(Builder b) {
        context = b.context;
        loader = b.loader;
        termADCount = b.termADCount;
        itemHeight = b.itemHeight;
        listeners = b.listeners;
    }

    public static class Builder {
        public final Context context;
        public FineADRecyclerLoader loader;
        public int termADCount = 10;
        public int itemHeight = 0;
        public final ArrayList<FineADListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFineADRecyclerLoader(FineADRecyclerLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setTermADCount(int count) {
            termADCount = Math.max(1, count);
            return this;
        }

        public Builder setItemHeight(int height) {
            itemHeight = height;
            return this;
        }

        public Builder addOnADLoadListener(FineADListener listener) {
            listeners.add(listener);
            return this;
        }

        public FineADPlacer build() {
            return new FineADPlacer(this);
        }
    }

    /** Ad rows among n items. */
    public int adCountFor(int items) {
        return items / termADCount;
    }

    /** Whether a row of the wrapped list is an ad row. */
    public boolean isADPosition(int position) {
        return (position + 1) % (termADCount + 1) == 0;
    }

    /** The item of a non-ad row. */
    public int toItemPosition(int position) {
        return position - (position + 1) / (termADCount + 1);
    }

    /**
     * The row in the wrapped list of the item at itemPosition, counting the ad rows before it
     * when the first ad sits at row firstADPosition and the next ones every termADCount items;
     * without adjust the item position itself.
     */
    public int getAdjustedCount(int itemPosition, int firstADPosition, boolean adjust) {
        if (!adjust || itemPosition < firstADPosition) {
            return itemPosition;
        }
        return itemPosition + 1 + (itemPosition - firstADPosition) / termADCount;
    }
}
