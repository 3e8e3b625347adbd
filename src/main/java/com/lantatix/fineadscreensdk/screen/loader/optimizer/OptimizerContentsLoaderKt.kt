/*
 * Drives a battery-optimizer lock-screen page. It inflates ScreenOptimizerBinding into the host
 * layout, fills a circular battery gauge, a rolling status line, remaining-time text and storage,
 * memory and temperature bars, and routes taps either to unlock requests or to an optimization
 * routine. setView or setPreview must run first, because every other method reads the lateinit
 * binding and most also read the lateinit batteryStateAdapter. Live data enters only through
 * BatteryStatusManager.observe, which calls onBatteryStatusChanged; that method stores the latest
 * BatteryStatusData and redraws each section from it. onResume and onPause start and stop the
 * manager, the text rolling and a two-page Spotlight onboarding, while a wide native banner can
 * take the place of the detail container once onboarding is over.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.LibraryConfig
import com.lantatix.fineadscreensdk.data.ThemePreviewData
import com.lantatix.fineadscreensdk.databinding.OnboardingBinding
import com.lantatix.fineadscreensdk.databinding.ScreenOptimizerBinding
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader
import com.lantatix.fineadscreensdk.screen.loader.WideAdBannerView
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.CommonsenseImageSpan
import com.lantatix.fineadscreensdk.screen.loader.optimizer.adapter.TextRollingAdapter
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryStatusData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.activity.OptimizerMainActivity
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.ProgressShapeDialog
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.BatteryStatusManager
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.MemoryStatus
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.OptimizerLoadingUtil
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.OptimizerPreferences
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.RoundRectEffect
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.StorageInfo
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu
import com.lantatix.fineadscreensdk.util.AndroidUtils
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.fineadscreensdk.util.TextHelper
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.GraphicsUtil.dpToPixel
import com.lantatix.util.LogUtil
import com.lantatix.util.RManager
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.effet.FlickerEffect
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Also a CoroutineScope, so click handlers can call launch(...) directly on this loader.
 */
class OptimizerContentsLoaderKt(context: Context) : ScreenContentsLoader(context), CoroutineScope {

    /**
     * Tag for the rolling-list log written in updateBatteryStateRolling.
     */
    private val logTag = OptimizerContentsLoaderKt::class.simpleName

    /**
     * Assigned by inflateBinding; reading it before setView or setPreview throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScreenOptimizerBinding

    /**
     * Reads the inherited context on each access, so it always matches the base class's value,
     * including the Activity casts in showOnboarding and positionOnboardingText.
     */
    private val mContext: Context get() = context

    private var resourceLoader: ResourceLoader = ResourceLoader.createInstance(context)

    /**
     * Stays null until setupLoadingAnimation runs; public, so it can be read from outside this
     * class.
     */
    var loadingUtil: OptimizerLoadingUtil? = null

    /**
     * Non-null only between setPreview and the first battery callback; releasePreview clears it,
     * which limits the preview hand-off to one time.
     */
    private var themePreviewData: ThemePreviewData? = null

    /**
     * Backing list for the rolling status text; the adapter is built over this same list object,
     * and updateBatteryStatusText clears and refills it in place.
     */
    private val batteryStateList = mutableListOf<CharSequence>()
    private lateinit var batteryStateAdapter: TextRollingAdapter
    /**
     * Shared instance; setPreview and releasePreview pause and destroy it, and onResume and
     * onPause start and stop it.
     */
    private val batteryStatusManager: BatteryStatusManager = BatteryStatusManager.getInstance(context)
    private var batteryStatusData: BatteryStatusData? = null
    /**
     * -1 matches no BatteryManager status constant, so the first callback always rebuilds the
     * status list.
     */
    private var lastBatteryStatus = -1
    /**
     * Gauge style as the layout defined it, captured on the first setupProgressBar call so later
     * calls can restore it after the default branch set style 2.
     */
    private var defaultProgressStyle: Int? = null
    //배너광고 여부
    private var wideBannerAdEnabled: Boolean = false
    /**
     * Set only when the banner fade-in ends; while true, showAdWithAnimation does nothing, so a
     * refreshed banner does not replay the fade.
     */
    private var isAdShown: Boolean = false

    //스포트라이트
    companion object {
        /**
         * Kept in the companion, so one Spotlight is shared by every instance of this loader.
         * showOnboarding finishes any running one before replacing it, and dismissOnboarding and
         * onPause finish it and clear the field.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var spotlight: Spotlight? = null
    }

    /**
     * Each read returns the context of a newly created MainScope, so launches start on the main
     * dispatcher but share no parent Job, and nothing in this class cancels them.
     */
    override val coroutineContext: CoroutineContext
        get() = MainScope().coroutineContext

    /**
     * Left button opens the battery detail activity through onDetailsButtonClick; right button
     * sends the close action through onCheckButtonClick.
     */
    override fun getScreenBottomData(): ScreenBottomData {
        val leftIcon = RManager.getDrawableID(mContext, "fassdk_icon_fassdk_screen_menu_battery")
        val leftIconClickListener: View.OnClickListener? = View.OnClickListener { onDetailsButtonClick(it) }
        val rightIcon = RManager.getDrawableID(mContext, "fassdk_icon_fassdk_screen_menu_check")
        val rightIconClickListener: View.OnClickListener? = View.OnClickListener { onCheckButtonClick(it) }
        return ScreenBottomData(
            leftIcon,
            null,
            leftIconClickListener,
            rightIcon,
            null,
            rightIconClickListener
        )
    }

    /**
     * Builds a fresh list on each call: the first entry opens battery details, and the second
     * opens the gauge-shape dialog, whose dismissal restyles the gauge.
     */
    override fun getScreenMenus(): ArrayList<ScreenMenu> {

        val screenMenuItems = ArrayList<ScreenMenu>()

        //배터리 상세 화면으로 이동
        screenMenuItems.add(
            ScreenMenu(
                "fassdk_icon_menu_fassdk_icon_battery",
                mContext.getString(R.string.fassdk_optimizer_details),
                View.OnClickListener { v -> onBatteryInfoClick(v) },
                false
            )
        )
        //원형그래프 전용
        screenMenuItems.add(
            ScreenMenu("fassdk_icon_menu_battery",
                resourceLoader.getString("fassdk_optimizer_menu_setting_circle_progressbar_shape"),
                View.OnClickListener { v ->
                    onShapeSettingClick(v)
                },
                false
            )
        )
        return screenMenuItems
    }

    /**
     * The only entry point for live data. The data is stored first so onShapeDialogDismiss can
     * redraw without a new callback. Storage and memory are read again from the system here
     * instead of coming from data. releasePreview runs last, so a preview reports readiness only
     * after every section has been filled.
     */
    private fun onBatteryStatusChanged(data: BatteryStatusData) {
        batteryStatusData = data

        updateBatteryLevel(data.batteryLevel)
        updateBatteryTime(data)
        updateBatteryStatusText(data)

        updateTemperatureInfo(data)
        updateStorageInfo()
        updateMemoryInfo()

        updateProgressBarColors()

        //배터리정보가 수정된이후 프리뷰 리소스를 릴리즈
        releasePreview()
    }

    /**
     * The root is inflated without a parent and then attached with weight 1, so the page fills the
     * space left in the host LinearLayout. With a null parent the binding still exists but is
     * never attached.
     */
    @SuppressLint("CutPasteId")
    private fun inflateBinding(parentView: LinearLayout?) {
        val contenstViewLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            weight = 1F
        }
        binding = ScreenOptimizerBinding.inflate(LayoutInflater.from(mContext))

        if (parentView != null) {
            parentView.addView(binding.root, contenstViewLayoutParams)
            // RTL is set on the host layout, so the direction covers the parent as well as the
            // inflated page.
            if (CommonUtil.isRTL(mContext)) {
                parentView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }
    }

    /**
     * 저장공간 영역 클릭
     */
    private fun onStorageInfoClick(v: View) {

        // Each detail area opens OptimizerMainActivity through the unlock request, passing its own
        // number: 1 here, 2 for memory, 3 for temperature.
        request.doUnlockClick(
            OptimizerMainActivity.getIntent(
                mContext,
                1
            ), false
        )

        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("첫화면_클릭_저장공간")
    }

    /**
     * 메모리 영역 클릭
     */
    private fun onMemoryInfoClick(v: View) {

        request.doUnlockClick(
            OptimizerMainActivity.getIntent(
                mContext,
                2
            ), false
        )
        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("첫화면_클릭_ram")
    }

    /**
     * 온도 영역 클릭
     */
    private fun onTemperatureInfoClick(v: View) {

        request.doUnlockClick(
            OptimizerMainActivity.getIntent(
                mContext,
                3
            ), false
        )
        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("첫화면_클릭_cpu")
    }

    /**
     * 배터리 최적화 영역 클릭
     */
    private fun onBatteryProgressClick(v: View) {
        // The optimization routine runs on the IO dispatcher. It receives the launched coroutine's
        // scope as well as this loader and the context.
        launch(Dispatchers.IO) {
            var loadingRoutine =
                OptimizerLoadingRoutine(this, this@OptimizerContentsLoaderKt, mContext)
            loadingRoutine.run()
        }
    }

    /**
     * 스포트라이트 렌더링
     */
    private fun scheduleOnboarding() {
        // Onboarding is considered only while the screen is on and the preference still asks for
        // it; it is then shown 500 ms later on the main looper.
        if(LibraryConfig.isScreenOn(mContext)){
            if (OptimizerPreferences.getInstance(mContext).showOnBoarding) {
                Handler(Looper.getMainLooper()).postDelayed({
                    showOnboarding()
                }, 500)
            }
        }
    }

    /**
     * 레이아웃이 끝난 이후 온보딩 노출 여부를 확인한다.
     */
    private fun scheduleOnboardingCheck() {
        // Posting to the gauge container defers the check until after the pending layout pass,
        // when showOnboarding can read non-zero widths and heights for its targets.
        binding.screenOptimizerBatterProgressContainer.post {
            scheduleOnboarding()
        }
    }

    /**
     * 스포트라이트 온보딩 노출
     */
    private fun showOnboarding() {

        // Ends up holding both targets in page order, gauge first and device info second; the
        // indicator counts and the Next button depend on that order.
        val firstItemSpotlight = ArrayList<Target>()
        val firstOnboardingBinding: OnboardingBinding
        val firstText: String
        val padding = dpToPixel(mContext, 5.0)

        //첫번째(프로그래스) 밝게 처리할 영역 설정
        binding.screenOptimizerProgressbar.let {

            firstOnboardingBinding = OnboardingBinding.inflate(LayoutInflater.from(mContext))
            // The circle radius is half the gauge width. A 600 px wide gauge gives radius 300, and
            // the flicker ring reaches 300 plus the 5 dp padding in pixels.
            val radius = it.width / 2f
            firstItemSpotlight.add(
                Target.Builder()
                    .setAnchor(it)
                    .setShape(Circle(radius))
                    .setEffect(FlickerEffect((radius + padding), Color.argb(30, 255,255,255)))
                    .setOverlay(firstOnboardingBinding.root)
                    .build()
            )

            //텍스트
            firstText = mContext.getString(R.string.fassdk_optimizer_onboarding_1)

            //텍스트 화면에 출력
            positionOnboardingText(
                firstOnboardingBinding,
                it,
                firstItemSpotlight[0],
                firstText,
                dpToPixel(mContext, 24.0)

            )
        }

        //두번째(하단정보)영역
        binding.screenOptimizerDeviceInfoContainer.let {

            //두번째 페이지 뷰바인딩
            val secondOnboardingBinding = OnboardingBinding.inflate(LayoutInflater.from(mContext))

            // The rounded rectangle matches the container exactly. Its glow rectangle is padding
            // pixels wider and taller and uses the same 10 dp corner radius.
            val cornerRadius = dpToPixel(mContext, 10.0).toFloat()

            //밝게 처리할 영역 설정
            firstItemSpotlight.add(
                Target.Builder()
                    .setAnchor(it)
                    .setShape(RoundedRectangle(it.height.toFloat(), it.width.toFloat(), cornerRadius))
                    .setEffect(
                        RoundRectEffect(
                        (it.width + padding).toFloat(),
                        (it.height + padding).toFloat(),
                        cornerRadius,
                        Color.argb(30, 255, 255, 255))
                    )
                    .setOverlay(secondOnboardingBinding.root)
                    .build()
            )

            //온보딩 인디게이터 셋팅
            addIndicators(firstOnboardingBinding, 1, firstItemSpotlight.size)

            //텍스트 출력
            positionOnboardingText(
                secondOnboardingBinding,
                it,
                firstItemSpotlight[1],
                mContext.getString(R.string.fassdk_optimizer_onboarding_2),
                dpToPixel(mContext, 20.0),
            )

            // The second page's text is restyled after positionOnboardingText measured it, so its
            // placement uses the size it had at measuring time.
            secondOnboardingBinding.optimizerOnboardingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            secondOnboardingBinding.optimizerOnboardingText.typeface = Typeface.DEFAULT

            secondOnboardingBinding.optimizerOnboardingButton.text = mContext.getString(R.string.fassdk_optimizer_start)

            // Both pages get their indicators only after both targets exist, so size is 2 on each
            // page: page 1 fills dot 1 and page 2 fills dot 2.
            addIndicators(secondOnboardingBinding, 2, firstItemSpotlight.size)

            com.lantatix.util.GraphicsUtil.setTypepace(firstOnboardingBinding.root)

            com.lantatix.util.GraphicsUtil.setTypepace(secondOnboardingBinding.root)

            val bannerHeight = AndroidUtils.getNavBarHeight(mContext)
            (firstOnboardingBinding.optimizerOnboardingBottomContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bannerHeight
            (secondOnboardingBinding.optimizerOnboardingBottomContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bannerHeight

            // Any spotlight left from an earlier call is finished first, since the shared field
            // holds only one. The cast requires the context to be an Activity; any other Context
            // throws ClassCastException.
            spotlight?.finish()
            spotlight = Spotlight.Builder(mContext as Activity)
                .setTargets(firstItemSpotlight)
                .setBackgroundColor(0xE6000000.toInt())
                .setDuration(500L)
                .setAnimation(DecelerateInterpolator(2f))
                .build()

            // Starts on page 1. The page-1 buttons move on to page 2 or dismiss; page 2 hides its
            // skip button, and its main button also dismisses.
            spotlight?.start()
            FirebaseAnalyticsHelper.getInstance(mContext).writeLog("온보딩_진입_1페이지")

            firstOnboardingBinding.optimizerOnboardingButton.setOnClickListener { v -> onOnboardingNext(v) }
            firstOnboardingBinding.optimizerOnboardingSkipButton.setOnClickListener { v -> onOnboardingSkip(v) }

            secondOnboardingBinding.optimizerOnboardingButton.setOnClickListener { v -> onOnboardingStart(v) }
            secondOnboardingBinding.optimizerOnboardingSkipButton.visibility = View.GONE
        }

    }
    /**
     * Moves Spotlight to the second target. The preference stays true until a dismiss.
     */
    private fun onOnboardingNext(v: View) {
        //다음페이지로 이동
        spotlight?.next()
        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("온보딩_진입_2페이지")
    }
    private fun onOnboardingSkip(v: View) {
        //온보딩 더이상보여주지 않음
        dismissOnboarding()
        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("온보딩_클릭_건너뛰기")
    }

    private fun onOnboardingStart(v: View) {
        //온보딩 더이상보여주지 않음
        dismissOnboarding()
        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("온보딩_클릭_시작하기")
    }

    /**
     * Clearing the preference first means later onResume calls schedule nothing, and
     * canShowBannerAD and the next setView's updateWideBannerFlag no longer block banners.
     */
    private fun dismissOnboarding() {
        //온보딩 더이상보여주지 않음
        OptimizerPreferences.getInstance(mContext).showOnBoarding = false
        spotlight?.finish()
        spotlight = null
    }

    //온보딩 인디게이터 셋팅
    private fun addIndicators(onboardingBinding: OnboardingBinding, pos: Int, size: Int) {
        // Each dot is 8 dp square. Every dot except the last gets a 12 dp end margin, so size 2
        // gives a dot, a 12 dp gap, then a dot.
        val indicatorMargin = dpToPixel(mContext, 8.0)
        val indicatorNotLastMargin = dpToPixel(mContext, 12.0)
        for (i in 1..size) {
            // pos is 1-based like i. The dot whose index equals pos gets the filled oval and the
            // others get the outline.
            val isActivated = (i == pos)
            val isLast = (i == size)

            ImageView(mContext).also {
                val layoutParams = ViewGroup.MarginLayoutParams(indicatorMargin, indicatorMargin)
                if (isActivated) {
                    // 현재 인디게이터
                    it.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.fassdk_optimizer_bg_oval
                        )
                    )
                } else {
                    //그외 인디게이터
                    it.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.fassdk_optimizer_bg_oval_outline
                        )
                    )
                }

                if (isLast) {
                    //마지막인경우 여백 0
                    layoutParams.marginEnd = 0
                } else {
                    //아닌경우 여백 필요함
                    layoutParams.marginEnd = indicatorNotLastMargin
                }
                // Dots are appended, so every call adds size more views to the container.
                onboardingBinding.optimizerOnboardingIndicatorContainer.addView(it, layoutParams)
            }
        }
    }

    private fun positionOnboardingText(
        onboardingBinding: OnboardingBinding,
        anchorView: View,
        spotlight: Target,
        text: String,
        padding: Int
    ) {
        // Sets the text before measuring, so the measured height reflects the real wrapped lines.
        onboardingBinding.optimizerOnboardingText.text = text
        // Width is the content view's width minus the text's start and end margins, used as an
        // AT_MOST bound with an unspecified height.
        val screenWidth = (mContext as Activity).findViewById<View>(android.R.id.content).width
        val width = screenWidth - (onboardingBinding.optimizerOnboardingText.layoutParams as ViewGroup.MarginLayoutParams).marginStart - (onboardingBinding.optimizerOnboardingText.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        onboardingBinding.optimizerOnboardingText.measure(widthSpec, heightSpec)
        // With the anchor at the view's centre, this puts the text's bottom padding px above the
        // view's top edge. Anchor y 900, view height 400, text height 120 and padding 60 give 900
        // - 200 - 120 - 60 = 520.
        val y = spotlight.anchor.y - anchorView.height / 2f - onboardingBinding.optimizerOnboardingText.measuredHeight - padding
        onboardingBinding.optimizerOnboardingText.y = y.toFloat()
    }

    /**
     * The two-string default list rolls, while a single charging or low-battery entry stays still.
     * The adapter is reattached on every call before rolling starts or stops.
     */
    private fun updateBatteryStateRolling() {

        //롤업 텍스트 업데이트
        binding.screenOptimizerRollingBatteryState.setAdapter(batteryStateAdapter)

        // 리스트 사이즈가 2개 이상일때만 롤업 작동
        if (batteryStateList.size > 1) {
            binding.screenOptimizerRollingBatteryState.startRolling()
        } else {
            binding.screenOptimizerRollingBatteryState.stopRolling()
        }

        LogUtil.e(logTag, "batteryStateList : $batteryStateList")
    }

    /**
     * Same destination as onBatteryInfoClick but logs a different event; analytics errors are
     * caught, so they cannot break the click.
     */
    private fun onDetailsButtonClick(v: View) {
        val intent = OptimizerMainActivity.getIntent(mContext)
        request.doUnlockClick(intent, false)
        //스크린지정원터치 클랙이벤트 수집
        try {
            FirebaseAnalyticsHelper.getInstance(mContext).writeLog("SCREEN_ACTIVITY_BTN_LEFT")
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun onCheckButtonClick(v: View) {
        // Unlike the other clicks, this passes an Intent that names no component, only an action
        // string, and true as the second argument.
        val intent = Intent()
        intent.action = "ACTION_SAVE_SCORE_AND_CLOSE"
        request.doUnlockClick(intent, true)
        //스크린지정원터치 클랙이벤트 수집
        try {
            FirebaseAnalyticsHelper.getInstance(mContext).writeLog("SCREEN_ACTIVITY_BTN_RIGHT")
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun onBatteryInfoClick(v: View) {
        val intent = OptimizerMainActivity.getIntent(mContext)
        request.doUnlockClick(intent, false)
        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("사이드바_클릭_배터리상세")
    }

    private fun onShapeSettingClick(v: View) {
        // Dismissing the dialog, including by cancel, triggers onShapeDialogDismiss.
        val dialog = ProgressShapeDialog(mContext)
        dialog.setOnDismissListener { d -> onShapeDialogDismiss(d) }
        dialog.show()
        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("사이드바_클릭_디자인")
    }

    /**
     * Redraws from the stored data. If no battery callback has arrived yet, the temperature falls
     * back to 30 degrees and the gauge colour to level 100.
     */
    private fun onShapeDialogDismiss(d: DialogInterface) {
        //사이드바 설정변경이후 각 영역 값을 변경한다.
        setupProgressBar()
        updateTemperatureInfo(batteryStatusData)
        updateProgressBarColors()
    }

    /**
     * Only a BitmapDrawable is resized, by creating a new filtered bitmap at width by height; any
     * other drawable type comes back unchanged at its own size.
     */
    private fun scaleDrawable(drawable: Drawable, width: Int, height: Int): Drawable {
        val bitmapDrawable = drawable as? BitmapDrawable
        val bitmap = bitmapDrawable?.bitmap

        // 리소스 스케일 맞추기 => 이미지 안튜닝
        return if (bitmap != null) {
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            BitmapDrawable(mContext.resources, scaledBitmap)
        } else {
            drawable
        }
    }

    /**
     * The same colour for both ends of the gradient gives a single solid gauge colour, chosen from
     * the level and the current shape mode.
     */
    private fun updateProgressColor(batteryLevel: Int) = with(binding.screenOptimizerProgressbar) {
        val circleMode = OptimizerPreferences.getInstance(mContext).progressShapeMode

        val color = BatteryStatusManager.getInstance(mContext)
            .getLevelProgressColor(batteryLevel, circleMode)

        setProgressStartColor(color)
        setProgressEndColor(color)
    }
    private fun updateBatteryLevel(batteryLevel: Int) {
        //배터리 잔량 표시 => 원형 프로그래스바
        binding.screenOptimizerProgressbar.progress = batteryLevel
        // The text is built from the bar's progress after assignment, so it shows whatever value
        // the bar kept.
        binding.screenOptimizerProgressText.text = TextHelper.appendPercentUnit(mContext, binding.screenOptimizerProgressbar.progress.toString())

        updateProgressColor(batteryLevel)
    }

    private fun loadProgressIcon(iconResId: Int?) {
        // Glide's submit().get() blocks, so the fetch runs on an IO coroutine and only
        // setProgressIcon moves to Main. The scope is created here and not stored, so the load is
        // not tied to the page; on failure the stack trace is printed and the gauge keeps its
        // previous icon.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bitmap = Glide.with(mContext)
                    .asBitmap()
                    .load(iconResId)
                    .submit()
                    .get()

                withContext(Dispatchers.Main) {
                    binding.screenOptimizerProgressbar.setProgressIcon(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called from setView, setPreview and after the shape dialog. Max, background colour, line
     * count and style are reset first, so the default branch's style and background do not carry
     * over into modes 1 to 3.
     */
    private fun setupProgressBar() {
        //프로그래스바 디자인 리소스들...
        binding.screenOptimizerProgressbar.let {
            it.max = 100
            it.progressBackgroundColor = -1711276033
            it.lineCount = 30
            // The first call stores the layout's style; every later call restores that stored
            // value before the branch below.
            val initialStyle = defaultProgressStyle ?: it.style.also { s -> defaultProgressStyle = s }
            it.style = initialStyle

            //잔량에 따라 프로그래스바 바뀌는 색 정보를 업데이트 한다.
            updateProgressColor(batteryStatusData?.batteryLevel ?: 100)
            // This is the value the shape dialog changes. Modes 1, 2 and 3 pick an icon by
            // resource name and a stroke width, and any other value uses the default branch, which
            // loads no icon.
            val circleMode = OptimizerPreferences.getInstance(mContext).progressShapeMode

            //프로그래스바 디자인 셋팅
            when (circleMode) {
                // 프로그래스타입 1번 원형
                1 -> {
                    // The icon loads asynchronously, so it can appear after the stroke widths have
                    // been applied.
                    loadProgressIcon(resourceLoader.drawable.get("fassdk_icon_fassdk_screen_icon_battery_circle_now"))
                    it.setProgressStrokeWidth(dpToPixel(mContext, 12.0))
                    it.setProgressBackgroundStrokeWidth(dpToPixel(mContext, 12.0))
                }

                // 프로그래스타입 2번 heart
                2 -> {
                    loadProgressIcon(resourceLoader.drawable.get("fassdk_icon_fassdk_screen_icon_battery_heart_now"))
                    it.setProgressStrokeWidth(dpToPixel(mContext, 10.0))
                    it.setProgressBackgroundStrokeWidth(dpToPixel(mContext, 10.0))
                }

                // 프로그래스타입 3번 별모양
                3 -> {
                    loadProgressIcon(resourceLoader.drawable.get("fassdk_icon_fassdk_screen_icon_battery_sparkle_now"))
                    it.setProgressStrokeWidth(dpToPixel(mContext, 10.0))
                    it.setProgressBackgroundStrokeWidth(dpToPixel(mContext, 10.0))
                }

                // 그외 기본타입
                else -> {
                    // style 2 is set only here; modes 1 to 3 use the layout's original style.
                    it.style = 2
                    // The default mode replaces the background colour set above and uses a thinner
                    // stroke, 6 dp for progress and 3 dp for the background.
                    it.progressBackgroundColor = 0x4CFFFFFF
                    it.setProgressStrokeWidth(dpToPixel(mContext, 6.0))
                    it.setProgressBackgroundStrokeWidth(dpToPixel(mContext, 3.0))
                }
            }

        }
    }
    /**
     * Rebuilds the rolling list only when the BatteryManager status differs from the last
     * callback. The default is two strings. Charging below 100 replaces them with one icon line,
     * and discharging or not-charging at 15 or less replaces them with one charge prompt. For
     * example, discharging at 12 gives one entry that stays still. Because the check looks only at
     * the status, a level that crosses 15 under an unchanged status keeps the earlier list.
     */
    private fun updateBatteryStatusText(data: BatteryStatusData) {

        val batteryStatus = data.batteryStatus

        if (batteryStatus != lastBatteryStatus) {
            //배터리 상태 변화 체크하여 텍스트 변경
            batteryStateList.clear()
            //배터리 최적화 텍스트 => 초기값
            batteryStateList.add(
                resourceLoader.getString("fassdk_battery_optimizer")
            )
            batteryStateList.add(
                resourceLoader.getString("fassdk_optimizer_click_here_for_optimizer")
            )
            //배터리 최적화 상태 변경
            when (batteryStatus) {
                BatteryManager.BATTERY_STATUS_CHARGING -> {
                    // Charging at exactly 100 keeps the two default strings.
                    if (data.batteryLevel != 100) {
                        batteryStateList.clear()

                        // data.fastCharging picks the quick-charging string and drawable;
                        // otherwise the AC string and the battery drawable are used.
                        if (data.fastCharging) {
                            val fastChargingString =
                                mContext.getString(
                                    R.string.fassdk_optimizer_battery_status_charging_quick
                                )
                            batteryStateList.add(
                                buildIconText(
                                    fastChargingString,
                                    ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.fassdk_icon_fassdk_screen_menu_fastbattery
                                    )
                                )
                            )

                        } else {
                            val chargingAcString =
                                mContext.getString(
                                    R.string.fassdk_optimizer_battery_status_charging_ac
                                )
                            batteryStateList.add(
                                buildIconText(
                                    chargingAcString,
                                    ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.fassdk_icon_fassdk_screen_menu_battery
                                    )
                                )
                            )
                        }
                    }
                }
                //충전중이지 않은 상태
                BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING ->  {
                    //현재 배터리 잔량이 15% 이하 인경우
                    if (data.batteryLevel <= 15) {
                        // The level test is inclusive: 15 counts as low and 16 keeps the defaults.
                        batteryStateList.clear()
                        //충전을 유도하기 위해서
                        batteryStateList.add(
                            resourceLoader.getString("fassdk_optimizer_required_charging")
                        )
                    }
                }
            }

            updateBatteryStateList()

        }
        lastBatteryStatus = batteryStatus
    }

    /**
     * Prefixes a space and, when an icon is given, places a CommonsenseImageSpan over that single
     * character (range 0 to 1), so the icon is drawn in place of the space. With a null icon the
     * result is the text with a leading space.
     */
    private fun buildIconText(text: String, icon: Drawable?): CharSequence {
        val builder =
            SpannableString(
                " "
                        + text
            )

        if (icon != null) {
            val iconSize = dpToPixel(mContext, 16.0)
            val drawable = scaleDrawable(icon, iconSize, iconSize)
            // The icon is tinted with SRC_IN, so only its shape is kept and it is filled with that
            // one colour.
            drawable.colorFilter =
                PorterDuffColorFilter(-7882174, PorterDuff.Mode.SRC_IN)

            drawable.setBounds(
                0,
                0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight
            ) //요거 안하면 아이콘 안보임
            val span =
                CommonsenseImageSpan(drawable)

            builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return builder
    }

    /**
     * Must run before anything that calls updateBatteryStateList or adjustLayoutForScreenSize,
     * because both use this lateinit adapter. The adapter receives the same list object that
     * updateBatteryStatusText edits.
     */
    private fun setupBatteryStateAdapter() {
        // 롤업텍스트 어댑터 설정
        this.batteryStateAdapter = TextRollingAdapter(mContext, batteryStateList)

        //롤업 텍스트 타입 설정
        binding.screenOptimizerRollingBatteryState.setRollingOrientation(1001)
        // Each item stays for 4000 ms before the next roll.
        binding.screenOptimizerRollingBatteryState.setRollingPauseTime(4000)
    }

    /**
     * Shows the remaining-time text from BatteryStatusData. Only when CommonUtil.isKoreanLocale()
     * is true, the part after the later unit is enlarged to 16 sp.
     */
    private fun updateBatteryTime(data: BatteryStatusData) {

        // 배터리 시간 업데이트
        val batteryTimeTextWithState: CharSequence = data.getBatteryTimeWithState(mContext)
        val spannable: Spannable =
            SpannableString(batteryTimeTextWithState)

        if (CommonUtil.isKoreanLocale()) {
            val hourText: String =
                mContext.getString(R.string.fassdk_optimizer_time_hour_text)
            val minuteText: String =
                mContext.getString(R.string.fassdk_optimizer_time_minute_text)

            val hourIndex: Int = batteryTimeTextWithState.indexOf(hourText)
            val minuteIndex: Int = batteryTimeTextWithState.indexOf(minuteText)

            // indexOf gives -1 for a missing unit, so this picks whichever unit occurs later. With
            // hour at 1 and minute at 5, minute wins, and for a one-character unit the span runs
            // from 6 to the end.
            val isFirstHour: Boolean = hourIndex > minuteIndex
            val firstIndex: Int =
                if (isFirstHour) hourIndex else minuteIndex
            val secondIndex: Int =
                if (isFirstHour) batteryTimeTextWithState.indexOf(hourText) + hourText.length 
                else batteryTimeTextWithState.indexOf(minuteText) + minuteText.length 
            val endIndex: Int = batteryTimeTextWithState.length

            // If neither unit is found, firstIndex is -1, and a unit at index 0 also fails this
            // test, so no span is set in either case.
            if (firstIndex > 0) {
                spannable.setSpan(
                    AbsoluteSizeSpan(GraphicsUtil.spToPixel(mContext, 16.0f)), secondIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        binding.screenOptimizerBatteryTime.text = spannable
    }


    private fun setupLoadingAnimation() {

        //로딩 애니메이션 처리 클래스
        loadingUtil = object : OptimizerLoadingUtil(mContext, binding.layoutOptimizerScreenLoading) {}

        //로딩 애니메이션 종료가 완료된이후 색션영역을 표시한다. => 최적화 프로세스 시작 가능
        (loadingUtil as OptimizerLoadingUtil).setAnimatorListner(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                // When the loading animation ends, the gauge container fades in from alpha 0 to 1
                // over 300 ms; this container is also the target whose tap starts the optimization
                // routine.
                binding.screenOptimizerBatterProgressContainer.let { it ->
                    it.alpha = 0f
                    it.animate().setDuration(300L).alpha(1f)
                    it.visibility = View.VISIBLE
                }

                FirebaseAnalyticsHelper.getInstance(mContext).writeLog("배터리최적화_첫화면_완료")
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }

    /**
     * The three detail areas open the detail activity on their own pages, and the gauge container
     * starts the optimization routine.
     */
    private fun setClickListeners() {
        binding.screenOptimizerStorageInfoContainer.setOnClickListener { v -> onStorageInfoClick(v) }
        binding.screenOptimizerMemoryInfoContainer.setOnClickListener { v -> onMemoryInfoClick(v) }
        binding.screenOptimizerTemperatureInfoContainer.setOnClickListener { v ->
            onTemperatureInfoClick(
                v
            )
        }
        binding.screenOptimizerBatterProgressContainer.setOnClickListener { v ->
            onBatteryProgressClick(
                v
            )
        }
    }
    /**
     * Null data uses 30 degrees, which falls in the normal band. The bands are exclusive at the
     * top: 45.0 gives step 2 (warning), 45.1 gives step 3 (danger), and 40.0 gives step 1.
     */
    private fun updateTemperatureInfo(data: BatteryStatusData?) {

        val currentTemp = data?.tempInCelsius ?: 30f
        //온도 상태 정보 업데이트
        val tempColor = BatteryStatusManager.getInstance(mContext)
            .getTemperatureProgressColor(currentTemp)
        binding.screenOptimizerTemperatureProgressBar.stepDoneColor = tempColor

        var tempTextColor = tempColor
        // Text follows the bar colour except for this one value, which is swapped for the theme
        // colour in the same way as in resolveTextColor.
        if(tempColor==-7882174){
            tempTextColor = ContextCompat.getColor(mContext,R.color.apps_theme_color)
        }

        binding.screenOptimizerTempertureState.setTextColor(tempTextColor)

        when{
            currentTemp>45 -> {
                binding.screenOptimizerTemperatureProgressBar.step = 3
                binding.screenOptimizerTempertureState.text = resourceLoader.getString("fassdk_optimizer_temperature_danger")
            }
            currentTemp>40 -> {
                binding.screenOptimizerTemperatureProgressBar.step = 2
                binding.screenOptimizerTempertureState.text = resourceLoader.getString("fassdk_optimizer_temperature_warning")
            }
            else -> {
                binding.screenOptimizerTemperatureProgressBar.step = 1
                binding.screenOptimizerTempertureState.text = resourceLoader.getString("fassdk_optimizer_temperature_normal")
            }
        }

    }
    /**
     * max 3 matches the three steps updateTemperatureInfo uses. The bar starts at step 1 with the
     * normal text until data arrives.
     */
    private fun setupTemperatureBar() {
        //온도 프로그래스바 초깃값 셋팅
        binding.screenOptimizerTemperatureProgressBar.stepMargin = dpToPixel(mContext,4.0)
        binding.screenOptimizerTemperatureProgressBar.stepRadius = (dpToPixel(mContext,4.0)).toFloat()
        binding.screenOptimizerTemperatureProgressBar.stepDoneColor = resourceLoader.getColor("apps_theme_color")
        binding.screenOptimizerTemperatureProgressBar.stepUndoneColor = 0x33FFFFFF
        binding.screenOptimizerTemperatureProgressBar.max = 3
        binding.screenOptimizerTemperatureProgressBar.step = 1
        binding.screenOptimizerTempertureState.text = resourceLoader.getString("fassdk_optimizer_temperature_normal")
    }

    private fun updateStorageInfo() {

        // StorageInfo is built again on each battery callback, so the figure is reread every time.
        val storageInfo = StorageInfo(mContext)
        val sUsedPercentInt = storageInfo.getUsingSpacePercentToInt()
        var sUsedPercentText = sUsedPercentInt.toString()

        //저장공강 정보 업데이트
        binding.screenOptimizerStorageProgressBar.progress = sUsedPercentInt

        //퍼센트 단위를 붙인다.
        sUsedPercentText = TextHelper.appendPercentUnit(mContext, sUsedPercentText)

        // The text is replaced only when non-empty; otherwise the previous value stays.
        if (!TextUtils.isEmpty(sUsedPercentText)) {
            binding.screenOptimizerStorageInfo.text = sUsedPercentText
        }

    }

    private fun updateMemoryInfo() {

        // Update the memory bar
        val totalMB: Long
        val availableMB: Long
        val memoryStatus = MemoryStatus(mContext)
        totalMB = memoryStatus.totalMemory
        availableMB = memoryStatus.usingMemory

        // Long integer division truncates: 1500 used of 4000 total gives 150000 / 4000 = 37. The
        // same number drives the bar and the text. totalMemory must be non-zero, since Long
        // division by zero throws ArithmeticException.
        val percent = (availableMB * 100 / totalMB).toInt()

        var usedPercentText = percent.toString()
        usedPercentText = TextHelper.appendPercentUnit(mContext, usedPercentText)

        //램 정보 업데이트
        binding.screenOptimizerMemoryInfoPercent.text = usedPercentText
        binding.screenOptimizerMemoryProgress.progress = percent
    }

    /**
     * Maps one colour value from BatteryStatusManager to the app theme colour and passes every
     * other colour through unchanged.
     */
    private fun resolveTextColor(colorFromManager: Int): Int {
        return if (colorFromManager == -7882174) {
            ContextCompat.getColor(mContext, R.color.apps_theme_color)
        } else {
            colorFromManager
        }
    }

    /**
     * Uses the manager's general progressColor, not one based on level. Both percent text colours
     * are set on every call, so updateProgressBarColors sets them twice with the same value.
     */
    private fun applyProgressColor(progressBar: ProgressBar) {
        val progressColor = BatteryStatusManager.getInstance(mContext).progressColor

        val textColor = resolveTextColor(progressColor)
        binding.screenOptimizerMemoryInfoPercent.setTextColor(textColor)
        binding.screenOptimizerStorageInfo.setTextColor(textColor)

        val layerDrawable = progressBar.progressDrawable

        // The bar tint changes only when the progress drawable is a LayerDrawable whose progress
        // layer is a ScaleDrawable wrapping a GradientDrawable. Any other structure leaves the bar
        // untouched, and a failed cast is caught silently.
        if (layerDrawable is LayerDrawable) {
            val progressDrawable = layerDrawable.findDrawableByLayerId(resourceLoader.id.get("progress"))

            if (progressDrawable is ScaleDrawable) {
                try {
                    val shapeDrawable = progressDrawable.drawable as GradientDrawable
                    shapeDrawable.setColor(progressColor)

                    progressBar.progressDrawable = layerDrawable
                } catch (_: Exception) {

                }
            }
        }
    }

    private fun updateProgressBarColors() {
        applyProgressColor(binding.screenOptimizerMemoryProgress)
        applyProgressColor(binding.screenOptimizerStorageProgressBar)

    }

    /**
     * Applies larger sizes only on tall screens; other screens keep the layout's sizes, and
     * nothing here sets them back. It uses batteryStateAdapter, so it must run after
     * setupBatteryStateAdapter. Every value is absolute, so repeating it on each onResume sets the
     * same sizes again.
     */
    private fun adjustLayoutForScreenSize() {
        val displayMetrics = mContext.resources.displayMetrics
        val screenRatio = displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels.toFloat()
        // Density times 160 gives dpi; for example, density 2.625 gives 420.
        val density = displayMetrics.density * 160

        // 1080x2400 gives a ratio of 2.22, over 1.93, so it counts as tall. 1080x2076 gives 1.92,
        // which counts only at exactly 420 dpi.
        if (screenRatio > 1.93 || (screenRatio > 1.91 && density == 420f)) {

            //배터리 잔량 그래프 레이아웃
            binding.screenOptimizerProgressbar.layoutParams.width = dpToPixel(mContext, 220.0)
            binding.screenOptimizerProgressbar.layoutParams.height = dpToPixel(mContext, 220.0)
            //로딩 레이아웃 사이즈 변경
            binding.layoutOptimizerScreenLoading.root.layoutParams.width = dpToPixel(mContext, 380.0)
            binding.layoutOptimizerScreenLoading.root.layoutParams.height = dpToPixel(mContext, 380.0)

            // 배터리 잔량값 텍스트 사이즈 변경
            binding.screenOptimizerProgressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)

            //롤업되는 배터리상태 텍스트 사이즈 변경
            batteryStateAdapter.setTextSize(16)

            //배터리 시간 텍스트 사이즈 변경
            binding.screenOptimizerBatteryTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)

            //배터리시간, 배터리타입 레이아웃 마진
            (binding.screenOptimizerTimeInfoContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dpToPixel(mContext, 44.0)
            (binding.screenOptimizerDeviceInfoContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dpToPixel(mContext, 43.0)

            //배터리 상세정보 > 저장공간 | 활성서비스 | cpu 값 레이아웃 마진
            val deviceInfoMargin = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 16.0)
            val groupMargin = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 20.0)

            //저장공간 레이아웃
            (binding.screenOptimizerStorageInfoInnerContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = deviceInfoMargin
            //cpu 레이아웃
            (binding.screenOptimizerTemperatureInfoInnerContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = deviceInfoMargin
            //활성서비스 레이아웃
            (binding.screenOptimizerMemoryInfoInnerContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = deviceInfoMargin

            //저장공간 레이아웃
            (binding.screenOptimizerStorageInfoInnerContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = groupMargin
            //cpu 레이아웃
            (binding.screenOptimizerTemperatureInfoInnerContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = groupMargin
            //활성서비스 레이아웃
            (binding.screenOptimizerMemoryInfoInnerContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = groupMargin

            //저장공간 사용량 텍스트 사이즈
            binding.screenOptimizerStorageInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
            // Auto-size lets the value shrink from 17 sp down to 9 sp in 1 sp steps when it does
            // not fit; the titles below do the same from 14 sp to 8 sp.
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.screenOptimizerStorageInfo, 9, 17, 1, TypedValue.COMPLEX_UNIT_SP)

            //메모리 사용량 텍스트 사이즈
            binding.screenOptimizerMemoryInfoPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.screenOptimizerMemoryInfoPercent, 9, 17, 1, TypedValue.COMPLEX_UNIT_SP)

            //온도 상태 텍스트 사이즈
            binding.screenOptimizerTempertureState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.screenOptimizerTempertureState, 9, 17, 1, TypedValue.COMPLEX_UNIT_SP)

            //저장공간 중요도 텍스트 사이즈
            binding.screenOptimizerStorageInfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.screenOptimizerStorageInfoTitle, 8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
            (binding.screenOptimizerStorageInfoTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 8.0)

            //메모리 정보 텍스트 사이즈
            binding.screenOptimizerMemoryInfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.screenOptimizerMemoryInfoTitle, 8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
            (binding.screenOptimizerMemoryInfoTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 8.0)

            //온도 중요도 텍스트 사이즈
            binding.screenOptimizerTempertureTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.screenOptimizerTempertureTitle, 8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
            (binding.screenOptimizerTempertureTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 8.0)

            //저장공간 프로그래스바 레이아웃
            (binding.screenOptimizerStorageProgressBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 16.0)
            //활성서비스 프로그래스바 레이아웃
            (binding.screenOptimizerMemoryProgress.layoutParams as ViewGroup.MarginLayoutParams).topMargin = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 16.0)
            //CPU 프로그래스바 레이아웃
            (binding.screenOptimizerTemperatureProgressBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 16.0)

            //저장공간 프로그래스바 높이
            binding.screenOptimizerStorageProgressBar.layoutParams.height = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 8.0)
            //활성서비스 프로그래스바 높이
            binding.screenOptimizerMemoryProgress.layoutParams.height = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 8.0)
            //cpu 프로그래스바 높이
            binding.screenOptimizerTemperatureProgressBar.layoutParams.height = com.lantatix.util.GraphicsUtil.dpToPixel(mContext, 8.0)
        }
    }

    /**
     * The banner is wanted only when the base class asks for it and onboarding is finished. It is
     * evaluated only in setView, so finishing onboarding does not enable the banner until the next
     * setView.
     */
    private fun updateWideBannerFlag() {
        wideBannerAdEnabled = if (isNeedToShowWideBannerAD) {
            !OptimizerPreferences.getInstance(mContext).showOnBoarding
        } else {
            false
        }
    }

    /**
     * hideAd clears the wide flag, so after a failed or closed wide banner this returns true once
     * onboarding is done.
     */
    override fun canShowBannerAD(): Boolean {

        var canShowAd = true

        //큰 배너광고가 노출되거나 온보딩이 진행중인경우 미노출
        if(wideBannerAdEnabled || OptimizerPreferences.getInstance(mContext).showOnBoarding) {
            canShowAd = false
        }
        return canShowAd
    }

    /**
     * Nothing is loaded in advance; the listener is told at once, with 1.
     */
    override fun prepareContents(listener: OnPreparedListener?) {
        listener?.onPrepared(1)
    }

    /**
     * Order matters. The banner flag is fixed before layout, and inflateBinding comes first among
     * the view calls because the rest read binding. The adapter must exist before
     * observeBatteryData, since a callback rebuilds the rolling list through it, and before
     * adjustLayoutForScreenSize.
     */
    override fun setView(layout: LinearLayout?) {
        updateWideBannerFlag()
        inflateBinding(layout)
        setupProgressBar()
        setupTemperatureBar()
        setupBatteryStateAdapter()
        observeBatteryData()
        updateProgressBarColors()
        adjustLayoutForScreenSize()
        setClickListeners()
        setupLoadingAnimation()
    }

    /**
     * Sets up a preview without click listeners, banner or loading animation. It inflates into the
     * preview parent, starts observing and resumes the manager itself; the first battery callback
     * fills the views, and releasePreview then reports readiness and shuts the manager down.
     */
    override fun setPreview(data: ThemePreviewData){

        themePreviewData = data

        inflateBinding(data.parentsView)

        //배터리정보가 수집된전까지 기본 100%로 셋팅한다.
        setupProgressBar()
        setupBatteryStateAdapter()
        setupTemperatureBar()
        updateProgressBarColors()
        adjustLayoutForScreenSize()

        observeBatteryData()
        batteryStatusManager.onResume()
    }

    /**
     * Runs after setView. The rolling list is refreshed from what is stored, the manager restarts,
     * and onboarding is checked again after layout. Because onPause discards the spotlight, an
     * onboarding that was never dismissed starts again from page 1 on each resume.
     */
    override fun onResume() {
        //배너광고 로드성공인경우 하단 배너 노출
        loadNativeAd()
        //배터리 상태 롤업 텍스트 갱신
        updateBatteryStateList()
        //화면사이즈에 따라서 레이아웃 가이드 업데이트
        adjustLayoutForScreenSize()
        // 배터리 데이터 업데이트
        batteryStatusManager.onResume()
        //온보딩 처리
        scheduleOnboardingCheck()
    }

    /**
     * Stops the manager and the rolling, and drops the spotlight without touching the preference,
     * so a pending onboarding is shown again on the next resume.
     */
    override fun onPause() {
        //배터리정보 수집 스톱
        batteryStatusManager.onPause()
        //롤업 텍스트 중지
        binding.screenOptimizerRollingBatteryState.stopRolling()
        //스포트라이트 종료
        spotlight?.finish()
        spotlight = null
    }

    /**
     * Refresh reuses loadNativeAd, so it also does nothing once hideAd has cleared the wide flag.
     */
    override fun onNativeAdRefresh() {
        loadNativeAd()
    }

    /**
     * Requests a native banner into the ad container only while the screen is on and the wide flag
     * is set. A failure, an exception while building the view, or the close button all go through
     * hideAd, which also stops further loads.
     */
    private fun loadNativeAd() {
        if (LibraryConfig.isScreenOn(mContext) && wideBannerAdEnabled) {
            request?.doLoadNativeBanner(binding.screenOptimizerADContainer, object : FineADListener.SimpleFineADListener() {
                override fun onADFailed(error: FineADError?) {
                    hideAd()
                }

                override fun onADLoaded(adView: FineADView?) {
                    try {
                        // The ad is wrapped in a WideAdBannerView whose close button destroys the
                        // ad before hiding the container.
                        val bannerView = WideAdBannerView(mContext).apply {
                            addAdContentsView(adView)
                            setCloseButtonListener { v: View? ->
                                adView?.destroy()
                                hideAd()
                            }
                        }

                        // Old views are removed first, so a refresh replaces the banner and does
                        // not stack a second one.
                        binding.screenOptimizerADContainer.removeAllViews()
                        binding.screenOptimizerADContainer.addView(bannerView)

                        // The screen is checked again because the ad arrives later; when the
                        // screen is off, the banner is added but stays hidden.
                        if (LibraryConfig.isScreenOn(mContext)) {
                            showAdWithAnimation()
                        }
                    } catch (e: Exception) {
                        hideAd()
                        com.lantatix.util.LogUtil.printStackTrace(e)

                    }
                }
            })
        }
    }

    /**
     * The container is made visible before animating so the fade can be seen.
     */
    private fun showAdWithAnimation() {
        if (!isAdShown) {
            binding.screenOptimizerADContainer.visibility = View.VISIBLE
            val fadeInAnim = AnimationUtils.loadAnimation(
                mContext,
                RManager.r(
                    mContext,
                    "anim",
                    "fassdk_wide_banner_fade_in"
                )
            )
            fadeInAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // The details are hidden only if the ad container is still on screen when the
                    // fade ends, so a banner hidden during the fade leaves the details visible.
                    if (binding.screenOptimizerADContainer.isShown) {
                        binding.screenOptimizerDetailContainer.visibility = View.GONE
                    }
                    isAdShown = true
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.screenOptimizerADContainer.startAnimation(fadeInAnim)
        }
    }

    /**
     * Hands the list to the adapter, then posts the rolling start or stop so it runs on a later
     * main-thread pass.
     */
    private fun updateBatteryStateList() {

        batteryStateAdapter.setList(batteryStateList)

        binding.screenOptimizerRollingBatteryState.post {
            updateBatteryStateRolling()
        }
    }

    /**
     * Registered by both setView and setPreview. The manager is started separately, by onResume
     * or, in preview, by setPreview.
     */
    private fun observeBatteryData() {
        batteryStatusManager.observe { data -> this.onBatteryStatusChanged(data) }
    }

    /**
     * Runs after every battery callback but acts only once. With preview data present, it reports
     * readiness, pauses and destroys the manager, and clears the data so later calls do nothing.
     */
    private fun releasePreview() {

        //배터리정보가 수집된이후 프리뷰 리소스를 릴리즈
        themePreviewData?.let { previewData ->

            //배터리관련 = 두번째 이후로는 프리뷰 리스너를 호출안한다.
            previewData.previewListener?.onPreviewReady()
            //프리뷰는 한번만 만든다. 프리뷰 생성 스탑
            batteryStatusManager.onPause()
            batteryStatusManager.onDestroy()
            themePreviewData = null
        }

    }

    /**
     * Brings back the detail container and clears wideBannerAdEnabled, so onResume and
     * onNativeAdRefresh stop loading and canShowBannerAD can return true again.
     */
    private fun hideAd(){
        binding.screenOptimizerADContainer.removeAllViews()
        binding.screenOptimizerADContainer.visibility = View.GONE
        binding.screenOptimizerDetailContainer.visibility = View.VISIBLE
        wideBannerAdEnabled = false
    }

}
