/*
 * Fills a clothing-advice screen from a parcelable clothing record passed in the fragment
 * arguments. onCreateView inflates the view binding and reads the record under the key
 * "clothingData". It then calls initView, which fills in the weather icon and text, the current,
 * minimum, maximum and feels-like temperatures, the change from an earlier reading, the advice
 * text and up to three clothing icons. Formatting and resources come from the shared WeatherUtil
 * instance. The host activity must be a ClothingByTempActivity, because its dark-mode flag picks
 * the icon.
 */
package com.valdavia.weatherlibrary.fragment

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.FragmentClothingBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.activity.ClothingByTempActivity
import com.valdavia.weatherlibrary.data.ClothingItem
import com.valdavia.weatherlibrary.util.WeatherUtil
import java.util.Locale
import kotlin.math.abs

class ClothingFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onDestroyView clears it so the
     * fragment does not hold the destroyed view tree.
     */
    private var binding: FragmentClothingBinding? = null
    /**
     * Throws IllegalStateException through checkNotNull while binding is null, so every view
     * access here must run inside the view lifetime.
     */
    fun getBinding(): FragmentClothingBinding {
        return checkNotNull(binding)
    }

    private val weatherUtil: WeatherUtil = WeatherUtil.getInstance()

    /**
     * Reassigned on each onCreateView; when the arguments lack the record it becomes null and
     * initView binds nothing but the typeface.
     */
    var clothing: ClothingItem.Data.Clothing? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentClothingBinding.inflate(layoutInflater, container, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            clothing = arguments?.getParcelable("clothingData", ClothingItem.Data.Clothing::class.java)
        } else {
            clothing = arguments?.getParcelable("clothingData")
        }


        // Must run after the binding is inflated and the record is read, since initView uses both.
        initView()

        return getBinding().root
    }

    /**
     * Every temperature field treats -100.0 or lower as missing. For the current, minimum and
     * maximum values this shows the null text, the feels-like label is left as laid out, and the
     * change label is hidden.
     */
    fun initView() {
        GraphicsUtil.setTypepace(getBinding().root)

        clothing?.let { clothingItem ->

            val weatherIcon: Int = clothingItem.weatherIcon
            var isRain = false
            // Only these listed icon codes set isRain. It goes to the sky image lookup with the
            // host's dark-mode flag, and that cast throws if the host is another activity type.
            if (weatherIcon == 11 || weatherIcon == 12 || weatherIcon == 13 || weatherIcon == 14 || weatherIcon == 15
                || weatherIcon == 16 || weatherIcon == 23 || weatherIcon == 24 || weatherIcon == 25 || weatherIcon == 26
                || weatherIcon == 27 || weatherIcon == 28 || weatherIcon == 29 || weatherIcon == 30 || weatherIcon == 31
            ) {
                isRain = true
            }

            getBinding().ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), weatherUtil.getSkyImageResInt(requireContext(), false, true, isRain, weatherIcon, -1, (activity as ClothingByTempActivity).isDarkMode)))
            getBinding().tvWeatherText.text = weatherUtil.getWeatherStateText(requireContext(), clothingItem.weatherIcon)

            if (clothingItem.temperature <= -100.0) {
                getBinding().tvCurTemp.setText(R.string.weatherlib_null_text)
            } else {
                val temperature = weatherUtil.convertWeatherUnit(requireContext(), 0, clothingItem.temperature.toFloat()).toInt()
                // For an Arabic default locale, the number and unit are built into one formatted
                // string and the separate unit view is hidden. Other locales show the bare integer
                // beside the unit view. toInt truncates the converted value, so 21.8 shows as 21.
                if ("ar" == Locale.getDefault().language) {
                    getBinding().tvTempUnit.visibility = View.GONE
                    getBinding().tvCurTemp.text = getString(R.string.weatherlib_temperature_unit_text2, temperature)

                } else {
                    getBinding().tvTempUnit.visibility = View.VISIBLE
                    getBinding().tvCurTemp.text = temperature.toString()
                }
            }

            if (clothingItem.minTemperature <= -100.0) {
                getBinding().tvMinTemp.setText(R.string.weatherlib_null_text)
            } else {
                getBinding().tvMinTemp.text = weatherUtil.convertWeatherUnitText(requireContext(), 0, clothingItem.minTemperature.toFloat())
            }

            if (clothingItem.maxTemperature <= -100.0) {
                getBinding().tvMaxTemp.setText(R.string.weatherlib_null_text)
            } else {
                getBinding().tvMaxTemp.text = weatherUtil.convertWeatherUnitText(requireContext(), 0, clothingItem.maxTemperature.toFloat())
            }


            try {
                // Any exception while formatting is logged rather than aborting the rest of the
                // bind.
                if (clothingItem.sensibleTemperature > -100.0) {
                    getBinding().tvSensibleTemp.text = getString(R.string.weatherlib_sensible_temperature_text, weatherUtil.convertWeatherUnitText(requireContext(), 0, clothingItem.sensibleTemperature.toFloat()))

                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            if (clothingItem.temperatureChange <= -100.0) {
                getBinding().tvTempCompare.visibility = View.GONE
            } else {
                getBinding().tvTempCompare.visibility = View.VISIBLE

                // Both endpoints are converted to the display unit before subtracting, and the
                // earlier reading is rebuilt as temperature minus temperatureChange. Example:
                // temperature 20.0 and change 3.0 give before 17.0 and changeTemp 3 in the rising
                // text. A difference of -0.6 truncates to 0 and picks the unchanged text.
                val now = weatherUtil.convertWeatherUnit(requireContext(), 0, clothingItem.temperature.toFloat())
                val before = weatherUtil.convertWeatherUnit(requireContext(), 0, (clothingItem.temperature - clothingItem.temperatureChange).toFloat())

                val changeTemp = (now - before).toInt()

                if (changeTemp > 0) {
                    getBinding().tvTempCompare.text = getString(R.string.weatherlib_temperature_change_text1, changeTemp)
                } else if (changeTemp == 0) {
                    getBinding().tvTempCompare.setText(R.string.weatherlib_temperature_change_text3)
                } else {
                    // The falling text takes the magnitude, so -4 is shown as 4.
                    getBinding().tvTempCompare.text = getString(R.string.weatherlib_temperature_change_text2, abs(changeTemp))
                }
            }

            getBinding().tvClothingInfo.text = clothingItem.text
            // Up to three slots are filled, each only when its index exists and its string is
            // non-empty. With icons of size 2, the third slot keeps its layout defaults. Each
            // filled slot is resized to 62dp square with 13sp text before setClothesIcon fills it.
            if (clothingItem.icons.isNotEmpty() && clothingItem.icons[0].isNotEmpty()) {

                getBinding().layoutIcon1.ivClothing.getLayoutParams().height = weatherUtil.convertDpToPx(requireContext(), 62f)
                getBinding().layoutIcon1.ivClothing.getLayoutParams().width = weatherUtil.convertDpToPx(requireContext(), 62f)
                getBinding().layoutIcon1.tvClothing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)


                weatherUtil.setClothesIcon(requireContext(), getBinding().layoutIcon1.ivClothing, getBinding().layoutIcon1.tvClothing, clothingItem.icons[0])
            }
            if (clothingItem.icons.size > 1 && clothingItem.icons[1].isNotEmpty()) {

                getBinding().layoutIcon2.ivClothing.getLayoutParams().height = weatherUtil.convertDpToPx(requireContext(), 62f)
                getBinding().layoutIcon2.ivClothing.getLayoutParams().width = weatherUtil.convertDpToPx(requireContext(), 62f)
                getBinding().layoutIcon2.tvClothing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

                weatherUtil.setClothesIcon(requireContext(), getBinding().layoutIcon2.ivClothing, getBinding().layoutIcon2.tvClothing, clothingItem.icons[1])
            }
            if (clothingItem.icons.size > 2 && clothingItem.icons[2].isNotEmpty()) {

                getBinding().layoutIcon3.ivClothing.getLayoutParams().height = weatherUtil.convertDpToPx(requireContext(), 62f)
                getBinding().layoutIcon3.ivClothing.getLayoutParams().width = weatherUtil.convertDpToPx(requireContext(), 62f)
                getBinding().layoutIcon3.tvClothing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

                weatherUtil.setClothesIcon(requireContext(), getBinding().layoutIcon3.ivClothing, getBinding().layoutIcon3.tvClothing, clothingItem.icons[2])
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
