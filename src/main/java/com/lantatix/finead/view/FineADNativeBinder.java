package com.lantatix.finead.view;

import android.content.Context;

import com.lantatix.fineadscreensdk.util.ResourceLoader;

/**
 * Ids of the parts of a native ad template (finead_native_*_layout): icon, title, sponsor,
 * description, media and call-to-action button.
 */
public class FineADNativeBinder {
    public final ResourceLoader NR;

    public FineADNativeBinder(Context context) {
        NR = ResourceLoader.createInstance(context);
    }

    public int getADIconRcsID() {
        return NR.id.get("iv_ad_icon");
    }

    public int getADTitleRcsID() {
        return NR.id.get("tv_ad_title");
    }

    public int getADSponsoredRcsID() {
        return NR.id.get("tv_ad_sponsored");
    }

    public int getADDescriptionRcsID() {
        return NR.id.get("tv_ad_description");
    }

    public int getADMediaRcsID() {
        return NR.id.get("fl_ad_media");
    }

    public int getADCtaRcsID() {
        return NR.id.get("tv_ad_cta");
    }
}
