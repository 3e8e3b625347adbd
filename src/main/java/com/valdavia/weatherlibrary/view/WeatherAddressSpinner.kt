/*
 * Spinner of saved locations that must live in a WeatherContentsActivity, whose mSelectedPosition
 * holds the current choice. init installs the adapter and listener and restores that position.
 * Picking the last entry opens place search and snaps back to the current location. Picking a
 * different entry stores it in the activity and adapter and asks the activity to switch fragments.
 * Opening the drop-down first hides the activity's update popup.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.adapter.LocationSpinnerAdapter
import com.valdavia.weatherlibrary.place.PlaceSearchActivity
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherUtil

class WeatherAddressSpinner(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs)
{
    val weatherUtil = WeatherUtil.getInstance()
    /**
     * The cast throws a ClassCastException if the spinner is inflated in any other context.
     */
    val activity = context as WeatherContentsActivity

    fun init(list: MutableList<String>)
    {
        val spinnerAdapter = LocationSpinnerAdapter(context, list)

        this.adapter = spinnerAdapter

        this.dropDownVerticalOffset = weatherUtil.convertDpToPx(context, 16f)

        this.onItemSelectedListener = ItemSelectedListener(list, this, spinnerAdapter)

        // A negative value means nothing has been chosen yet, so the spinner keeps its default.
        if (activity.mSelectedPosition >= 0)
            this.setSelection(activity.mSelectedPosition)
    }

    override fun performClick(): Boolean {
        activity.hideUpdateInfoPopup()
        super.performClick()
        return true
    }

    class ItemSelectedListener(private val list: MutableList<String>, private val spinner: WeatherAddressSpinner, private val adapter: LocationSpinnerAdapter) : AdapterView.OnItemSelectedListener {

        // 스피너 아이템이 선택 되었을 때의 동작을 정의한다.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The last list entry acts as an add-location item, not a place.
            if (position == list.size - 1)
            {
                PlaceSearchActivity.startActivity(spinner.context, spinner.activity.mSelectedPosition)
                // The callback this triggers for the old position matches mSelectedPosition, so
                // the else branch ignores it.
                spinner.setSelection(spinner.activity.mSelectedPosition)
                WeatherEventLogger(spinner.context).writeLog("CLICK_DROPDOWN_ADD_REGION")
            }
            else if (spinner.activity.mSelectedPosition != position)
            {
                spinner.activity.mSelectedPosition = position
                adapter.selectedPosition = position
                spinner.activity.setCurrentFragment()
                WeatherEventLogger(spinner.context).writeLog("CLICK_DROPDOWN_REGION_LIST")
            }
        }

        // 스피너 아이템이 아무것도 선택되지 않았을 때의 동작을 정의한다.
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
}
