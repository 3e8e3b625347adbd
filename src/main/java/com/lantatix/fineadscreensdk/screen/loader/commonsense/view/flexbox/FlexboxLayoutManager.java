package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexbox;

import android.content.Context;

/**
 * The flexbox layout manager, handed on to the served flexbox library.
 */
public class FlexboxLayoutManager extends com.google.android.flexbox.FlexboxLayoutManager {

    public FlexboxLayoutManager(Context context) {
        super(context);
    }
}
