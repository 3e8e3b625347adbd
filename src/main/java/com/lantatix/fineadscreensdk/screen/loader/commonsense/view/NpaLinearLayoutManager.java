package com.lantatix.fineadscreensdk.screen.loader.commonsense.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager without predictive item animations ("no predictive animations"), which
 * avoids RecyclerView inconsistency crashes when the list is replaced while animating.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
