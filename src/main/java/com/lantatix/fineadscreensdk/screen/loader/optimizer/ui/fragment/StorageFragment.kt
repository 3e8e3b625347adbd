/*
 * Shows storage use as a percent, a used/total line, a remaining line and a progress bar. The info
 * icon opens a notice dialog, and the info container opens the system screen that lists all
 * installed apps. onCreateView inflates the layout, binds the views, and sets the clicks and bar
 * colors once, relying on the NR from the base onAttach. Each onResume builds a new StorageInfo
 * and rewrites the texts and progress. The bar always uses the theme color, so it is not recolored
 * when the value changes.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.StorageInfoData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.activity.OptimizerMainActivity
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.StorageNoticeDialog
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.StorageInfo
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.util.TextHelper
import com.lantatix.util.GraphicsUtil

class StorageFragment : OptimizerFragment() {

    lateinit var storageUsageView: TextView
    lateinit var storagePercentView: TextView
    lateinit var storageRemainView: TextView
    lateinit var storageProgressBar: ProgressBar
    lateinit var storageInfoContainer: ViewGroup
    lateinit var storageNoticeIcon: ImageView
    val storageInfoList: MutableList<StorageInfoData> = mutableListOf()


    //------------------------------------------------------------
    //  생명주기
    //------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fassdk_optimizer_fragment_storage, container, false)

        updateActionBarTitle()
        bindStorageViews(root)
        // Needs storageNoticeIcon, so it must run after bindStorageViews; the same holds for the
        // two calls that follow it.
        bindNoticeIcon()
        applyProgressStyle()
        bindInfoContainer()

        return root
    }

    override fun onResume() {
        super.onResume()
        updateStorageInfo()
    }

    //------------------------------------------------------------
    //  1. 뷰바인딩
    //------------------------------------------------------------
    @SuppressLint("CutPasteId")
    private fun bindStorageViews(view: View) {
        storagePercentView    = view.findViewById(NR.id.get("tv_storage_percent"))
        storageRemainView     = view.findViewById(NR.id.get("tv_storage_remain"))
        storageUsageView      = view.findViewById(NR.id.get("tv_storage_usage"))
        storageProgressBar    = view.findViewById(NR.id.get("pb_storage"))
        storageInfoContainer  = view.findViewById(NR.id.get("storageInfoContainer"))
        // This id comes from the generated R class directly, while the others are looked up by
        // name through NR.
        storageNoticeIcon     = view.findViewById(R.id.iv_storage_notice)
    }



    //------------------------------------------------------------
    //  2. 용량설명
    //------------------------------------------------------------
    private fun onNoticeClick(view: View) {
        context?.let {
            // Unlike the RAM notice, this dialog gets no usage value.
            StorageNoticeDialog(it).show()
            FirebaseAnalyticsHelper.getInstance(it).writeLog("상세화면_인포_저장공간")
        }
    }

    //------------------------------------------------------------
    //  3. 앱 관리 설정화면 이동
    //------------------------------------------------------------
    private fun onStorageInfoClick(view: View) {
        context?.let {
            val intent = Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS)
            // resolveActivity returns null when no installed activity handles this settings
            // action. The tap then does nothing, so startActivity never throws
            // ActivityNotFoundException here.
            if (it.packageManager.resolveActivity(intent, 0) != null) {
                startActivity(intent)
                // The event is logged only when the settings screen was actually started.
                FirebaseAnalyticsHelper.getInstance(it).writeLog("상세화면_클릭_저장공간")
            }
        }
    }

    //------------------------------------------------------------
    //  4. 클릭설정
    //------------------------------------------------------------
    fun bindNoticeIcon() {
        // Same fixed tint and SRC_IN mode as the RAM notice icon.
        storageNoticeIcon.setColorFilter(0xFF69_A22E.toInt(), PorterDuff.Mode.SRC_IN)
        storageNoticeIcon.setOnClickListener(::onNoticeClick)
    }

    //------------------------------------------------------------
    //  5. 진행바색상
    //------------------------------------------------------------
    /**
     * 진행바 LayerDrawable의 배경/진행 레이어 색상을 변경한다
     */
    fun applyProgressStyle() {
        // Without a context the colors cannot be resolved, so the bar keeps its default look.
        val activity = context ?: return

        val colorBackground = ContextCompat.getColor(activity, R.color.optimizer_bg)
        // The progress color does not depend on usage, so it is set once here and never redone on
        // resume.
        val colorProgress   = ContextCompat.getColor(activity, R.color.apps_theme_color)

        // Only a LayerDrawable has the background and progress layers looked up below.
        val layer = storageProgressBar.progressDrawable as? android.graphics.drawable.LayerDrawable ?: return

        (layer.findDrawableByLayerId(R.id.background) as? GradientDrawable)?.let {
            it.setColor(colorBackground)
            it.setStroke(GraphicsUtil.dpToPixel(activity, 0.5), ContextCompat.getColor(activity, R.color.tnear_basic_10))
        }

        (layer.findDrawableByLayerId(R.id.progress) as? ScaleDrawable)?.let {
            // If the ScaleDrawable wraps anything but a GradientDrawable, the cast throws and only
            // the progress color stays as it was.
            try {
                (it.drawable as GradientDrawable).setColor(colorProgress)
            } catch (e: Exception) {}
        }
    }



    //------------------------------------------------------------
    //  6. 저장공간
    //------------------------------------------------------------
    fun updateStorageInfo() {
        context?.let { ctx ->
            val storageInfo = StorageInfo(ctx)
            // StorageInfo supplies the percent directly, and it drives both the text and the bar:
            // for example, 64 is shown as 64 with the percent unit and the usage word, and the bar
            // is set to 64.
            val percent = storageInfo.getUsagePercent()
            val percentText = TextHelper.appendPercentUnit(ctx, "$percent") + " " + getString(R.string.fassdk_optimizer_using)
            // The used size is written without its unit and the total with it, so the unit appears
            // once, at the end of the pair.
            val storageSize = "${storageInfo.getUsingSpaceToStringWithoutUnit()} / ${storageInfo.getTotalSpaceToString()} ${getString(R.string.fassdk_optimizer_use)}"
            val remainText = "${storageInfo.getFreeSpaceToString()} ${getString(R.string.fassdk_optimizer_battery_remain)}"

            storagePercentView.text = percentText
            storageRemainView.text = remainText
            storageUsageView.text = storageSize
            storageProgressBar.progress = percent
        }
    }

    //------------------------------------------------------------
    //  7. 액션바 타이틀
    //------------------------------------------------------------
    fun updateActionBarTitle() {
        (activity as? OptimizerMainActivity)?.setActionBarTitle(NR.getString("fassdk_optimizer_storage_space"))
    }

    //------------------------------------------------------------
    //  8. 저장공간 정보보기
    //------------------------------------------------------------
    fun bindInfoContainer() {
        storageInfoContainer.setOnClickListener(::onStorageInfoClick)
    }

    companion object {
        val TAG: String = StorageFragment::class.java.simpleName
        /**
         * Creates the fragment with no arguments; storage figures are read from the device on each
         * resume.
         */
        fun newInstance() = StorageFragment()
    }
}
