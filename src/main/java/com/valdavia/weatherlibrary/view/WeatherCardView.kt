/*
 * Fills a weather card for one place from a Place and a WeatherData, and drives the card's weather
 * animation. The view inflates WeatherCardBinding, adds it as its only child and must be created
 * from a WeatherContentsActivity, whose spinner items and selected position feed the title bar.
 * initData writes temperatures, weather text and a weather icon, and may add a report banner
 * parsed from JSON. Any value at or below -100 counts as missing. When the icon is a Lottie view,
 * initData keeps it in animationView, which the start, resume, pause and destroy methods then
 * drive.
 */
package com.valdavia.weatherlibrary.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherCardBinding
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherReportData
import com.valdavia.weatherlibrary.dialog.WeatherReportBottomDialog
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import java.util.Locale

class WeatherCardView: TypefaceFrameLayout {
	/**
	 * Holds the shared DB manager, which initData reads for the stored current-location address.
	 */
	val mWeatherDBManager: WeatherDbManager = WeatherDbManager.getInstance(context)
	/**
	 * Inflated without a parent, so the constructor must add the root itself with addView.
	 */
	val binding = WeatherCardBinding.inflate(LayoutInflater.from(context))
	/**
	 * The cast throws ClassCastException if the view is built from any other Context, so this view
	 * can only live inside WeatherContentsActivity.
	 */
	private val activity: WeatherContentsActivity = context as WeatherContentsActivity
	/**
	 * Set only when initData builds a Lottie icon, and cleared for the clear-night icon; the
	 * animation methods act only while it is non-null.
	 */
	private var animationView: LottieAnimationView? = null

	constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
		val view = binding.root
		addView(view)

	}


	@SuppressLint("SetTextI18n")
	@Suppress("DEPRECATION")
	fun initData(placeData: Place, weatherData: WeatherData, isNight: Boolean) {
		// For the current location, a non-empty address saved in the DB replaces the Place's
		// address, so the caller's Place object is changed in place.
		val placeKey = placeData.key
		//현재위치인경우 DB데이터에 현재위치정보가 있으면 해당정보를 사용한다.
		if (!TextUtils.isEmpty(placeKey) && placeKey == "curPlaceKey") {
			val curPlaceData = mWeatherDBManager.getPlaceData("curPlaceKey")
			val address = curPlaceData?.address
			if (!TextUtils.isEmpty(address) && placeData.address != address) {
				placeData.address = address!!
			}
		}

		val timezone = placeData.timezone
		if (placeKey == "curPlaceKey") {//현재위치
			// Passing a null timezone for the current location and the place's timezone otherwise
			// is the only difference between the two title calls.
			binding.titleBarContainer.setTitle(activity.mSpinnerItems, null, activity.mSelectedPosition)
		} else {//일반장소
			binding.titleBarContainer.setTitle(activity.mSpinnerItems, timezone, activity.mSelectedPosition)
		}

		// -100 이하 값은 데이터 없음으로 처리
		if (weatherData.curTemp <= -100.0f) {
			binding.tvTempUnit.visibility = View.GONE
			binding.tvCurTemp.setText(R.string.weatherlib_null_text)
		} else {
			//아랍어설정시 온도단위 겹쳐서 정보 보이는 기능 추가
			if (Locale.getDefault().language == "ar") {
				binding.tvTempUnit.visibility = View.GONE
				binding.tvCurTemp.text = weatherUtil.convertWeatherUnitText(context, 0, weatherData.curTemp)
			} else {
				binding.tvTempUnit.visibility = View.VISIBLE
				binding.tvCurTemp.text = weatherUtil.convertWeatherUnit(context, 0, weatherData.curTemp).toString()
			}
		}
		val lunAge = weatherData.lunAge
		val weatherStateCode = weatherData.weatherStateCode
		var weatherText: String? = null

		try {
			binding.flIconContainer.removeAllViews()
			var imageView: ImageView? = null
			// By Kotlin precedence this reads (isNight && code == 1) || code == 16, so state 16
			// takes the clear-night path even in daytime, and its text is always fetched for state
			// 16.
			if (isNight && weatherStateCode == 1 || weatherStateCode == 16) {//맑은 밤 경우
				weatherText = weatherUtil.getWeatherStateText(context, 16)
				val moonStateText = weatherUtil.getMoonStateText(context, lunAge, false)
				if (!TextUtils.isEmpty(moonStateText)) {
					// When a moon phase text exists, it goes on a second line under the night
					// weather text.
					weatherText = """
						$weatherText
						$moonStateText
						""".trimIndent()
				}
				// The clear night always uses a static image, so the animation methods do nothing
				// for this card.
				animationView = null
				imageView = ImageView(context)
			} else {
				weatherText = weatherUtil.getWeatherStateText(context, weatherStateCode)
				//Android9 이상부터 Lottie 이펙트 추가
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//Android9 미만
					imageView = ImageView(context)
				} else {
					//Android 9이상 애니메이션을 추가함.
					val lottieResId = weatherUtil.getLottieResId(context, false, isNight, weatherStateCode)
					// A resource id of 0 means no animation exists for this state, so the static
					// sky image is used instead.
					if (lottieResId != 0) {
						val lottieView = LottieAnimationView(context)
						animationView = lottieView
						try {
							lottieView.setAnimation(lottieResId)
							// Lottie counts repeats after the first play, so with RESTART the
							// animation runs 21 times and then stops.
							lottieView.setRepeatCount(20)
							lottieView.setRepeatMode(LottieDrawable.RESTART)
							binding.flIconContainer.addView(lottieView)
						} catch (e: Exception) {
							// If loading the animation fails, a static image is added as a
							// fallback.
							imageView = ImageView(context)
						}
					} else {
						imageView = ImageView(context)
					}
				}
			}
			if (imageView != null) {
				imageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
				// Every static-icon case shares this image lookup and gets the night flag, the
				// state code and the moon age.
				imageView.setImageDrawable(ContextCompat.getDrawable(context, weatherUtil.getSkyImageResInt(context, false, false, isNight, weatherStateCode, lunAge, false)))
				binding.flIconContainer.addView(imageView)
			}
		} catch (e: Exception) {
			LogUtil.printStackTrace(e)
		}

		if (TextUtils.isEmpty(weatherText)) {
			binding.tvWeatherText.setText(R.string.weatherlib_null_text)
		} else {
			binding.tvWeatherText.text = weatherText
		}

		val minTemp = weatherData.minTemp
		if (minTemp <= -100.0f) {
			binding.tvMinTemp.setText(R.string.weatherlib_null_text)
		} else {
			binding.tvMinTemp.text = weatherUtil.convertWeatherUnitText(context, 0, minTemp)
		}

		val maxTemp = weatherData.maxTemp
		if (maxTemp <= -100.0f) {
			binding.tvMaxTemp.setText(R.string.weatherlib_null_text)
		} else {
			binding.tvMaxTemp.text = weatherUtil.convertWeatherUnitText(context, 0, maxTemp)
		}

		//체감기온이 정상데이터가 아니면 체감기온 구하기
		try{
			// A stored apparent temperature at or below -100 is worked out from the current
			// temperature and wind speed; if the current temperature is missing too, the label is
			// hidden and the value stays below -100, so the check below skips it.
			var apparentTemp = weatherData.sensibleTemperature
			if (apparentTemp <= -100.0f) {
				if (weatherData.curTemp <= -100.0f) {
					binding.tvSensibleTemp.visibility = View.INVISIBLE
				} else {
					apparentTemp = weatherUtil.getSensibleTemperature(weatherData.curTemp, weatherData.curWindSpeed)
				}
			}

			if (apparentTemp > -100.0f) {
				binding.tvSensibleTemp.text = context.getString(R.string.weatherlib_sensible_temperature_text, weatherUtil.convertWeatherUnitText(context, 0, apparentTemp))
			}
		} catch (e: Exception) {
			LogUtil.printStackTrace(e)
		}

		if (weatherData.temperatureChange <= -100.0f) {
			binding.tvTempCompare.visibility = View.GONE
		} else {
			binding.tvTempCompare.visibility = View.VISIBLE
			val currTemp = weatherUtil.convertWeatherUnit(context, 0, weatherData.curTemp)
			// The previous temperature is rebuilt as current minus change, and both are converted
			// before subtracting. With a conversion that leaves values unchanged, 20.0 and a
			// change of 3.4 give 3.4, which toInt truncates to 3. A change of -0.6 truncates to 0
			// and shows the no-change text.
			val prevTemp = weatherUtil.convertWeatherUnit(context, 0, weatherData.curTemp - weatherData.temperatureChange)
			val changeTemp = (currTemp - prevTemp).toInt()
			if (changeTemp > 0) {
				binding.tvTempCompare.text = context.getString(R.string.weatherlib_temperature_change_text1, changeTemp)
			} else if (changeTemp == 0) {
				binding.tvTempCompare.setText(R.string.weatherlib_temperature_change_text3)
			} else {
				binding.tvTempCompare.text = context.getString(R.string.weatherlib_temperature_change_text2, Math.abs(changeTemp))
			}
		}

		//레포트 카드 삽입
		val reportJson = weatherData.weatherNotification
		try {
			if (!JsonHelper.getInstance().isJsonEmpty(reportJson)) {
				val gson = Gson()
				// Gson needs the TypeToken subclass to know the target type; a null result leaves
				// the report container as it was.
				val reportData = gson.fromJson<WeatherReportData>(reportJson, ReportTypeToken().type)
				if (reportData != null) {
					binding.llReportContainer.visibility = View.VISIBLE
					// The detail button color is used first, with the plain button color as a
					// fallback.
					var reportButtonColor = reportData.buttonColorDetail
					if (TextUtils.isEmpty(reportButtonColor)) {
						reportButtonColor = reportData.buttonColor
					}

					if (!TextUtils.isEmpty(reportButtonColor)) {
						val tvReportTitleBackground = binding.tvReportTitle.background
						// mutate stops the color change from reaching other views that share this
						// drawable. A background that is not a GradientDrawable, or a color string
						// that parseColor rejects, throws; the outer catch logs the error and the
						// rest of the report setup is skipped.
						val bgShape = tvReportTitleBackground.mutate() as GradientDrawable
						bgShape.setColor(Color.parseColor(reportButtonColor))
					}

					binding.tvReportTitle.text = reportData.title
					binding.tvReportDescription.text = reportData.contents

					binding.llReportContainer.setOnClickListener { view: View -> showReportDetail(reportData, this, view) }

					if (weatherUtil.isRtl) {
						// Mirrors the arrow horizontally so it points the right way in
						// right-to-left layouts.
						binding.ivArrow.rotationY = 180F
					}
				}
			}
		} catch (e: Exception) {
			LogUtil.printStackTrace(e)
		}
	}

	/**
	 * Anonymous generic subclass so Gson gets the full WeatherReportData type at runtime.
	 */
	private class ReportTypeToken : TypeToken<WeatherReportData>()

	fun getViewHeight(): Int {
		return binding.root.height
	}

	fun hideDiv() {
		binding.div.visibility = View.INVISIBLE
	}

	fun startAnimation() {
		if (animationView != null) {
			animationView!!.playAnimation()
		}
	}

	fun resumeAnimation() {
		if (animationView != null) {
			animationView!!.resumeAnimation()
		}
	}

	fun pauseAnimation() {
		if (animationView != null) {
			animationView!!.pauseAnimation()
		}
	}

	fun destroyAnimation() {
		if (animationView != null) {
			animationView!!.cancelAnimation()
			animationView!!.clearAnimation()
		}
	}

	companion object {
		/**
		 * Does nothing when the report has no detail URL. Otherwise it opens the URL in a bottom
		 * dialog, and the finally block logs the click even if building or showing the dialog
		 * fails.
		 */
		private fun showReportDetail(reportData: WeatherReportData, cardView: WeatherCardView, view: View) {
			val url = reportData.detailUrl
			if (!TextUtils.isEmpty(url)) {
				try {
					val bottomDialog = WeatherReportBottomDialog(cardView.context, url)
					bottomDialog.show()
				} catch (e: Exception) {
					LogUtil.printStackTrace(e)
				}finally {
					WeatherEventLogger(cardView.context).writeLog("CLICK_WEATHER_REPORT_DETAIL")
				}
			}
		}
	}
}
