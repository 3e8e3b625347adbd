/*
 * Fills a weather detail header from a Place and a WeatherData. It shows a clock for places in
 * another time zone, a location spinner, temperatures, the temperature change, a weather icon with
 * its text and an optional report banner. The owning WeatherContentsActivity supplies the spinner
 * items and the selected position, and the spinner listener writes the user's choice back to it.
 * initData builds everything; refreshTime and the animation methods later act on what it leaves
 * behind, namely the clock's visibility and the Lottie view.
 */
package com.valdavia.weatherlibrary.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.airbnb.lottie.LottieAnimationView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherBasicInfoLeftBinding
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.adapter.LocationSpinnerAdapter
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherReportData
import com.valdavia.weatherlibrary.dialog.WeatherReportBottomDialog
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.place.PlaceSearchActivity
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherUtil

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs

/**
 * Any temperature field at or below -100 is treated as having no value and is shown with the null
 * text or hidden.
 */
class WeatherDetailView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TypefaceFrameLayout(context, attrs, defStyleAttr) {

	/**
	 * Holds the animated icon only while one is shown; the animation methods do nothing while it
	 * is null.
	 */
	private var lottieView: LottieAnimationView? = null
	val mWeatherDBManager = WeatherDbManager.getInstance(context)
	/**
	 * Inflated without a parent and attached in init, so the layout's root becomes this view's
	 * only child.
	 */
	val binding: WeatherBasicInfoLeftBinding = WeatherBasicInfoLeftBinding.inflate(LayoutInflater.from(context))

	/**
	 * Reads 0 until the root has been laid out.
	 */
	val viewHeight: Int
		get() = binding.root.height

	/**
	 * The context must be a WeatherContentsActivity, or construction fails with a
	 * ClassCastException.
	 */
	private val weatherActivity: WeatherContentsActivity = context as WeatherContentsActivity

	/**
	 * Starts in the device's default zone; initData may switch it to the place's zone, which
	 * refreshTime then uses.
	 */
	private val mCalendar = Calendar.getInstance()

	init {
		addView(binding.root)

	}

	fun destroyAnimation() {
		lottieView?.apply {
			cancelAnimation()
			clearAnimation()
		}
	}

	fun initData(placeData: Place, weatherData: WeatherData, isNight: Boolean) {

		// For the current-location entry, the address stored in the database replaces the passed
		// address. This changes the caller's Place object.
		if (placeData.key.isNotEmpty() && placeData.key == "curPlaceKey") {
			mWeatherDBManager.getPlaceData("curPlaceKey")?.let { dbPlaceData ->
				dbPlaceData.address?.apply {
					if (isNotEmpty() && placeData.address != this) {
						placeData.address = this
					}
				}
			}
		}

		// An empty zone falls back to the calendar's own zone, so the check below leaves the clock
		// alone.
		var timeZone = placeData.timezone
		if (timeZone.isEmpty()) {
			timeZone = mCalendar.timeZone.id
		}

		// The clock is shown only when the place's zone differs from the device's, for example a
		// place in Europe viewed from a phone set to Asia.
		if (timeZone != mCalendar.timeZone.id) {
			val drawable = ContextCompat.getDrawable(context, R.drawable.weatherlib_detail_clock_bg2)
			if (drawable != null) {
				// mutate() gives this view its own drawable state, so changing the tint mode does
				// not alter other users of the same resource.
				DrawableCompat.setTintMode(drawable.mutate(), PorterDuff.Mode.OVERLAY)
				binding.tvClock.background = drawable
			}
			binding.tvClock.visibility = VISIBLE
			mCalendar.timeZone = TimeZone.getTimeZone(timeZone)
			refreshTime()
		}

		val itemList = weatherActivity.mSpinnerItems
		val adapter = LocationSpinnerAdapter(context, itemList)
		binding.spinnerAddress.adapter = adapter
		binding.spinnerAddress.dropDownVerticalOffset = weatherUtil.convertDpToPx(context, 48f)
		binding.spinnerAddress.dropDownHorizontalOffset = weatherUtil.convertDpToPx(context, -8f)
		// The last spinner item acts as an "add place" action: it opens place search and then puts
		// the selection back to the current position, so that item never stays selected.
		binding.spinnerAddress.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

				if (position == weatherActivity.mSpinnerItems.size - 1) {
					PlaceSearchActivity.startActivity(context, weatherActivity.mSelectedPosition)
					binding.spinnerAddress.setSelection(weatherActivity.mSelectedPosition)
				} else if (weatherActivity.mSelectedPosition != position) {
					weatherActivity.mSelectedPosition = position
					adapter.selectedPosition = position
					weatherActivity.setCurrentFragment()
				}
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {

			}
		}

		// The spinner already starts at position 0, so only positions above 0 need to be set.
		if (weatherActivity.mSelectedPosition > 0) {
			binding.spinnerAddress.setSelection(weatherActivity.mSelectedPosition)
		}

		if (weatherData.curTemp <= -100f) {
			binding.tvTempUnit.visibility = GONE
			binding.tvCurTemp.setText(R.string.weatherlib_null_text)
		} else {
			if ("ar" == Locale.getDefault().language) {
				// 아랍어일 경우 단위 뷰를 숨기고 단위가 포함된 텍스트로 표시
				binding.tvTempUnit.visibility = GONE
				binding.tvCurTemp.text = weatherUtil.convertWeatherUnitText(context, 0, weatherData.curTemp)
			} else {
				binding.tvTempUnit.visibility = VISIBLE
				binding.tvCurTemp.text = weatherUtil.convertWeatherUnit(context, 0, weatherData.curTemp).toString()
			}

		}
		val lunAge = weatherData.lunAge
		val sky = weatherData.weatherStateCode


		var descriptionText: String? = null
		try {
			// Clearing the container first means repeated initData calls replace the icon instead
			// of stacking icons.
			binding.flIconContainer.removeAllViews()
			// This parses as (night and state 1) or state 16. Either case shows a static icon with
			// the state-16 text, plus the moon phase text when there is one.
			if (isNight && sky == 1 || sky == 16) {

				descriptionText = weatherUtil.getWeatherStateText(context, 16)
				//달모양
				val moonStateText = weatherUtil.getMoonStateText(context, lunAge, false)
				if (!TextUtils.isEmpty(moonStateText)) {
					descriptionText += ", $moonStateText"
				}

				// Dropping the old animation view keeps start, pause and resume from acting on an
				// icon that is no longer shown.
				lottieView = null

				val view = ImageView(context)

				view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
				view.setImageDrawable(ContextCompat.getDrawable(context, weatherUtil.getSkyImageResInt(context, false, false, isNight, sky, lunAge, false)))
				binding.flIconContainer.addView(view)
			} else {
				descriptionText = weatherUtil.getWeatherStateText(context, sky)

				// Below Android P a static image is used; from P onward a Lottie animation is
				// used.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
					val view = ImageView(context)

					view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
					view.setImageDrawable(ContextCompat.getDrawable(context, weatherUtil.getSkyImageResInt(context, false, false, isNight, sky, lunAge, false)))
					binding.flIconContainer.addView(view)
				} else {
					lottieView = LottieAnimationView(context)
					val resId = weatherUtil.getLottieResId(context, false, isNight, sky)
					if (resId != 0) {
						lottieView?.setAnimation(resId)
						// The animation plays once and then restarts 20 more times, so it stops
						// after 21 runs unless it is started again.
						lottieView?.repeatCount = 20
						lottieView?.repeatMode = ValueAnimator.RESTART
						binding.flIconContainer.addView(lottieView)
					}
				}
			}
		} catch (e: Exception) {
			LogUtil.printStackTrace(e)
		}

		if (TextUtils.isEmpty(descriptionText)) binding.tvWeatherText.setText(R.string.weatherlib_null_text)
		else binding.tvWeatherText.text = descriptionText

		if (weatherData.minTemp <= -100f) {
			binding.tvMinTemp.setText(R.string.weatherlib_null_text)
		} else {
			binding.tvMinTemp.text = weatherUtil.convertWeatherUnitText(context, 0, weatherData.minTemp)
		}

		if (weatherData.maxTemp <= -100f) {
			binding.tvMaxTemp.setText(R.string.weatherlib_null_text)
		} else {
			binding.tvMaxTemp.text = weatherUtil.convertWeatherUnitText(context, 0, weatherData.maxTemp)
		}

		//체감 온도
		try {
			var sensibleTemperature = weatherData.sensibleTemperature
			// A missing value is computed from the current temperature and wind speed. If the
			// current temperature is also missing, the label is hidden but keeps its space.
			if (sensibleTemperature <= -100f) {
				if (weatherData.curTemp <= -100f) {
					binding.tvSensibleTemp.visibility = INVISIBLE
				} else {
					sensibleTemperature = weatherUtil.getSensibleTemperature(weatherData.curTemp, weatherData.curWindSpeed)
				}
			}

			// A computed value that still comes out at or below -100 leaves the label's text
			// unchanged.
			if (sensibleTemperature > -100f) {
				binding.tvSensibleTemp.text = context.getString(R.string.weatherlib_sensible_temperature_text, weatherUtil.convertWeatherUnitText(context, 0, sensibleTemperature))                    }
		} catch (e: Exception) {
			LogUtil.printStackTrace(e)
		}

		//기온변화
		if (weatherData.temperatureChange <= -100f) {
			binding.tvTempCompare.visibility = GONE
		} else {
			binding.tvTempCompare.visibility = VISIBLE
			// Both ends are converted before subtracting, so the difference is in the unit shown.
			// For example, curTemp 20 and change 3 compare 20 with 17. If conversion leaves those
			// values unchanged, diffTemp is 3 and text1 shows 3. toInt truncates fractions toward
			// zero.
			val diffTemp =
				(weatherUtil.convertWeatherUnit(context, 0, weatherData.curTemp) - weatherUtil
					.convertWeatherUnit(
						context,
						0,
						weatherData.curTemp - weatherData.temperatureChange
					)).toInt()

			if (diffTemp > 0) {
				binding.tvTempCompare.text = context.getString(R.string.weatherlib_temperature_change_text1, diffTemp)
			} else if (diffTemp == 0) {
				binding.tvTempCompare.setText(R.string.weatherlib_temperature_change_text3)
			} else {
				binding.tvTempCompare.text = context.getString(R.string.weatherlib_temperature_change_text2, abs(diffTemp))
			}
		}
		val jsonObject = weatherData.weatherNotification
        try {
			if (!JsonHelper.getInstance().isJsonEmpty(jsonObject)) {
				val gson = Gson()
				val data: WeatherReportData? = gson.fromJson<WeatherReportData>(jsonObject, object : TypeToken<WeatherReportData>() {}.type)
				data?.apply {
					binding.llReportContainer.visibility = VISIBLE

					// buttonColorDetail takes priority, and buttonColor is the fallback.
					var colorText = this.buttonColorDetail
					if (colorText.isNullOrEmpty()) {
						colorText = this.buttonColor
					}
					// A colour string that parseColor rejects throws, and the outer catch then
					// skips the title, text and click setup. The title background must be a
					// GradientDrawable.
					if (!colorText.isNullOrEmpty()) {
						(binding.tvReportTitle.background.mutate() as GradientDrawable).setColor(Color.parseColor(colorText))
					}
					binding.tvReportTitle.text = this.title
					binding.tvReportDescription.text = this.contents
					// A tap does nothing when detailUrl is null or empty.
					binding.llReportContainer.setOnClickListener {
						data.detailUrl?.let { url ->
							if (url.isNotEmpty()) {
								try {
									WeatherReportBottomDialog(context, url).show()
								} catch (e: Exception) {
									LogUtil.printStackTrace(e)
								} finally {
									// The click is logged even if opening the dialog throws.
									WeatherEventLogger(context).writeLog("CLICK_WEATHER_REPORT_DETAIL")
								}
							}
						}
					}

					// The arrow is mirrored for right-to-left layouts.
					if (weatherUtil.isRtl) {
						binding.ivArrow.rotationY = 180f
					}
				}
			}
		} catch (e: Exception) {
			LogUtil.printStackTrace(e)
		}
	}

	/**
	 * This is a no-op when the icon is a static image.
	 */
	fun pauseAnimation() {
		lottieView?.pauseAnimation()

	}

	/**
	 * Does nothing unless initData made the clock visible; when called repeatedly, it shows the
	 * current time in the place's zone.
	 */
	fun refreshTime() {
		if (binding.tvClock.visibility == VISIBLE) {
			mCalendar.timeInMillis = System.currentTimeMillis()
			binding.tvClock.text = WeatherUtil.getInstance().getHoursModeSystem(context, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE))
		}
	}

	fun resumeAnimation() {
		lottieView?.resumeAnimation()
	}

	/**
	 * Starts from the beginning and runs the 21 plays set in initData; this is a no-op when there
	 * is no animation view.
	 */
	fun startAnimation() {
		lottieView?.playAnimation()
	}


}
