// Stand-in for the i-mobile ad SDK, not served here: only the members ImobileLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback (onFailed).
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

/** A received native ad; the stand-in never receives one. */
public abstract class ImobileSdkAdsNativeObject {
    public abstract void getAdImage(Activity activity, ImobileSdkAdListener listener);

    public abstract Bitmap getAdImage();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract void setClickEvent(View view);

    public abstract void destroy();
}
