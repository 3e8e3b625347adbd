// Stand-in for the Five ad SDK ("LINE ads"), not served here: only the members the app calls. The
// network is out of reach: every ad request answers "no ad" (FiveAdErrorCode.NO_AD).
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private FiveAdLoadListener listener;

    public FiveAdCustomLayout(Context context, String slotId, int widthPx) {
        super(context);
        this.slotId = slotId;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread, as the SDK answers a request it cannot fill. */
    public void loadAdAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFiveAdLoadError(this, FiveAdErrorCode.NO_AD);
        });
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
