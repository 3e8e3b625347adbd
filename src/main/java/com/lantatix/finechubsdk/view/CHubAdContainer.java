package com.lantatix.finechubsdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantatix.finead.view.FineADView;

/**
 * A row of the hub's lists that holds a wide ad; it stays hidden until its ad is loaded. adType
 * tells the kind of row (3: wide ad between news).
 */
public class CHubAdContainer extends FrameLayout {
    public final int adType;
    public final FineADView wideFineADView;

    public CHubAdContainer(Context context, int adType) {
        super(context);
        this.adType = adType;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wideFineADView = new FineADView(context);
        addView(wideFineADView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    public FineADView getWideFineADView() {
        return wideFineADView;
    }
}
