/*
 * Shows live previews of the weather widgets, each with an add button that asks the launcher to
 * pin the matching widget provider. onCreate applies the status bar colour and theme, then calls
 * initView. initView builds a WeatherWidgetFactory whose onReady callback fills every preview
 * container, makes this activity the click listener of every add button and only then sets the
 * content view. onClick maps the clicked button id to a provider class and hands it to
 * requestPinWidget, which checks availability and sends the pin request with a broadcast callback.
 */
package com.valdavia.weatherlibrary.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.AddAppWidgetBinding
import com.lantatix.fineadscreensdk.service.ScreenWidgetProvider
import com.valdavia.weatherlibrary.activity.WeatherAdActivity
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener

/**
 *
 * 앱 위젯 설치 화면
 *
 * @property binding 화면 바인딩 변수
 */
class AddAppWidgetActivity : WeatherAdActivity(), View.OnClickListener {
    /**
     * Assigned in initView before any listener is attached, so onClick can always read the button
     * ids from it.
     */
    lateinit var binding: AddAppWidgetBinding

    /**
     * 위젯 핀 요청
     */
    fun requestPinWidget(cls: Class<*>) {
        // When adding widgets is not available, the method returns without any request or message.
        if(!WeatherAppWidgetUpdater.isAvailableAddWidget(this)){
            return
        }

        val appWidgetProvider: ComponentName = ComponentName(this@AddAppWidgetActivity, cls)
        // The callback intent targets the same provider class, so a successful pin sends the
        // ACTION_PIN broadcast to the provider being added.
        val intent = Intent(this@AddAppWidgetActivity, cls)
        // 전달할 데이터 설정
        intent.action = "weatherscreen.action.ACTION_PIN"
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated requests for the same provider
        // reuse one PendingIntent. FLAG_MUTABLE lets the system add extras to it when it sends the
        // callback.
        val successCallback = PendingIntent.getBroadcast(
            this@AddAppWidgetActivity
            ,0
            ,intent
            , PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // requestPinAppWidget exists only from API 26, so on older devices nothing happens. Its
        // boolean result is ignored, so a launcher that does not support pinning also gives no
        // feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager.getInstance(this@AddAppWidgetActivity).requestPinAppWidget(appWidgetProvider, null
                , successCallback
            )
        }
    }

    fun initView() {
        binding = AddAppWidgetBinding.inflate(layoutInflater)

        binding.ivBackBtn.setOnClickListener { finish() }

        // No content view is set until onReady runs, so the screen stays blank until the factory
        // reports ready.
        WeatherWidgetFactory(this, "", 0, true, object : OnWidgetReadyListener {

            override fun onReady(widgetViewManager: WeatherWidgetFactory) {
                // Background type 0 with alpha 1f is set on the shared factory before any preview
                // is built, so every preview uses these values.
                widgetViewManager.mBackgroundColorType = 0
                widgetViewManager.mBackgroundAlpha = 1f

                // 시계 위젯 초기화(4x1)
                val remoteViews4x1Clock = widgetViewManager.getPreviewClock4x1()
                binding.flContainerWidgetClock4x1.addView(remoteViews4x1Clock)
                binding.tvAddBtn1.setOnClickListener(this@AddAppWidgetActivity)

                val remoteViewsSummary = widgetViewManager.getPreviewSummary4x1()
                binding.flContainerWidgetSummary4x1.addView(remoteViewsSummary)
                binding.tvAddBtn2.setOnClickListener(this@AddAppWidgetActivity)

                val remoteViewsCurrent = widgetViewManager.getPreviewCurrent2x2()
                binding.flContainerWidgetCurrent2x2.addView(remoteViewsCurrent)
                binding.tvAddBtn3.setOnClickListener(this@AddAppWidgetActivity)

                val remoteViewsOption = widgetViewManager.getPreviewOption2x2()
                binding.flContainerWidgetOption2x2.addView(remoteViewsOption)
                if(widgetViewManager.mWeatherInfoType == 3){
                    binding.tvDesc4.setText(R.string.weatherlib_app_widget_add_desc4_2)
                }
                binding.tvAddBtn4.setOnClickListener(this@AddAppWidgetActivity)

                val remoteViewsDefault = widgetViewManager.getPreviewDefault()
                binding.flContainerWidgetDefault.addView(remoteViewsDefault)
                binding.tvAddBtn5.setOnClickListener(this@AddAppWidgetActivity)

                val remoteViewsHourly = widgetViewManager.getPreviewHourly4x1()
                binding.flContainerWidgetHourly4x1.addView(remoteViewsHourly)
                binding.tvAddBtn6.setOnClickListener(this@AddAppWidgetActivity)

                val remoteViewsWeekly = widgetViewManager.getPreviewWeekly4x1()
                binding.flContainerWidgetWeekly4x1.addView(remoteViewsWeekly)
                binding.tvAddBtn7.setOnClickListener(this@AddAppWidgetActivity)

                // Changes shared factory state, so only the 4x2 and 4x3 previews built after this
                // line use type 0. Moving this line changes which previews are affected.
                widgetViewManager.mWeatherInfoType = 0
                val remoteViewsHourly42 = widgetViewManager.getPreviewHourly4x2()
                binding.flContainerWidgetHourly4x2.addView(remoteViewsHourly42)
                binding.tvAddBtn8.setOnClickListener(this@AddAppWidgetActivity)

                val remoteViewsWeekly42 = widgetViewManager.getPreviewWeekly4x2()
                binding.flContainerWidgetWeekly4x2.addView(remoteViewsWeekly42)
                binding.tvAddBtn9.setOnClickListener(this@AddAppWidgetActivity)

                val remoteViewsComprehensive = widgetViewManager.getPreviewComprehensive4x3()
                binding.flContainerWidgetComprehensive4x3.addView(remoteViewsComprehensive)
                binding.tvAddBtn10.setOnClickListener(this@AddAppWidgetActivity)

                // Runs last, after every preview has been added and every button wired, so the
                // screen appears fully populated.
                setContentViewOnUiThread(binding.root)

            }
        })

    }

    override fun onClick(view: View?) {
        view?.let {
        // Each add button maps to exactly one provider class. Button 5 pins ScreenWidgetProvider.
        // A view with any other id does nothing.
        when (view.id) {
            binding.tvAddBtn1.id -> {
                requestPinWidget(WeatherWidgetProviderClock4x1::class.java)
            }
            binding.tvAddBtn2.id -> { // 상태 위젯 추가 버튼 클릭 처리
                requestPinWidget(WeatherWidgetProviderSummary4x1::class.java)
            }
            binding.tvAddBtn3.id -> { // 통합 위젯 추가 버튼 클릭 처리
                requestPinWidget(WeatherWidgetProviderCurrent2x2::class.java)
            }
            binding.tvAddBtn4.id -> { // 설정 위젯 추가 버튼 클릭 처리
                requestPinWidget(WeatherWidgetProviderOption2x2::class.java)
            }
            binding.tvAddBtn5.id -> { // 기본 위젯 추가 버튼 클릭 처리
                requestPinWidget(ScreenWidgetProvider::class.java)
            }
            binding.tvAddBtn6.id -> {
                requestPinWidget(WeatherWidgetProviderHourly4x1::class.java)
            }
            binding.tvAddBtn7.id -> {
                requestPinWidget(WeatherWidgetProviderWeekly4x1::class.java)
            }
            binding.tvAddBtn8.id -> {
                requestPinWidget(WeatherWidgetProviderHourly4x2::class.java)
            }
            binding.tvAddBtn9.id -> {
                requestPinWidget(WeatherWidgetProviderWeekly4x2::class.java)
            }
            binding.tvAddBtn10.id -> {
                requestPinWidget(WeatherWidgetProviderComprehensive4x3::class.java)
            }
        }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar colour and theme are applied before super.onCreate and initView, so they are
        // in place before any view is inflated.
        applyStatusBarColor(false)
        applyTheme("WeatherTheme.LightMode", "WeatherTheme.DarkMode")
        super.onCreate(savedInstanceState)
        initView()
    }
}
