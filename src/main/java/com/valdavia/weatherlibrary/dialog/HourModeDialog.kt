/*
 * Offers a bottom settings dialog with two radio-style rows for choosing 24-hour or 12-hour time
 * display. selectedIndex starts from the stored setting, with 0 for 24-hour and 1 for 12-hour.
 * Tapping a row copies that row's position into selectedIndex and redraws the list, and the
 * adapter checks whichever row equals selectedIndex. The apply button writes "true" or "false" to
 * the settings store, notifies the owner and dismisses the dialog.
 */
package com.valdavia.weatherlibrary.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.dialog.BottomSettingDialog
import com.lantatix.fineadscreensdk.databinding.WeatherHourModeItemBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil

class HourModeDialog(context: Context):BottomSettingDialog(context) {
    // 0 = 24-hour option, 1 = 12-hour option
    @JvmField
    var selectedIndex = if (WeatherSettingDatabase.getInstance(
            context
        ).is24HourMode()
    ) 0
    else 1

    @JvmField
    val adapter: HourModeAdapter

    init {
        adapter = HourModeAdapter()
    }

    /**
     * The title, apply button and list setup run after super.bindViews(); if any step throws, the
     * error is logged and the later steps are skipped.
     */
    override fun bindViews() {
        super.bindViews()

        try{
            setTitle(context.getString(R.string.weatherlib_setting_24_hours_mode))
            // The listener passes this dialog to the companion's onApplyClick, which reads
            // selectedIndex at the moment of the click.
            setPositiveButton(context.getString(R.string.fassdk_apply)) { v: View? -> onApplyClick(this, v) }
            setCanceledOnTouchOutside(true)
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            recyclerView.setAdapter(adapter)
        }catch (e:Exception){
            LogUtil.printStackTrace(e)
        }
    }

    inner class OptionViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){

        var tv_title:TextView = itemView.findViewById(R.id.tv_title)
        var tv_title_sub:TextView = itemView.findViewById(R.id.tv_title_sub)
        var rb_select:RadioButton = itemView.findViewById(R.id.rb_select)
        @JvmField
        var itemIndex = 0
        init {
            // The radio button is made non-clickable so a tap reaches the row's listener, leaving
            // selectedIndex as the only source of the checked state.
            rb_select.setClickable(false)
            itemView.setOnClickListener { v: View -> onItemClick(this, v) }
        }



        /**
         * Position 1 is the 12-hour row and position 0 is the 24-hour row. Each subtitle formats
         * 13:00 with the matching mode flag, so the two samples show the difference. Any other
         * position gets empty text.
         */
        fun bind(position: Int, isChecked:Boolean){
            this.itemIndex = position
            itemView.setSelected(isChecked)
            try{
                val title:String
                val subtitle:String
                when(position){
                    1 -> {
                        title = context.getString(R.string.weatherlib_setting_24_hours_mode_option, "12")
                        subtitle = "("+ WeatherUtil.getInstance().getHoursModeTimeText(context, 13, 0, false, false) +")"
                    }

                    0 -> {
                        title = context.getString(R.string.weatherlib_setting_24_hours_mode_option, "24")
                        subtitle = "("+ WeatherUtil.getInstance().getHoursModeTimeText(context, 13, 0, true, false) +")"
                    }

                    else ->{
                        title = ""
                        subtitle = ""
                    }
                }

                tv_title.text = title
                tv_title_sub.text = subtitle

                rb_select.isChecked = isChecked
            }catch (e:Exception){
                LogUtil.printStackTrace(e)
            }
        }

        /**
         * Setting selectedIndex and then calling notifyDataSetChanged rebinds both rows, so the
         * previously checked row becomes unchecked.
         */
        private fun onItemClick(holder: OptionViewHolder, view: View){
            try{
                selectedIndex = holder.itemIndex
                adapter.notifyDataSetChanged()
            }catch (e:Exception){
                LogUtil.printStackTrace(e)
            }
        }
    }

    inner class HourModeAdapter: RecyclerView.Adapter<OptionViewHolder>(){
        override fun getItemCount(): Int {
            // The count is fixed at 2 to match the two positions that bind knows.
            return 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val bind = WeatherHourModeItemBinding.inflate(layoutInflater, parent, false)
            return OptionViewHolder(bind.getRoot()).apply {
                // Rows are never recycled, so each holder keeps the views it was built with.
                setIsRecyclable(false)
            }
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            // A row is checked only when its position equals selectedIndex, so exactly one row is
            // checked whenever selectedIndex is 0 or 1.
            holder.bind(position, position == selectedIndex)
        }
    }

    companion object{
        /**
         * Saves "true" when index 0 (24-hour) is selected, and "false" otherwise.
         */
        private fun onApplyClick(dialog:HourModeDialog, v:View?){
            try{
                WeatherSettingDatabase.getInstance(dialog.context)
                    .insert24HourMode(if (dialog.selectedIndex == 0) "true" else "false")
                
                // If the owner is null, the change is saved without anyone being told.
                dialog.owner?.onSettingChanged()
            }catch (e:Exception){
                LogUtil.printStackTrace(e)
            }

            // The dismiss call sits outside the try, so the dialog closes even when saving or
            // notifying fails.
            dialog.dismiss()
        }
    }

}
