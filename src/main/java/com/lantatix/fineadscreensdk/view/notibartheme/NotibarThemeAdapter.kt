package com.lantatix.fineadscreensdk.view.notibartheme

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView

/**
 * The theme list of the notification-bar editor: each row a radio button with the theme's
 * preview; one row is selected at a time. It starts on the row of the saved theme.
 */
class NotibarThemeAdapter(val mContext: Context, val themeList: List<NotibarThemeData>) :
    RecyclerView.Adapter<NotibarThemeAdapter.ThemeHolder>() {

    private var selectedIdx: Int = 0

    init {
        val saved = try {
            com.ralvarel.english.db.AppDatabase.getDatabase(mContext).notibarTheme
        } catch (e: Exception) {
            0
        }
        val idx = themeList.indexOfFirst { it.notibarTheme == saved }
        selectedIdx = if (idx >= 0) idx else 0
    }

    fun getSelectedIdx(): Int = selectedIdx

    fun setSelectedIdx(idx: Int) {
        if (idx < 0 || idx >= themeList.size || idx == selectedIdx) return
        val old = selectedIdx
        selectedIdx = idx
        notifyItemChanged(old)
        notifyItemChanged(idx)
    }

    class ThemeHolder(val row: LinearLayout, val radio: RadioButton, val preview: FrameLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
        val row = LinearLayout(mContext)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pad = (12 * mContext.resources.displayMetrics.density).toInt()
        row.setPadding(pad, pad, pad, pad)
        val radio = RadioButton(mContext)
        radio.isClickable = false
        val preview = FrameLayout(mContext)
        row.addView(radio)
        row.addView(preview, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return ThemeHolder(row, radio, preview)
    }

    override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
        val data = themeList[position]
        holder.radio.isChecked = position == selectedIdx
        holder.radio.text = data.getName()
        // theme 0 is the notification's own layout (dark words): on the notification's light ground
        holder.preview.setBackgroundColor(if (data.notibarTheme == 0) 0xFFF2F2F2.toInt() else Color.argb(0x14, 0, 0, 0))
        holder.preview.removeAllViews()
        holder.preview.addView(data.getContentsTheme())
        holder.row.setOnClickListener { setSelectedIdx(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = themeList.size
}
