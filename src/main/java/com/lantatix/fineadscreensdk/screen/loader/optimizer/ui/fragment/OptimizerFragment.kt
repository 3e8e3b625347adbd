/*
 * Base fragment for the optimizer screens: it sets up the resource loader, binds the shared header
 * and wide-ad views, shows the app name, applies the font and loads a wide banner ad unless the
 * app is the full version. Android fixes the order: onAttach creates NR before any subclass
 * onCreateView uses it for id lookups. onViewCreated then binds the common views from the subclass
 * layout, and onActivityCreated fills appNameView, which must already be bound. Subclasses call
 * super first in onResume, so the font and the ad come before their own data refresh.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.util.GraphicsUtil

open class OptimizerFragment : Fragment() {

    // 리소스 로더
    lateinit var NR: ResourceLoader

    //광고뷰
    var wideAdContainer: ViewGroup? = null

    //상단뷰
    lateinit var appIconView: ImageView
    lateinit var appNameView: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // 리소스 로더 초기화
        NR = ResourceLoader.createInstance(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 뷰바인딩
        bindViews(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 앱이름표시
        bindAppName()
    }

    override fun onResume() {
        super.onResume()

        // 폰트 적용
        applyTypeface()

        // wide 광고 로딩
        loadWideAd()
    }

    //------------------------------------------------------------
    //  1. common 뷰바인딩
    //------------------------------------------------------------
    @SuppressLint("CutPasteId")
    fun bindViews(rootView: View) {
        wideAdContainer = rootView.findViewById(NR.id.get("cv_battery_wide_ad"))
        appIconView     = rootView.findViewById(NR.id.get("iv_optimizer_app_icon"))
        appNameView     = rootView.findViewById(NR.id.get("tv_optimizer_app_name"))
    }


    //------------------------------------------------------------
    //  1-1. 와이드 광고
    //------------------------------------------------------------
    fun loadWideAd() {
        wideAdContainer?.let { container ->
            val isFree  = !ScreenAPI.getInstance(context).isFullVersion
            // This is checked again on every resume, so switching to the full version hides the
            // container the next time the screen comes back.
            if (!isFree) {
                container.visibility = View.GONE
                return
            }
            FineADManager.Builder(this)
                .showAd(isFree)
                .loadWideBannerAd(true)
                .setWideBannerListener(object : FineADListener.SimpleFineADListener(){
                    // Only a failed load hides the container; a successful load leaves it visible.
                    override fun onADFailed(error: FineADError?) {
                        container.visibility = View.GONE
                    }
                })
                .build()
        }
    }

    //------------------------------------------------------------
    //  1-2. 앱이름
    //------------------------------------------------------------
    fun bindAppName() {
        appNameView.text = NR.applicationName
    }

    //------------------------------------------------------------
    //  2. 폰트적용
    //------------------------------------------------------------
    fun applyTypeface() {
        // view is null before onCreateView returns and after the view is destroyed; in those cases
        // no font is applied.
        view?.let {
            GraphicsUtil.setTypepace(it)
        }
    }

}
