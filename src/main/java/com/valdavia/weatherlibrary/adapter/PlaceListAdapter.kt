/*
 * Shows a list of air-quality stations as rows with a shortened address, PM10 and PM2.5 grades, a
 * sky icon and a temperature, plus add and delete actions. onCreateViewHolder inflates a row
 * binding, and onBindViewHolder hands the station at that position to PlaceViewHolder.bind. bind
 * offers an add button only on the first row that is not the current location, and a delete button
 * on the other such rows. Adding stores the place and starts a weather fetch whose listener
 * appends the station to places. Deleting asks for confirmation, then removes stored data and
 * tells modifyListener, if one is set.
 */
package com.valdavia.weatherlibrary.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherlibListRowMapDustBinding
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.place.OnPlaceModifyListener
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import kotlin.math.roundToInt

/**
 * places is held by reference, so getItemCount reflects stations appended later by
 * AddPlaceListener.
 */
class PlaceListAdapter constructor(context: Context, private val places: ArrayList<AirQualityStation>) : WeatherRecyclerAdapter(context) {

    /**
     * Every call goes through a safe call, so with no listener set, add and delete events are
     * simply not reported.
     */
    private var modifyListener: OnPlaceModifyListener? = null

    override fun getItemCount(): Int {
        return places.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaceViewHolder).bind(places[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = WeatherlibListRowMapDustBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlaceViewHolder(binding)
    }

    inner class PlaceViewHolder(val binding:WeatherlibListRowMapDustBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun onDeleteClicked(view: View) {
            // Skips the dialog when the activity is finishing, so no dialog is shown over a
            // closing window.
            if (!activity.isFinishing) {
                val builder = AlertDialog.Builder(context, R.style.WeatherLibraryDialog2)
                builder.setMessage(R.string.weatherlib_dialog_msg_text)
                builder.setPositiveButton(R.string.weatherlib_dialog_btn_text1) { _: DialogInterface?, _: Int -> confirmDelete() }
                // The negative button has an empty handler, so it only dismisses the dialog.
                builder.setNegativeButton(R.string.weatherlib_dialog_btn_text2) { _: DialogInterface?, _: Int -> }
                builder.show()
            }
        }

        private fun confirmDelete() {
            // 선택된 리스트 아이템 가져오기
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // The position is read when the user confirms, not when the dialog opened, so it
            // matches the row's current place; NO_POSITION is returned early above.
            val curItem = places[bindingAdapterPosition]
            val key = curItem.key
            // A station with no stored key has nothing saved, so nothing is deleted and no toast
            // appears.
            if (key != null) {
                mWeatherDBManager.deleteUserPlaceData(key)
                mWeatherDBManager.deleteWeatherData(key)
                mWeatherToast.showToast( R.string.weatherlib_toast_text2)
                modifyListener?.onDeletePlace(curItem)
                // The smart cast on context allows the activity's flags to be set directly; other
                // contexts get no flags.
                if (context is WeatherMapActivity) {
                    context.mIsModifiedPlace = true
                    context.mIsModifiedOrder = true
                }
            }
        }

        private fun onAddClicked(item: AirQualityStation, key: String, view: View) {
            val lat = item.lat
            val lng = item.lng
            // Only the first two elements of the returned array are used, stored next to lat and
            // lng.
            val convertXY = mWeatherUtil.convertXY(lat, lng)
            val state = mWeatherDBManager.insertUserPlaceData(
                key, item.stationName, lat, lng, convertXY[0], convertXY[1],
                "Asia/Seoul", null, "지역_검색_행정구역"
            )
            // 0 is success; 2 and 3 each show their own toast; any other status shows nothing.
            when (state) {
                0 -> {
                    mWeatherToast.showToast(R.string.weatherlib_toast_text1)
                    // Setting the key makes later binds use it instead of the "dustMap" fallback,
                    // so getPlaceData finds the place and the add button hides.
                    item.key = key
                    val weatherManager = WeatherManager(context, true, key)
                    weatherManager.setOnWeatherDataListener(AddPlaceListener(item))
                    weatherManager.getWeatherData(true)
                    if (context is WeatherMapActivity) {
                        context.mIsModifiedPlace = true
                    }
                    WeatherEventLogger(context).writeLog("LOCAL_ADD_MAP")
                }
                2 -> {
                    mWeatherToast.showToast(R.string.weatherlib_toast_text3)
                }
                3 -> {
                    mWeatherToast.showToast(R.string.weatherlib_toast_text4)
                }
            }
        }

        inner class AddPlaceListener internal constructor(private val item: AirQualityStation) : OnWeatherDataListener {
            /**
             * The station is appended to the end of places whether or not isSuccess is true.
             */
            override fun onResponse(isSuccess: Boolean, weatherData: WeatherData?) {
                places.add(item)
                modifyListener?.onAddPlace()
            }
        }

        fun bind(item: AirQualityStation) {
            //주소
            var title: String? = null
            // For this place type placeName is preferred with stationName as fallback; every other
            // type uses stationName.
            if (item.placeType == "지역_검색_관광지") {
                title = item.placeName ?: item.stationName
            } else {
                title = item.stationName
            }

            if (title != null) {
                if (item.placeType == "지역_검색_행정구역" && mWeatherUtil.isProbablyKorean(title)) {
                    // Splits on single spaces, so doubled spaces give empty pieces: "A  B" yields
                    // ["A", "", "B"], len 3, and builds " B", trimmed to "B".
                    val dongGu = title.split(" ").toTypedArray()
                    val len = dongGu.size
                    val addressBuilder = StringBuilder()

                    //주소 잘라내기
                    if (len == 1) {
                        addressBuilder.append(dongGu[0].trim { it <= ' ' })
                    } else if (len == 2) {
                        addressBuilder.append(dongGu[0].trim { it <= ' ' }).append(" ").append(dongGu[1].trim { it <= ' ' })
                    } else if (len > 2) {
                        // With three or more pieces only the last two are kept: "A B C D" becomes
                        // "C D". These pieces are not trimmed one by one; the final trim covers
                        // the ends.
                        addressBuilder.append(dongGu[len - 2]).append(" ").append(dongGu[len - 1])
                    }

                    if (addressBuilder.isNotEmpty()) {
                        binding.tvAddress.text = addressBuilder.toString().trim { it <= ' ' }
                    }
                } else {
                    binding.tvAddress.text = title.trim { it <= ' ' }
                }
            }

            //current location 태그
            if (item.isCurrentLocation) {
                binding.tvRealTimeTag.visibility = View.VISIBLE
            } else {
                binding.tvRealTimeTag.visibility = View.GONE
            }

            // 추가 Key 가져오기
            val key = if (item.key.isNullOrEmpty()) {
                "dustMap" + item.stationName
            } else {
                // Rows with no key use "dustMap" plus the station name, which is also the key
                // onAddClicked stores.
                item.key
            }

            //추가 버튼
            if (!item.isCurrentLocation && bindingAdapterPosition == 0) {
                if (key != null) {
                    if (mWeatherDBManager.getPlaceData(key) == null) {
                        binding.tvAddPlaceBtn.visibility = View.VISIBLE
                        binding.tvAddPlaceBtn.setOnClickListener { view: View -> onAddClicked(item, key, view) }
                    } else {
                        binding.tvAddPlaceBtn.visibility = View.GONE
                    }
                }
            } else {
                binding.tvAddPlaceBtn.visibility = View.GONE
            }

            //삭제 버튼
            if (bindingAdapterPosition != 0 && !item.isCurrentLocation) {
                binding.tvDeleteBtn.visibility = View.VISIBLE
                binding.tvDeleteBtn.setOnClickListener { view: View -> onDeleteClicked(view) }
            } else {
                binding.tvDeleteBtn.visibility = View.GONE
            }

            //미세먼지 등급
            val pm10Value: Int = item.pm10Value
            // The grade is computed from the raw value, the station's own grade and the
            // isDefaultWho setting.
            val dustGradePm10 = mWeatherUtil.getDustGradePm10(
                pm10Value,
                item.pm10Grade, mWeatherDBManager.isDefaultWho()
            )

            val pm25Value: Int = item.pm25Value
            val dustGradePm25 = mWeatherUtil.getDustGradePm25(
                pm25Value,
                item.pm25Grade, mWeatherDBManager.isDefaultWho()
            )

            //미세먼지
            try {
                val gradeText = mWeatherUtil.getDustGradeText(context, dustGradePm10)
                // The format string receives the grade text and the raw value.
                val dustGradeText = context.getString(R.string.weatherlib_weather_map_list_grade_text, gradeText, pm10Value)
                val gradeColor = mWeatherUtil.getGradeColor(context, dustGradePm10)
                val dustGradeImageRes = mWeatherUtil.getDustGradeDrawableId(dustGradePm10)

                binding.tvGradePm10.text = dustGradeText
                binding.tvGradePm10.setTextColor(gradeColor)
                binding.ivGradePm10.setImageResource(dustGradeImageRes)
                // The icon is tinted with the same grade color as the text.
                binding.ivGradePm10.setColorFilter(gradeColor)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            //초미세먼지
            try {
                val gradeText = mWeatherUtil.getDustGradeText(context, dustGradePm25)
                val dustGradeText = context.getString(R.string.weatherlib_weather_map_list_grade_text, gradeText, pm25Value)
                val gradeColor = mWeatherUtil.getGradeColor(context, dustGradePm25)
                val dustGradeImageRes = mWeatherUtil.getDustGradeDrawableId(dustGradePm25)

                binding.tvGradePm25.text = dustGradeText
                binding.tvGradePm25.setTextColor(gradeColor)
                binding.ivGradePm25.setImageResource(dustGradeImageRes)
                binding.ivGradePm25.setColorFilter(gradeColor)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            val skyCode = item.skyCode

            // The dark-theme flag is read from the database on each bind.
            val  skyImageId = mWeatherUtil.getSkyImageResInt(context, false, true, false, skyCode, -1, AppDatabase.getDatabase(context).isDarkTheme)
            binding.ivWeatherIcon.setImageDrawable(
                ContextCompat.getDrawable(context, skyImageId))

            val temperature: Float = item.temperature
            // Values at or beyond ±100, and NaN (every comparison with it is false), show the null
            // text; 23.6 rounds to "24" and -0.4 to "0" before the unit is appended.
            if (temperature > -100 && temperature < 100) {
                val temp = temperature.roundToInt().toString() + context.getString(R.string.weatherlib_temperature_unit_text)
                binding.tvTemp.text = temp
            } else {
                binding.tvTemp.text = context.getString(R.string.weatherlib_null_text)
            }

        }
    }

    /**
     * Replaces any previous listener; passing null stops add and delete notifications.
     */
    fun setOnPlaceModifyListener(listener: OnPlaceModifyListener?) {
        modifyListener = listener
    }
}
