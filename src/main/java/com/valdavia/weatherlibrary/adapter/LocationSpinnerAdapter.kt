/*
 * Builds the views for the location spinner in WeatherContentsActivity. The last list entry acts
 * as the add-location row. The closed spinner shows the text for selectedPosition, and the
 * drop-down rows take their highlight and location icon from the activity's mSelectedPosition and
 * mCurrentLocationPosition. Each call inflates a new binding instead of reusing convertView.
 */
package com.valdavia.weatherlibrary.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.AddressSpinnerOuterBinding
import com.lantatix.fineadscreensdk.databinding.WeatherAddressSpinnerInnerBinding
import com.lantatix.util.GraphicsUtil
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherUtil

class LocationSpinnerAdapter(val context: Context, val list: List<String>) : BaseAdapter() {
    /**
     * The cast runs when the adapter is built, so any other context type throws ClassCastException
     * there.
     */
    val activity: WeatherContentsActivity = context as WeatherContentsActivity
    var selectedPosition: Int = 0

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): String {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = AddressSpinnerOuterBinding.inflate(LayoutInflater.from(context), parent, false)
        // When the spinner lands on the last, add-location entry, the closed view shows the entry
        // at selectedPosition instead, so the label never reads as the add row.
        if(position == count - 1)
            binding.tvSpinnerSelectedText.text = getItem(selectedPosition)
        else
            binding.tvSpinnerSelectedText.text = getItem(position)
        GraphicsUtil.setTypepace(binding.root)
        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = WeatherAddressSpinnerInnerBinding.inflate(LayoutInflater.from(context), parent, false)
        val item = getItem(position)
        val weatherUtil = WeatherUtil.getInstance()
        val themeColorManager = ThemeColorManager.getInstance(context)

        val params = binding.tvSpinnerInnerText.layoutParams as ConstraintLayout.LayoutParams
        // The 8 dp bottom margin on the last row and the 8 dp top margin on row 0 pad the whole
        // list at both ends; middle rows get no margins.
        if(position == count - 1){
            binding.ivAddLocation.visibility = View.VISIBLE
            params.bottomMargin = weatherUtil.convertDpToPx(context, 8f)
            params.topMargin = 0
        }
        else {
            binding.ivAddLocation.visibility = View.GONE
            if(position == 0)
                params.topMargin = weatherUtil.convertDpToPx(context, 8f)
            else
                params.topMargin = 0
            params.bottomMargin = 0
        }
        binding.tvSpinnerInnerText.layoutParams = params

        // The highlight follows the activity's mSelectedPosition, not this adapter's
        // selectedPosition.
        if(activity.mSelectedPosition == position) {
            binding.tvSpinnerInnerText.setBackgroundColor(themeColorManager.getModeColor("weatherlib_tap_bar_bg2"))
            binding.tvSpinnerInnerText.setTextColor(themeColorManager.getModeColor("weatherlib_box_title_text"))
            binding.tvSpinnerInnerText.setTypeface(binding.tvSpinnerInnerText.typeface, Typeface.BOLD)
        }
        else {
            binding.tvSpinnerInnerText.setBackgroundColor(Color.TRANSPARENT)
            binding.tvSpinnerInnerText.setTextColor(themeColorManager.getModeColor("weatherlib_text_01"))
            binding.tvSpinnerInnerText.setTypeface(binding.tvSpinnerInnerText.typeface, Typeface.NORMAL)
        }
        // Appending " i" gives a trailing character for the icon to replace. For example, "Home"
        // becomes "Home i" with length 6, so the span covers index 5 to 6 and only the "i" is
        // drawn as the image.
        if(activity.mCurrentLocationPosition == position) {
            val ss = SpannableString.valueOf("$item i")

            val d = ContextCompat.getDrawable(context, R.drawable.weatherlib_slide_locate2)
            d?.let {
                val dr = DrawableCompat.wrap(it)
                val mutableDrawable = dr.mutate()
                // 글자 색상에 맞춰서 위치아이콘 색상 적용
                DrawableCompat.setTint(mutableDrawable, binding.tvSpinnerInnerText.currentTextColor)

                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                // ImageSpan.ALIGN_CENTER exists only from API 29, so older devices align the icon
                // to the baseline.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ss.setSpan(ImageSpan(it, ImageSpan.ALIGN_CENTER), ss.length - 1, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    ss.setSpan(ImageSpan(it, ImageSpan.ALIGN_BASELINE), ss.length - 1, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            binding.tvSpinnerInnerText.text = ss

        }
        else
            binding.tvSpinnerInnerText.text = item

        GraphicsUtil.setTypepace(binding.root)
        return binding.root
    }
}
