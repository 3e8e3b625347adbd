/*
 * Shows an explanatory popup inside a progress dialog, with one tab listing average wind grades
 * and one listing gust grades. The constructor inflates the layout, calls loadTopAD, wires both
 * tab headers and then clicks the header that matches tabPosition. This way the first display runs
 * through the same handlers as a user tap. Each handler restyles the headers, rewrites the shared
 * grade rows with bounds passed through mWeatherUtil and colors from mModeColorUtil, and logs an
 * event only when tabPosition changes. Both tabs reuse the same six rows, so each handler must set
 * every row it uses and hide or show the sixth.
 */
package com.valdavia.weatherlibrary.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherPopupWindBinding
import com.valdavia.weatherlibrary.util.WeatherEventLogger

/**
 * Starts as the requested tab and then tracks the tab last shown; any value other than 1 opens the
 * first tab.
 */
class WindInfoDialog(context: Context, var tabPosition: Int) : WeatherProgressDialog(context) {

    init {
        val binding = WeatherPopupWindBinding.inflate(layoutInflater)
        setDialogContentView(binding.root)
        loadTopAD()

        binding.clWindPopupTab1.setOnClickListener {
            showWindTab(binding, context)
        }

        binding.clWindPopupTab2.setOnClickListener {
            showWindGustTab(binding, context)
        }

        // For 0 and 1, tabPosition already equals the tab about to be shown, so the opening click
        // does not log. For example, 1 clicks tab 2, and showWindGustTab finds tabPosition == 1.
        // Any other value, such as 2, opens tab 1, which then sees tabPosition != 0, sets it to 0
        // and logs once.
        if(tabPosition == 1) {
            binding.clWindPopupTab2.performClick()
        } else {
            binding.clWindPopupTab1.performClick()
        }
    }

    private fun showWindTab(binding: WeatherPopupWindBinding, context: Context) {
        // Puts the shared scroll view back at the top, so the newly shown tab does not open
        // partway down.
        if(binding.scrollPopupWind.scrollY != 0) {
            binding.scrollPopupWind.scrollY = 0
        }

        binding.tvWindPopupTab1.isSelected = true
        binding.tvWindPopupTab1.setTypeface(binding.tvWindPopupTab1.typeface, Typeface.BOLD)

        binding.tvWindPopupTab2.isSelected = false
        // The selected tab is made bold by passing a style to setTypeface, while the other tab
        // gets a new NORMAL typeface built from its current one.
        binding.tvWindPopupTab2.setTypeface(Typeface.create(binding.tvWindPopupTab2.typeface, Typeface.NORMAL))

        binding.windPopupTabDiv1.visibility = View.VISIBLE
        binding.windPopupTabDiv2.visibility = View.GONE

        // The ranges are adjacent: each upper bound is 0.1 below the next lower bound (3.4 then
        // 3.5, 8.4 then 8.5). The open-ended first and last grades take one value each; the middle
        // grades take a lower bound through convertWeatherUnit and an upper bound through
        // convertWeatherUnitText.
        binding.tvWindInfo.setText(R.string.weatherlib_detail_wind_desc)

        //Grade 1
        binding.tvWindGrade1.text = context.getString(R.string.weatherlib_detail_popup_wind_grade1, mWeatherUtil.convertWeatherUnitText(context, 1, 1.0f))
        // The two lowest grades share the title text color, and grades 3 to 5 use the aqi_02 to
        // aqi_04 mode colors.
        binding.tvWindGrade1.setTextColor(mModeColorUtil.getModeColor("weatherlib_box_title_text"))
        //Grade 2
        binding.tvWindGrade2.text = context.getString(R.string.weatherlib_detail_popup_wind_grade2, mWeatherUtil.convertWeatherUnit(context, 1, 1.0f), mWeatherUtil.convertWeatherUnitText(context, 1, 3.4f))
        binding.tvWindGrade2.setTextColor(mModeColorUtil.getModeColor("weatherlib_box_title_text"))
        //Grade 3
        binding.tvWindGrade3.text = context.getString(R.string.weatherlib_detail_popup_wind_grade3, mWeatherUtil.convertWeatherUnit(context, 1, 3.5f), mWeatherUtil.convertWeatherUnitText(context, 1, 8.4f))
        binding.tvWindGrade3.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_02"))
        //Grade 4
        binding.tvWindGrade4.text = context.getString(R.string.weatherlib_detail_popup_wind_grade4, mWeatherUtil.convertWeatherUnit(context, 1, 8.5f), mWeatherUtil.convertWeatherUnitText(context, 1, 13.4f))
        binding.tvWindGrade4.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_03"))
        //Grade 5
        binding.tvWindGrade5.text = context.getString(R.string.weatherlib_detail_popup_wind_grade5, mWeatherUtil.convertWeatherUnitText(context, 1, 13.5f))
        binding.tvWindGrade5.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_04"))

        binding.tvWindGradeDes1.setText(R.string.weatherlib_detail_wind_grade_desc1)
        binding.tvWindGradeDes2.setText(R.string.weatherlib_detail_wind_grade_desc2)
        binding.tvWindGradeDes3.setText(R.string.weatherlib_detail_wind_grade_desc3)
        binding.tvWindGradeDes4.setText(R.string.weatherlib_detail_wind_grade_desc4)
        binding.tvWindGradeDes5.setText(R.string.weatherlib_detail_wind_grade_desc5)

        // Row 6 belongs only to the gust tab, so it is cleared and hidden here, since the shared
        // views may still hold gust content.
        binding.tvWindGrade6.text = ""
        binding.tvWindGradeDes6.text = ""

        binding.tvWindGrade6.visibility = View.GONE
        binding.tvWindGradeDes6.visibility = View.GONE

        // This guard stops repeated taps on the current tab, and the opening click, from logging
        // again.
        if(tabPosition != 0) {
            tabPosition = 0

            WeatherEventLogger(context).writeLog("SELECT_SHORT_TAB_WIND_평균풍속")
        }
    }

    private fun showWindGustTab(binding: WeatherPopupWindBinding, context: Context) {
        if(binding.scrollPopupWind.scrollY != 0) {
            binding.scrollPopupWind.scrollY = 0
        }

        binding.tvWindPopupTab1.isSelected = false
        binding.tvWindPopupTab1.setTypeface(Typeface.create(binding.tvWindPopupTab1.typeface, Typeface.NORMAL))

        binding.tvWindPopupTab2.isSelected = true
        binding.tvWindPopupTab2.setTypeface(binding.tvWindPopupTab2.typeface, Typeface.BOLD)

        binding.windPopupTabDiv1.visibility = View.GONE
        binding.windPopupTabDiv2.visibility = View.VISIBLE

        // Gust grade 1 starts at 13.5, the same value that opens the last average wind grade, and
        // adjacent bounds again differ by 0.1.
        binding.tvWindInfo.setText(R.string.weatherlib_detail_wind_gust_desc)

        //Grade 1
        binding.tvWindGrade1.text = context.getString(R.string.weatherlib_wind_gust_range_1, mWeatherUtil.convertWeatherUnit(context, 1, 13.5f), mWeatherUtil.convertWeatherUnitText(context, 1, 17.4f))
        // Grades 1 to 5 all format two bounds with weatherlib_wind_gust_range_1, and grade 6 uses
        // weatherlib_wind_gust_range_2 with a single bound; the colors step through aqi_01 to
        // aqi_06.
        binding.tvWindGrade1.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_01"))
        //Grade 2
        binding.tvWindGrade2.text = context.getString(R.string.weatherlib_wind_gust_range_1, mWeatherUtil.convertWeatherUnit(context, 1, 17.5f), mWeatherUtil.convertWeatherUnitText(context, 1, 20.4f))
        binding.tvWindGrade2.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_02"))
        //Grade 3
        binding.tvWindGrade3.text = context.getString(R.string.weatherlib_wind_gust_range_1, mWeatherUtil.convertWeatherUnit(context, 1, 20.5f), mWeatherUtil.convertWeatherUnitText(context, 1, 24.4f))
        binding.tvWindGrade3.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_03"))
        //Grade 4
        binding.tvWindGrade4.text = context.getString(R.string.weatherlib_wind_gust_range_1, mWeatherUtil.convertWeatherUnit(context, 1, 24.5f), mWeatherUtil.convertWeatherUnitText(context, 1, 28.4f))
        binding.tvWindGrade4.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_04"))
        //Grade 5
        binding.tvWindGrade5.text = context.getString(R.string.weatherlib_wind_gust_range_1, mWeatherUtil.convertWeatherUnit(context, 1, 28.5f), mWeatherUtil.convertWeatherUnitText(context, 1, 32.4f))
        binding.tvWindGrade5.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_05"))
        //Grade 6
        binding.tvWindGrade6.text = context.getString(R.string.weatherlib_wind_gust_range_2, mWeatherUtil.convertWeatherUnitText(context, 1, 32.5f))
        binding.tvWindGrade6.setTextColor(mModeColorUtil.getModeColor("weatherlib_aqi_06"))


        binding.tvWindGradeDes1.setText(R.string.weatherlib_detail_wind_gust_grade_desc1)
        binding.tvWindGradeDes2.setText(R.string.weatherlib_detail_wind_gust_grade_desc2)
        binding.tvWindGradeDes3.setText(R.string.weatherlib_detail_wind_gust_grade_desc3)
        binding.tvWindGradeDes4.setText(R.string.weatherlib_detail_wind_gust_grade_desc4)
        binding.tvWindGradeDes5.setText(R.string.weatherlib_detail_wind_gust_grade_desc5)
        binding.tvWindGradeDes6.setText(R.string.weatherlib_detail_wind_gust_grade_desc6)

        // Row 6 is shown again here, because the average tab may have hidden it.
        binding.tvWindGrade6.visibility = View.VISIBLE
        binding.tvWindGradeDes6.visibility = View.VISIBLE

        // Works like the average tab's guard, with 1 as this tab's index.
        if(tabPosition != 1) {
            tabPosition = 1

            WeatherEventLogger(context).writeLog("SELECT_SHORT_TAB_WIND_돌풍")
        }
    }


}
