/*
 * Supplies the screen SDK with app-specific settings: a header list that offers a full-version
 * purchase item when isGoogleMarket holds, the store URL used for sharing, and an onboarding view
 * with an animated GIF. The header list is built once and cached in fields, then trimmed on each
 * read once the full version is owned.
 */
package com.pelrivik.weather

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.lantatix.fineadscreensdk.api.CustomSettingItem
import com.lantatix.fineadscreensdk.api.FineScreenConfigurator
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.pelrivik.weather.databinding.ActivityOnboardingBinding

import java.util.ArrayList

class SDKFineScreenConfigurator(private val context: Context) : FineScreenConfigurator(context) {

    private var mCustomHeaderSetting: ArrayList<CustomSettingItem>? = null
    private var mFullversionSettingItem: CustomSettingItem? = null

    override val headerSettingItem: List<CustomSettingItem> get() {
        // The list is built only on first access, so the purchase item is added at most once per
        // instance.
        if (mCustomHeaderSetting == null) {
            mCustomHeaderSetting = ArrayList()

            if (SdkPackageInfo.getInstance(context).isGoogleMarket()) {
                mFullversionSettingItem = CustomSettingItem(
                    mContext.getString(R.string.fassdk_str_purchase_fullversion),
                    mContext.getString(R.string.purchace_inapp_desc),
                    R.drawable.fassdk_icon_pro_weather,
                    { _ ->
                        purchase()
                    }, null, false)
                mCustomHeaderSetting?.add(mFullversionSettingItem!!)
            }
        }

        // Checked on every read: once isFullVersion is true the item is removed from the cached
        // list, and because it is never added again, it stays gone for this instance.
        if (mCustomHeaderSetting != null && mFullversionSettingItem != null) {
            if (ScreenAPI.getInstance(context).isFullVersion()) {
                mCustomHeaderSetting!!.remove(mFullversionSettingItem)
            }
        }

        // Not null here, because the first block assigns it on the first read.
        return mCustomHeaderSetting!!
    }

    /**
     * app 마켓 URL
     */
    override val marketUrl: String get() {
        var url = context.getString(R.string.app_download_url)
        // The standard download URL is the default; isOneStoreVersion switches to the alternate
        // one.
        if (SdkPackageInfo.getInstance(context).isOneStoreVersion()) {
            url = context.getString(R.string.app_download_url_onestore)
        }
        return url
    }

    override fun getOnboardingView(onClickListener: View.OnClickListener): View {
        val onboardingBinding = ActivityOnboardingBinding.inflate(LayoutInflater.from(context))
        onboardingBinding.btStart.setOnClickListener(onClickListener)

        Glide.with(context)
            .asGif()
            .load(R.drawable.fassdk_onboarding_video)
            .into(onboardingBinding.ivAnimation)

        return onboardingBinding.root
    }
}
