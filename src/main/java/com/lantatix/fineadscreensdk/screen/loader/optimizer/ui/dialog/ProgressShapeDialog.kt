/*
 * Shows a dialog where the user picks one of four progress shapes from a two-column grid, then
 * saves the pick. The constructor sets the overlay flag from the lock state. onCreate then
 * inflates the layout, finds the views, builds the list and adapter, and wires the button, in that
 * order, because each step uses fields set by the one before. Tapping the button reads the
 * adapter's selected mode, stores it in OptimizerPreferences, logs an analytics event and
 * dismisses the dialog.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.R
import com.lantatix.util.RManager
import com.lantatix.fineadscreensdk.screen.loader.optimizer.adapter.ProgressShapeAdapter
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.ProgressShapeData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.OptimizerPreferences
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.view.passlockview.GridSpacingItemDecoration
import com.lantatix.util.GraphicsUtil

/**
 * 프로그레스 모양 선택 다이얼로그
 *
 * 적용 버튼을 누르면 선택한 모양을 OptimizerPreferences에 저장하고 다이얼로그를 닫는다.
 */
class ProgressShapeDialog(context: Context) : BaseDialog(context) {

    /**
     * These lateinit fields are first assigned in findViews and setupRecyclerView, so reading them
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var progressButton: TextView
    lateinit var adapter: ProgressShapeAdapter
    lateinit var shapeList: MutableList<ProgressShapeData>
    /**
     * Fetched once at construction; it supplies the starting mode for the adapter and receives the
     * applied mode.
     */
    private val prefs = OptimizerPreferences.getInstance(context)

    init {
        // Runs in the constructor, so the flag is already set when onCreate runs.
        initLockState()
    }

    /**
     * 잠금 상태에 따라 시스템 오버레이 플래그 초기화
     */
    private fun initLockState() {
        useSystemOverlay = database.isLockEnable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        inflateLayout()
        // Must follow inflateLayout, because findViewById searches the content view that call
        // sets.
        findViews()
        setupRecyclerView()
        setupListeners()
    }

    fun inflateLayout() {
        setContentView(
            LayoutInflater.from(context).inflate(
                R.layout.fassdk_optimizer_dialog_shape,
                null,
                false
            )
        )
    }

    @SuppressLint("CutPasteId")
    fun findViews() {
        recyclerView = findViewById(R.id.rv_optimizer_dialog_progress_shape)
        progressButton = findViewById(R.id.tv_optimizer_dialog_progress_btn)
    }

    fun setupRecyclerView() {
        shapeList = mutableListOf()
        // The adapter keeps this list reference, and populateShapes fills it before the adapter is
        // attached at the end of this method, so no change notification is needed.
        adapter = ProgressShapeAdapter(context, shapeList).apply {
            progressShapeMode = prefs.progressShapeMode
        }
        populateShapes()

        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // The guard stops a second decoration from being added if this method runs again on the
        // same RecyclerView, which would double the spacing; the span count 2 matches the
        // GridLayoutManager.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    GraphicsUtil.dpToPixel(context, 10.0),
                    GraphicsUtil.dpToPixel(context, 10.0),
                    2,
                    false
                )
            )
        }
        recyclerView.adapter = adapter
    }

    fun setupListeners() {
        progressButton.setOnClickListener { onApplyClicked(it) }
    }

    private fun onApplyClicked(view: View) {
        // Read at click time, so it reflects whatever the user tapped in the grid since the dialog
        // opened.
        val selectedMode = adapter.getProgressShapeMode()
        prefs.progressShapeMode = selectedMode
        logApplyEvent(selectedMode)
        dismiss()
    }

    /**
     * Firebase 적용 이벤트 로깅
     */
    fun logApplyEvent(mode: Int) {
        // Modes 0 to 3 match the ids built in populateShapes. Any other value returns without
        // logging, for example mode 5 logs nothing, though the preference was already saved by
        // then.
        val eventName = when (mode) {
            0 -> "디자인_적용_실선"
            1 -> "디자인_적용_점선"
            2 -> "디자인_적용_하트"
            3 -> "디자인_적용_반짝이"
            else -> return
        }
        FirebaseAnalyticsHelper.getInstance(context).writeLog(eventName)
    }

    fun populateShapes() {
        // The order of the adds sets each item's grid position, and each id equals its index, the
        // same numbering that logApplyEvent maps to event names.
        shapeList.add(ProgressShapeData.ProgressShapeBuilder.aProgressShapeData()
            .withId(0).withIsChecked(true)
            .withPreviewResName("fassdk_ui_fassdk_screen_card_batterytheme_line")
            .withShapeName(RManager.getText(context, "fassdk_optimizer_setting_circle_progressbar_shape_line"))
            .build())
        shapeList.add(ProgressShapeData.ProgressShapeBuilder.aProgressShapeData()
            .withId(1).withIsChecked(false)
            .withPreviewResName("fassdk_ui_fassdk_screen_card_batterytheme_dots")
            .withShapeName(RManager.getText(context, "fassdk_optimizer_setting_circle_progressbar_shape_dashline"))
            .build())
        shapeList.add(ProgressShapeData.ProgressShapeBuilder.aProgressShapeData()
            .withId(2).withIsChecked(false)
            .withPreviewResName("fassdk_ui_fassdk_screen_card_batterytheme_line_heart")
            .withShapeName(RManager.getText(context, "fassdk_optimizer_setting_circle_progressbar_shape_heart"))
            .build())
        shapeList.add(ProgressShapeData.ProgressShapeBuilder.aProgressShapeData()
            .withId(3).withIsChecked(false)
            .withPreviewResName("fassdk_ui_fassdk_screen_card_batterytheme_line_sparkle")
            .withShapeName(RManager.getText(context, "fassdk_optimizer_setting_circle_progressbar_shape_shining"))
            .build())
    }
}
