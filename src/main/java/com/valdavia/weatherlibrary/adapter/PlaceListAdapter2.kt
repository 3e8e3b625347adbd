/*
 * Shows a RecyclerView list of air-quality stations, one row per station with an address, PM10 and
 * PM2.5 grades, a sky icon and a temperature. It also lets the user save a station as a place or
 * delete a saved one. setListData swaps in the list, and each PlaceViewHolder binds its row,
 * choosing which buttons appear from its adapter position and whether the station is the current
 * location. Clicks are routed by view id: the add button stores the place through
 * mWeatherDBManager and starts a WeatherManager fetch, the delete button asks for confirmation
 * before removing stored data, and any other click goes to the OnListViewItemClickListener. Adds
 * and deletes are reported through OnPlaceModifyListener and, when the context is a
 * WeatherMapActivity, through its modified flags.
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
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.interfaces.OnListViewItemClickListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.place.OnPlaceModifyListener
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import kotlin.math.roundToInt

class PlaceListAdapter2 (context: Context) : WeatherRecyclerAdapter(context){
    /**
     * Holds the list passed to setListData by reference, not a copy; onBindViewHolder and onClick
     * both index into it with the holder's adapter position.
     */
    private var placeItems: ArrayList<AirQualityStation> = ArrayList()
    /**
     * Read once when the adapter is created and passed to both dust-grade lookups, so every row is
     * graded with the same setting.
     */
    private val defaultWho = mWeatherDBManager.isDefaultWho()

    private var listClickListener: OnListViewItemClickListener? = null
    /**
     * Receives onAddPlace after a newly saved place gets weather data, and onDeletePlace after a
     * confirmed delete; either call is skipped while it is null.
     */
    private var placeModifyListener: OnPlaceModifyListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WeatherlibListRowMapDustBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlaceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = placeItems[position]
        (holder as PlaceViewHolder).bind(item)
    }

    override fun getItemCount() = placeItems.size

    /**
     * Replaces the list reference and redraws every row.
     */
    fun setListData(data: ArrayList<AirQualityStation>) {
        placeItems = data
        notifyDataSetChanged()
    }

    fun setOnListViewItemClickListener(listener: OnListViewItemClickListener?) {
        listClickListener = listener
    }

    fun setOnPlaceModifyListener(listener: OnPlaceModifyListener?) {
        placeModifyListener = listener
    }

    /**
     * One holder per row; it is the click listener for the whole row and for its add and delete
     * buttons, and it tells them apart by view id.
     */
    inner class PlaceViewHolder(private val binding: WeatherlibListRowMapDustBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        fun bind(item: AirQualityStation) {
            // Resets the height to wrap content on each bind so the row sizes to its content.
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = params
            GraphicsUtil.setTypepace(itemView, mCustomTypeface)
            // The side padding is 22dp and the bottom padding 10dp.
            val sidePadding = mWeatherUtil.convertDpToPx(context, 22f)
            val bottomPadding = mWeatherUtil.convertDpToPx(context, 10f)
            itemView.setPadding(sidePadding, 0, sidePadding, bottomPadding)
            // Listeners are set again on every bind, always to this same holder.
            itemView.setOnClickListener(this)
            binding.tvAddPlaceBtn.setOnClickListener(this)
            binding.tvDeleteBtn.setOnClickListener(this)
            // The title only shows above the second row, at adapter position 1.
            binding.tvTitle.visibility = if (bindingAdapterPosition == 1) View.VISIBLE else View.GONE

            // For the "지역_검색_관광지" type the place name is preferred and the station name is the
            // fallback; every other type shows the station name.
            val location = if (item.placeType == "지역_검색_관광지")
                item.placeName ?: item.stationName
            else
                item.stationName

            // A blank or null location leaves tvAddress untouched.
            if (!location.isNullOrBlank()) {
                // Korean names of the "지역_검색_행정구역" type are cut down to at most their last two
                // space-separated words.
                if (item.placeType == "지역_검색_행정구역"
                    && mWeatherUtil.isProbablyKorean(location)
                ) {
                    val areaSplit = location.split(" ")
                    var loc = ""
                    // Example: "A B" stays "A B", while "A B C D" becomes "C D"; a single word is
                    // kept as it is.
                    when (areaSplit.size) {
                        1 -> {
                            loc = areaSplit[0].trim { it <= ' ' }
                        }
                        2 -> {
                            loc = areaSplit[0].trim { it <= ' ' }
                            loc += " " + areaSplit[1].trim { it <= ' ' }
                        }
                        else -> {
                            if (areaSplit.size > 2) {
                                loc = areaSplit[areaSplit.size - 2]
                                loc += " ${areaSplit[areaSplit.size - 1]}"
                            }
                        }
                    }
                    if (loc.isNotEmpty()) {
                        binding.tvAddress.text = loc.trim { it <= ' ' }
                    }
                } else {
                    binding.tvAddress.text = location.trim { it <= ' ' }
                }
            }

            // The real-time tag marks the current-location station.
            binding.tvRealTimeTag.visibility = if (item.isCurrentLocation) View.VISIBLE else View.GONE

            // The add button appears only in the first row, for a station that is not the current
            // location and has no stored place under "dustMap" plus its station name, the same key
            // onClick builds when the station has no key.
            binding.tvAddPlaceBtn.visibility = if (item.isCurrentLocation) {
                View.GONE
                } else {
                    when (bindingAdapterPosition) {
                        0 -> {
                            val key = "dustMap" + item.stationName
                            if (mWeatherDBManager.getPlaceData(key) == null) View.VISIBLE else View.GONE
                        }

                        else -> View.GONE
                    }
                }

            // Deleting is offered on every row except the first, and never for the current
            // location.
            binding.tvDeleteBtn.visibility = when (bindingAdapterPosition) {
                0 -> View.GONE

                else -> { if (item.isCurrentLocation) View.GONE else View.VISIBLE }
            }

            // Each grade is derived from the measured value, the station's own grade and
            // defaultWho; the two try blocks below turn it into text, color and icon.
            val grade10 = mWeatherUtil.getDustGradePm10(item.pm10Value, item.pm10Grade, defaultWho)
            val grade25 = mWeatherUtil.getDustGradePm25(item.pm25Value, item.pm25Grade, defaultWho)
            //미세먼지
            try {
                // Any exception here, including a null color or drawable for the grade, is caught
                // and logged, so the PM2.5 block and the rest of the row still bind.
                val level = mWeatherUtil.getDustGradeText(context, grade10)
                val gradeText = context.getString(R.string.weatherlib_weather_map_list_grade_text, level, item.pm10Value)
                val gradeTextColor: Int? = mWeatherUtil.getGradeColor(context, grade10)
                val gradeDrawable: Int? = mWeatherUtil.getDustGradeDrawableId(grade10)
                binding.tvGradePm10.text = gradeText
                binding.tvGradePm10.setTextColor(gradeTextColor!!)
                binding.ivGradePm10.setImageResource(gradeDrawable!!)
                binding.ivGradePm10.setColorFilter(gradeTextColor)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            //초미세먼지
            try {
                // Same steps as the PM10 block, applied to the PM2.5 value and grade.
                val level = mWeatherUtil.getDustGradeText(context, grade25)
                val gradeText = context.getString(R.string.weatherlib_weather_map_list_grade_text, level, item.pm25Value)
                val gradeTextColor: Int? = mWeatherUtil.getGradeColor(context, grade25)
                val gradeDrawable: Int? = mWeatherUtil.getDustGradeDrawableId(grade25)
                binding.tvGradePm25.text = gradeText
                binding.tvGradePm25.setTextColor(gradeTextColor!!)
                binding.ivGradePm25.setImageResource(gradeDrawable!!)
                binding.ivGradePm25.setColorFilter(gradeTextColor)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            //기상상태
            val resource = mWeatherUtil.getSkyImageResInt(context, false, true, false,
                item.skyCode, -1, AppDatabase.getDatabase(context).isDarkTheme)
            // The icon chosen for the sky code also follows the dark-theme flag stored in
            // AppDatabase.
            binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, resource))
            //기온
            if (item.temperature > -100 && item.temperature < 100) {
                val temp = item.temperature.roundToInt().toString() + context.getString(R.string.weatherlib_temperature_unit_text)
                binding.tvTemp.text = temp
            } else {
                binding.tvTemp.text = context.getString(R.string.weatherlib_null_text)
            }
        }

        /**
         * Reads the position at click time, so a row that has moved is handled with its current
         * index.
         */
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            // NO_POSITION means the holder is no longer bound to an item, and the click is
            // dropped.
            if (position == RecyclerView.NO_POSITION) return
            val dataItem = placeItems[position]
            when (v.id) {
                binding.tvAddPlaceBtn.id -> {
                    val lat = dataItem.lat
                    val lng = dataItem.lng
                    // The grid x and y from convertXY are stored together with the latitude and
                    // longitude.
                    val xy = mWeatherUtil.convertXY(lat, lng)
                    // The station's key is used when it is present and non-empty; otherwise the id
                    // falls back to "dustMap" plus the station name, matching the check made in
                    // bind.
                    val placeId = if( dataItem.key?.isNotEmpty() == true) dataItem.key
                    else "dustMap" + dataItem.stationName

                    placeId?.let {
                        // The place is stored with the fixed time zone "Asia/Seoul" and the
                        // "지역_검색_행정구역" type, whatever type the station had.
                        var result = mWeatherDBManager.insertUserPlaceData(placeId, dataItem.stationName, lat, lng, xy[0], xy[1]
                            , "Asia/Seoul", null, "지역_검색_행정구역")
                        // Results 2 and 3 only show their own toast; any result other than 0, 2 or
                        // 3 does nothing.
                        when (result) {
                            2 -> {
                                mWeatherToast.showToast(R.string.weatherlib_toast_text3)
                            }
                            0 -> {
                                mWeatherToast.showToast(R.string.weatherlib_toast_text1)
                                // Only on result 0 is a weather fetch started for the new place
                                // id; its listener reports onAddPlace once data arrives.
                                val weatherManager = WeatherManager(context, true, placeId)
                                weatherManager.setOnWeatherDataListener(AddPlaceWeatherListener(this@PlaceListAdapter2))
                                weatherManager.getWeatherData(true)
                                if (context is WeatherMapActivity) {
                                    context.mIsModifiedPlace = true
                                }
                                WeatherEventLogger(context).writeLog("LOCAL_ADD_MAP")
                            }
                            3 -> {
                                mWeatherToast.showToast(R.string.weatherlib_toast_text4)
                            }
                        }
                    }
                }

                binding.tvDeleteBtn.id -> {
                    // The confirmation dialog is not shown once the activity is finishing.
                    if (!activity.isFinishing) {
                        val builder = AlertDialog.Builder(context, R.style.WeatherLibraryDialog2)
                            .setMessage(R.string.weatherlib_dialog_msg_text)
                            .setPositiveButton(R.string.weatherlib_dialog_btn_text1) { dialog, _ ->
                                deletePlace(dataItem)
                            }
                            .setNegativeButton(R.string.weatherlib_dialog_btn_text2) { dialog, _ ->
                                onDialogCancel(dialog)
                            }
                        // Nothing is deleted until the positive button is pressed; the negative
                        // button only closes the dialog.
                        builder.show()
                    }
                }

                else -> {
                    listClickListener?.onClick(position)
                }
            }
        }

        /**
         * Removes both the stored place and its weather data under the station's key, then
         * notifies the listener and the map activity; a station without a key is left alone.
         */
        private fun deletePlace(dataItem: AirQualityStation) {
            val placeId = dataItem.key
            placeId?.let {
                mWeatherDBManager.deleteUserPlaceData(placeId)
                mWeatherDBManager.deleteWeatherData(placeId)
                mWeatherToast.showToast(R.string.weatherlib_toast_text2)

                if(placeModifyListener != null) placeModifyListener!!.onDeletePlace(dataItem)

                // Sets both flags on delete, while an add sets only mIsModifiedPlace.
                if (context is WeatherMapActivity) {
                    context.mIsModifiedPlace = true
                    context.mIsModifiedOrder = true
                }
            }
        }

        private fun onDialogCancel(dialog: DialogInterface) {}

        /**
         * Passed to WeatherManager; the adapter's placeModifyListener is read when the response
         * arrives, not when this listener is made.
         */
        inner class AddPlaceWeatherListener(_adapter: PlaceListAdapter2) : OnWeatherDataListener {
            private val adapter = _adapter
            override fun onResponse(success: Boolean, data: WeatherData?) {
                // onAddPlace is called whenever data is non-null, whatever the success flag says.
                if (data != null) {
                    adapter.placeModifyListener?.onAddPlace()
                }
            }
        }
    }
}
