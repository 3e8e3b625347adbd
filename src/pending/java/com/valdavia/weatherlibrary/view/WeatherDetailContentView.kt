package com.valdavia.weatherlibrary.view

import android.view.View
import android.view.ViewTreeObserver
import com.lantatix.fineadscreensdk.databinding.WeatherlibDetailViewNewsBinding
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finechubsdk.activity.CHubActivityV2
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener
import com.lantatix.util.LogUtil
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.data.WeatherIndices
import com.valdavia.weatherlibrary.util.ThemeColorManager

internal class WeatherDetailContentView {


    internal class WeatherNewsInitListener(
        private val binding: WeatherlibDetailViewNewsBinding,
        private val view: WeatherDetailContentView
    ): OnCHubInitializeListener {

        /**
         * If the hub fails to initialize, the news block takes no space and gets no listeners or
         * colors.
         */
        override fun onFailed() {
            binding.root.visibility = View.GONE
        }

        override fun onLoaded() {
            binding.weatherNewsLayout.setOnCHubResponseListener(WeatherNewsResponseListener(binding))
            ThemeColorManager.getInstance(view.context).getModeColor("weatherlib_box_title_text").let { titleColor ->
                val descColor = ThemeColorManager.getInstance(view.context).getModeColor("weatherlib_life_info_text")
                val infoColor = ThemeColorManager.getInstance(view.context).getModeColor("weatherlib_box_info_text")
                binding.weatherNewsLayout.setData(titleColor, descColor, infoColor)
            }
            binding.tvBtnNewsMore.setOnClickListener { v: View ->
                openWeatherNews(view,v)
            }
        }

        internal class WeatherNewsResponseListener(
            private val binding: WeatherlibDetailViewNewsBinding
        ): OnCHubResponseListener {

            override fun onFailure() {
                binding.root.visibility = View.GONE
            }

            override fun onSuccess() {
                // Shown again on load, undoing any earlier GONE.
                binding.root.visibility = View.VISIBLE
            }
        }

        private fun openWeatherNews(view: WeatherDetailContentView, v:View) {
            CHubActivityV2.startActivityCategory(view.context,"weather")
            // A logging failure is caught so it cannot escape the click handler after the news
            // screen has launched.
            try {
                FirebaseAnalyticsHelper.getInstance(view.context).writeLog("WEATHER_NEWS_MORE_CLICK")
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    internal class WideBottomAdListener(private val view: WeatherDetailContentView) : FineADListener.SimpleFineADListener() {
        /**
         * Only failure is handled: the bottom ad slot collapses and takes no space.
         */
        override fun onADFailed(fineADError: FineADError) {
            view.contentBinding.wideBottomAd.root.visibility = View.GONE
        }
    }
    internal class MiddleWideAdListener(private val view: WeatherDetailContentView) : FineADListener.SimpleFineADListener() {
        override fun onADFailed(fineADError: FineADError) {
            view.contentBinding.middleWideAdContainer.visibility = View.GONE
        }
    }

    internal class LayoutHeightListener(private val view: WeatherCardView, private val view1: WeatherDetailContentView): ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Detach first so this runs once, since a global layout listener fires on every layout
            // pass.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Heights are only known after layout and would read zero before it.
            view1.defaultAnimationHeight = view.getViewHeight()
            view1.appbarThresholdY = view.binding.titleBarContainer.height
        }
    }


    /**
     * Subclassing TypeToken keeps the generic List<WeatherIndices?> type that erasure drops, so
     * Gson can build the list.
     */
    internal class ItemListTypeToken : TypeToken<List<WeatherIndices?>?>()
    internal class ItemListTypeTokenD : TypeToken<List<WeatherIndices?>?>()
    internal class ItemListTypeTokenE : TypeToken<List<WeatherIndices?>?>()
    internal class ItemListTypeTokenC : TypeToken<List<WeatherIndices?>?>()
}
