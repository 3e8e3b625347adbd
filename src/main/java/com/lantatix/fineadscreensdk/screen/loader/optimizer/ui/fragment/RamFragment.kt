/*
 * Shows current RAM use as a percent, a used/total line, a remaining line and a progress bar, and
 * opens the optimizer or a usage notice when tapped. onCreateView inflates the layout, then binds
 * and styles the views once, using the NR that the base set in onAttach. Each onResume reads a
 * fresh MemoryStatus, writes the texts and the progress value, and recolors the bar, because its
 * color depends on the percentage. The notice dialog receives whatever progress value the last
 * refresh stored.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.activity.OptimizerMainActivity
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.RamUsageNoticeDialog
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.MemoryStatus
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.util.TextHelper
import com.lantatix.util.GraphicsUtil

class RamFragment : OptimizerFragment() {

    lateinit var ramUsageView: TextView
    lateinit var ramPercentView: TextView
    lateinit var ramRemainView: TextView
    lateinit var ramProgressBar: ProgressBar
    lateinit var ramOptimizerCard: View
    lateinit var ramNoticeIcon: ImageView

    //------------------------------------------------------------
    //  생명주기
    //------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fassdk_optimizer_fragment_ram, container, false)

        updateActionBarTitle()
        bindRamViews(root)
        // Progress is still 0 at this point, so the bar gets the theme color; setMemoryInfo
        // repaints it once the real value is set.
        applyProgressColors()
        bindClicks()
        tintNoticeIcon()

        return root
    }

    override fun onResume() {
        super.onResume()
        setMemoryInfo()
    }

    //------------------------------------------------------------
    //  1. 뷰바인딩
    //------------------------------------------------------------
    @SuppressLint("CutPasteId")
    private fun bindRamViews(view: View) {
        ramPercentView    = view.findViewById(NR.id.get("tv_ram_percent"))
        ramRemainView     = view.findViewById(NR.id.get("tv_ram_remain"))
        ramUsageView      = view.findViewById(NR.id.get("tv_ram_usage"))
        ramProgressBar    = view.findViewById(NR.id.get("pb_ram"))
        ramOptimizerCard  = view.findViewById(NR.id.get("cv_ram_optimizer"))
        ramNoticeIcon     = view.findViewById(NR.id.get("iv_ram_usage_notice"))
    }

    //------------------------------------------------------------
    //  2. 최적화
    //------------------------------------------------------------
    private fun onOptimizerClick(view: View) {
        (activity as? OptimizerMainActivity)?.startOptimizer()
    }

    //------------------------------------------------------------
    //  3. 용량설명
    //------------------------------------------------------------
    private fun onUsageNoticeClick(view: View) {
        context?.let {
            // Reuses the percent that setMemoryInfo last put on the bar, instead of reading memory
            // again.
            val progress = ramProgressBar.progress
            RamUsageNoticeDialog(it, progress).show()
            FirebaseAnalyticsHelper.getInstance(it).writeLog("상세화면_인포_ram")
        }
    }

    //------------------------------------------------------------
    //  4. 클릭설정
    //------------------------------------------------------------
    fun bindClicks() {
        ramOptimizerCard.setOnClickListener(::onOptimizerClick)
        ramNoticeIcon.setOnClickListener(::onUsageNoticeClick)
    }

    //------------------------------------------------------------
    //  5. 진행바색상
    //------------------------------------------------------------
    /**
     * 진행바 LayerDrawable의 배경/진행 레이어 색상을 변경한다
     */
    fun applyProgressColors() {
        // Without a context the colors cannot be resolved, so the bar is left unchanged.
        val activity = context ?: return

        val colorBackground = ContextCompat.getColor(activity, R.color.optimizer_bg)
        // Below 80 the bar uses the theme color, and from 80 up a fixed color: for example, 79
        // gets the theme color and 80 gets the fixed one.
        val colorProgress   = if (ramProgressBar.progress < 80)
            ContextCompat.getColor(activity, R.color.apps_theme_color) else 0xFFF0433D.toInt()

        // Only a LayerDrawable has the background and progress layers looked up below; any other
        // drawable is left as it is.
        val layer = ramProgressBar.progressDrawable as? android.graphics.drawable.LayerDrawable ?: return

        (layer.findDrawableByLayerId(NR.id.get("background")) as? GradientDrawable)?.let {
            it.setColor(colorBackground)
            // The outline width is 0.5 dp converted to pixels for the screen density.
            it.setStroke(GraphicsUtil.dpToPixel(activity, 0.5), ContextCompat.getColor(activity, R.color.tnear_basic_10))
        }

        (layer.findDrawableByLayerId(NR.id.get("progress")) as? ScaleDrawable)?.let {
            // The progress layer is a ScaleDrawable that wraps the shape. If the wrapped drawable
            // is not a GradientDrawable, the cast throws and the color stays as it was.
            try {
                (it.drawable as GradientDrawable).setColor(colorProgress)
            } catch (e: Exception) {}
        }
    }

    //------------------------------------------------------------
    //  6. 인포아이콘
    //------------------------------------------------------------
    fun tintNoticeIcon() {
        // SRC_IN keeps the icon's shape and paints its pixels in the fixed color.
        ramNoticeIcon.setColorFilter(0xFF69_A22E.toInt(), PorterDuff.Mode.SRC_IN)
    }

    //------------------------------------------------------------
    //  6. 액션바 타이틀
    //------------------------------------------------------------
    fun updateActionBarTitle() {
        (activity as? OptimizerMainActivity)?.setActionBarTitle(NR.getString("fassdk_optimizer_ram"))
    }

    //------------------------------------------------------------
    //  7. 메모리 정보
    //------------------------------------------------------------
    fun setMemoryInfo() {
        context?.let { ctx ->
            val memory = MemoryStatus(ctx)
            // Used memory times 100 divided by total memory: for example, 3,000 used of 4,000
            // gives 75, which is both the displayed percent and the bar value.
            val percent = (memory.usingMemory * 100 / memory.totalMemory).toInt()
            val percentText = TextHelper.appendPercentUnit(ctx, "$percent") + " " + getString(R.string.fassdk_optimizer_using)
            // Letters are removed so the unit appears only once, after the total: "2.5GB" becomes
            // "2.5", so with a total of 4GB the line reads "2.5 / 4GB" followed by the usage word.
            val usageString = memory.usingMemoryToString.replace("[a-zA-Z]".toRegex(), "")
            val memorySize  = "$usageString / ${memory.totalMemoryToString} ${NR.getString("fassdk_optimizer_use")}"
            val remainText  = "${memory.availableMemoryToString} ${NR.getString("fassdk_optimizer_battery_remain")}"

            ramPercentView.text = percentText
            ramProgressBar.progress = percent
            // This must come after progress is set, because the color is chosen from the new
            // value.
            applyProgressColors()
            ramRemainView.text = remainText
            ramUsageView.text = memorySize
        }

    }

    companion object {
        val TAG: String = RamFragment::class.java.simpleName
        /**
         * Creates the fragment with no arguments; all of its data is read from the device on
         * resume.
         */
        fun newInstance() = RamFragment()
    }
}
