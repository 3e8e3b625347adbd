/*
 * Shows detailed weather for one place, named by the "placeKey" argument, inside a
 * WeatherContentsActivity host. setWeatherLayout asks a fresh WeatherManager for data, and its
 * listener moves to the UI thread and calls showWeather. showWeather binds the content view and
 * updates the host's app bar, progress and storm floating view, or shows the error state.
 * refreshWeatherLayout drives swipe-to-refresh, running a permission check first when the key is
 * the current-location key, and isRefreshing carries the swipe state from request to response.
 * Pause and resume are forwarded to the content view.
 */
package com.valdavia.weatherlibrary.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lantatix.fineadscreensdk.PermCheckListener
import com.lantatix.fineadscreensdk.PermissionChecker
import com.lantatix.fineadscreensdk.databinding.FragmentWeatherDetailBinding
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.ScreenPreference
import com.google.gson.Gson
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.data.StormInfo
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherUtil
import com.valdavia.weatherlibrary.view.WeatherDetailContentView

class WeatherDetailFragment : Fragment() {

    private var binding: FragmentWeatherDetailBinding? = null

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView has
     * cleared the binding.
     */
    fun getBinding(): FragmentWeatherDetailBinding {
        return checkNotNull(binding)
    }

    /**
     * Set in onCreateView, falling back to "curPlaceKey" when the arguments have none; the refresh
     * and showWeather paths treat that value as the current location.
     */
    lateinit var placeKey: String

    /**
     * While true, setWeatherLayout skips the full-screen progress and asks WeatherManager for a
     * refresh. showWeather clears it once the response arrives.
     */
    var isRefreshing = false

    /**
     * Reads through getBinding, so it throws outside the view lifetime.
     */
    val weatherContentView: WeatherDetailContentView
        get() {
            return getBinding().weatherDetailContent
        }

    /**
     * Zero means no pause is pending. onResume resets it, so the first resume after onCreateView
     * does not load a second time.
     */
    var onPauseTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogUtil.e("WeatherLibrary", "WeatherDetailFragment > onCreateView")
        binding = FragmentWeatherDetailBinding.inflate(layoutInflater, container, false)

        placeKey = arguments?.getString("placeKey") ?: "curPlaceKey"
        setWeatherLayout()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.e("WeatherLibrary", "WeatherDetailFragment > onDestroyView")
        // The content view is released before the binding is dropped, since getBinding fails once
        // it is null.
        getBinding().weatherDetailContent.destroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        LogUtil.e("WeatherLibrary", "WeatherDetailFragment > onPause")
        getBinding().weatherDetailContent.pauseView()
        onPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("WeatherLibrary", "WeatherDetailFragment > onResume")
        // reload when the fragment was paused for more than 30 minutes
        if (onPauseTime > 0 && System.currentTimeMillis() - onPauseTime > 1800000L) {
            setWeatherLayout()
        }
        getBinding().weatherDetailContent.resumeView()
        onPauseTime = 0
    }

    fun refreshWeatherLayout(refreshLayout: SwipeRefreshLayout) {
        isRefreshing = true
        try {
            // A stored place key loads directly; the current-location key, or an empty key, goes
            // through the weather permission group first.
            if (placeKey.isNotEmpty() && placeKey != "curPlaceKey") {
                setWeatherLayout()
            } else {
                val permissionChecker = PermissionChecker(context)
                val weatherPerms = permissionChecker.getGroupPermissions("GROUP_WEATHER_PERMISSION")
                val isDeniedPermissionPermanent = ScreenPreference.getInstance(context).isDeniedPermissionPermanent(weatherPerms)
                // Both branches reload on grant with isRefreshing still set, so the full-screen
                // progress stays hidden. They differ only on denial: a permanent denial also shows
                // the permission dialog before the swipe spinner stops.
                if (isDeniedPermissionPermanent) {
                    permissionChecker.doCheck("GROUP_WEATHER_PERMISSION", object : PermCheckListener {
                        override fun onPermissionGranted() {
                            try {
                                setWeatherLayout()
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }

                        override fun onPermissionDenied(isPermanent: Boolean) {
                            try {
                                WeatherUtil.getInstance().showRequestPermDialog(requireContext())
                                refreshLayout.isRefreshing = false
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }

                    })
                } else {
                    permissionChecker.doCheck("GROUP_WEATHER_PERMISSION", object : PermCheckListener {
                        override fun onPermissionGranted() {
                            try {
                                setWeatherLayout()
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }

                        override fun onPermissionDenied(isPermanent: Boolean) {
                            try {
                                refreshLayout.isRefreshing = false
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }

                    })
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun setWeatherLayout() {
        LogUtil.e("WeatherLibrary", "WeatherDetailFragment > setWeatherLayout > placeKey : $placeKey")

        // During a swipe refresh the spinner is already showing, so the activity progress is
        // skipped.
        if (!isRefreshing) (activity as WeatherContentsActivity).showProgress()
        getBinding().weatherDetailContent.isContentsLoading = true
        getBinding().weatherDetailContent.clearCalendarDate()
        // A new manager and listener are built on every call, and the refresh flag is passed on to
        // getWeatherData.
        val weatherManager = WeatherManager(requireContext(), true, placeKey)
        weatherManager.setOnWeatherDataListener(object : OnWeatherDataListener {
            override fun onResponse(refresh: Boolean, data: WeatherData?) {
                try {
                    (activity as WeatherContentsActivity?)?.let { contentsActivity ->
                        contentsActivity.runOnUiThread {
                            showWeather(data, this@WeatherDetailFragment, contentsActivity, refresh)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        })
        weatherManager.getWeatherData(isRefreshing)
    }

    /**
     * Both cases stop the swipe spinner. Null data hides the content and shows the error state.
     * Otherwise it refreshes the place list for the current location, binds the content, then
     * updates the storm floating view.
     */
    private fun showWeather(
        data: WeatherData?,
        currentPageFragment: WeatherDetailFragment,
        activity: WeatherContentsActivity,
        refresh: Boolean
    ) {
        // Cleared for both null and non-null data, so a failed refresh does not leave the spinner
        // running.
        if (currentPageFragment.isRefreshing) {

            activity.binding.appbarLayout.contentLayout.swipeWeatherActivity.isRefreshing = false
            currentPageFragment.isRefreshing = false
        }

        if (data != null) {
            try {
                // 현재 위치 키인 경우 장소 DB에서 다시 읽어서 세팅.
                if (currentPageFragment.placeKey.equals("curPlaceKey")) {
                    val placesDb = WeatherDbManager.getInstance(requireContext()).userPlaceData
                    activity.mPlaces = placesDb
                    activity.setAppbarContents()
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            // Read after the place list may have been reloaded above, so a current-location page
            // binds the fresh place record.
            val currentPlaceData = activity.currentPlaceData

            try {
                currentPageFragment.getBinding().weatherDetailContent.setWeatherDetail(
                    currentPlaceData,
                    data,
                    activity.binding.appbarLayout.contentLayout.swipeWeatherActivity,
                    refresh
                )
                currentPageFragment.getBinding().weatherDetailContent.showWideAd(currentPageFragment)

                currentPageFragment.getBinding().weatherDetailContent.setVisibility(View.VISIBLE)

            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            // Separate try blocks keep a failure in one step from skipping later ones such as the
            // storm update.
            try {
                activity.hideProgress()
                activity.showUpdateInfoPopup()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            try {
                // The cast and the Gson parse both sit inside the try, so a mismatched type or bad
                // JSON is logged and the floating view stays as it was. With no storm element, or
                // with displayPopup false, the floating view is hidden. Otherwise its background
                // comes from the weather state code and whether it is night at this place.
                val stormObject = (data as WeatherDetailData).storm
                if (stormObject != null) {
                    val stormInfo: StormInfo = Gson().fromJson<StormInfo>(stormObject, StormInfoTypeToken().type)
                    val weatherUtil = WeatherUtil.getInstance()
                    if (stormInfo.displayPopup) {
                        activity.showStormFloating(currentPageFragment.placeKey, weatherUtil.getStormFloatingBg(data.weatherStateCode, weatherUtil.getIsNight(requireContext(), currentPageFragment.placeKey)))
                    } else {
                        activity.hideStormFloating()
                    }
                } else {
                    activity.hideStormFloating()
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

        } else {
            // Safe calls are used because the view may have been destroyed before the response
            // arrived.
            currentPageFragment.binding?.weatherDetailContent?.setVisibility(View.GONE)
            activity.showError()
        }


    }
}
