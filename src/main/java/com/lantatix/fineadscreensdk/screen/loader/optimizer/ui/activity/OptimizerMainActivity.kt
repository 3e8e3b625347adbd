/*
 * Runs the optimizer screen, where a bottom navigation swaps per-mode fragments in one container
 * and a loading overlay animates while an optimization runs. The starting tab comes from the
 * intent extra, or else from the stored last tab; on recreation it comes from saved state instead.
 * currentTab is the shared state that drives fragment lookup, loading size, animation mode and
 * analytics. startOptimizer runs BatteryStatusManager's optimizer on IO while the overlay starts
 * on main, then ends the animation. The animation's end hides the overlay and logs a finish event.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.activity

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import com.example.bottomnavigation.extension.active
import com.example.bottomnavigation.extension.switchFragment
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.common.activity.AdBannerActivity
import com.lantatix.fineadscreensdk.databinding.FassdkOptimizerViewLoadingBinding
import com.lantatix.fineadscreensdk.databinding.OptimizerActivityMainBinding
import com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.ModeNavigation
import com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.OptimizerMode
import com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.OptimizerTab
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.BatteryFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.CpuFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.RamFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.StorageFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.BatteryStatusManager
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.OptimizerAnimationController
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.OptimizerPreferences
import com.lantatix.fineadscreensdk.util.DarkThemeUtil
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.util.GraphicsUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OptimizerMainActivity : AdBannerActivity(), CoroutineScope {

    companion object {

        /**
         * One key with two meanings: in the launch intent it holds a navigation position, and in
         * saved state it holds a tab id.
         */
        const val KEY_POSITION = "keyPosition"

        /**
         * The default of -1 means no explicit tab, so readIntentPosition falls back to the stored
         * last tab.
         */
        fun getIntent(context: Context?, navPosition: Int = -1): Intent {
            return Intent(context, OptimizerMainActivity::class.java).apply {
                // A non-Activity context, including null, cannot start an activity in an existing
                // task, so NEW_TASK is added.
                if (context !is Activity) {
                    addFlags((Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                putExtra(KEY_POSITION, navPosition)
            }
        }
    }
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so launch without a dispatcher runs
     * on the UI thread and onDestroy's cancel() stops every child.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    private lateinit var binding: OptimizerActivityMainBinding

    private lateinit var resourceLoader: ResourceLoader
    /**
     * Stays null until setupLoadingAnimation, which is why every use is a safe call.
     */
    private var loadingAnimator: LoadingAnimationController? = null

    /**
     * The initial value is only a placeholder: setupUI replaces it from the intent, preferences or
     * saved state.
     */
    private var currentTab = OptimizerTab.BATTERY

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getFragment may return a fresh, unattached instance when no fragment carries the tab's
        // tag.
        val fragment = getFragment(currentTab)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OptimizerActivityMainBinding.inflate(layoutInflater)

        DarkThemeUtil.apply(this)
        // Must run before setupUI, because setActionBarTitle looks up its view id through
        // resourceLoader.
        init()
        setContentView(binding.root)
        setupUI(savedInstanceState)
    }

    fun init() {
        resourceLoader = ResourceLoader.createInstance(this)
    }

    private fun setupUI(savedInstanceState: Bundle?) {
        setupToolbar()
        // The order matters here. The intent is read first, saved state then overrides it, the
        // bottom bar is marked from the final tab, and only a fresh start switches fragments,
        // because the fragment manager restores them on recreation.
        readIntentPosition()
        restoreState(savedInstanceState)
        setupBottomNavigation()
        restoreInitialTab(savedInstanceState)
        setupLoadingAnimation()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.optimizerMainToolbar)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            currentTab = ModeNavigation.findNavigationPositionById(
                savedInstanceState.getInt(
                    KEY_POSITION, OptimizerTab.BATTERY.id
                )
            )
        }
    }

    private fun restoreInitialTab(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            switchTab(currentTab)
        }
    }

    private fun setupLoadingAnimation() {
        binding.layoutOptimizerMainLoading.let { loadingBinding ->
            loadingAnimator = LoadingAnimationController(this, loadingBinding)
            loadingAnimator?.animatorListner = (object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                // On animation end the overlay is hidden and the finish event is logged for
                // whichever tab is current at that moment.
                override fun onAnimationEnd(animator: Animator) {
                    binding.optimizerLoading.visibility = View.GONE
                    logDetailFinishEvent()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            loadingAnimator?.textView = binding.optimizerLoadingText
        }
    }

    private fun setupBottomNavigation() {
        binding.optimizerBottomNavigation.apply {
            active(currentTab.position)
            // The selection listener is attached after active(), so the initial marking does not
            // go through onBottomNavItemSelected.
            setOnItemSelectedListener { item -> onBottomNavItemSelected(this@OptimizerMainActivity, item) }
        }
    }

    private fun readIntentPosition() {
        // For example, an extra of 2 selects ModeNavigation.getBottomNavigation(2), while a
        // missing extra (-1) reuses OptimizerPreferences.lastTab.
        intent.getIntExtra(KEY_POSITION, -1).let {
            if (it != -1) {
                currentTab = ModeNavigation.getBottomNavigation(it)
            } else {
                currentTab = OptimizerPreferences.getInstance(this).lastTab
            }
        }
    }

    /**
     * Inflates a new custom title view on every call. A null or empty title hides the whole
     * toolbar, and any other title shows it.
     */
    fun setActionBarTitle(title: String?) {
        val actionBar = supportActionBar ?: return
        val inflater = layoutInflater
        val customNav = inflater.inflate(R.layout.fassdk_optimizer_view_actionbar_title, null)
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )

        // The view id is resolved by name through resourceLoader rather than through R.id.
        val tvTitle = customNav.findViewById<View>(resourceLoader.id["tv_actionbar_title"]) as TextView
        tvTitle.text = title

        if (TextUtils.isEmpty(tvTitle.text)) {
            binding.optimizerMainToolbar.visibility = View.GONE
        } else {
            binding.optimizerMainToolbar.visibility = View.VISIBLE
        }

        actionBar.setCustomView(customNav, params)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setHomeButtonEnabled(false)
    }

    private fun getFragment(navPosition: OptimizerTab): Fragment? {
        // An existing fragment found by the tab's tag is reused so its state survives. Otherwise a
        // new instance is created here and left for switchFragment to add.
        return supportFragmentManager.findFragmentByTag(ModeNavigation.getTag(navPosition))
            ?: ModeNavigation.createFragment(navPosition)
    }

    // Optimizer mode index of the current tab's fragment, as used by the loading animation.
    private fun getCurrentTabIndex(): Int {
        // Any fragment that is not one of the four mode fragments maps to the battery mode.
        val fragment = getFragment(currentTab)
        return when (fragment) {
            is RamFragment -> OptimizerMode.RAM
            is CpuFragment -> OptimizerMode.CPU
            is BatteryFragment -> OptimizerMode.BATTERY
            is StorageFragment -> OptimizerMode.STORAGE
            else -> OptimizerMode.BATTERY
        }
    }

    private fun switchTab(navPosition: OptimizerTab): Boolean {
        val fragment = getFragment(navPosition)

        // SETTING is never stored as the last tab, so a launch without a position reopens the last
        // mode tab.
        if (navPosition != OptimizerTab.SETTING) {
            OptimizerPreferences.getInstance(this).lastTab = navPosition
        }
        // updateLoadingSize reads currentTab, not navPosition, so callers set currentTab before
        // switching.
        updateLoadingSize()
        return supportFragmentManager.switchFragment(
            binding.optimizerViewContainer,
            fragment,
            ModeNavigation.getTag(navPosition)
        )
    }

    private fun onBottomNavItemSelected(p: OptimizerMainActivity, item: MenuItem): Boolean {
        val position = ModeNavigation.findNavigationPositionById(item.itemId)
        // Choosing SETTING swaps the displayed fragment but leaves currentTab on the previous mode
        // tab. Result forwarding, saved state and the animation therefore keep referring to that
        // mode.
        if (position != OptimizerTab.SETTING) {
            p.currentTab = position
        }
        return p.switchTab(position)
    }

    fun startOptimizer() {
        // The optimizer's async inherits Dispatchers.IO from this launch.
        launch(Dispatchers.IO) {
            val optimizerJob = async {
                BatteryStatusManager.getInstance(this@OptimizerMainActivity).optimizer()
            }

            // animJob is never awaited; only its hop to main, which shows the overlay and starts
            // the animation, matters.
            val animJob = async {
                withContext(Dispatchers.Main) {
                    binding.optimizerLoading.visibility = View.VISIBLE
                    loadingAnimator?.startOptimizerAnimation(getCurrentTabIndex())
                }
            }

            // Completion is driven solely by the optimizer. finishAnimation then runs on main, and
            // the click event is logged afterwards from the IO coroutine.
            optimizerJob.await()
            withContext(Dispatchers.Main) {
                loadingAnimator?.finishAnimation()
            }
            logDetailClickEvent()
        }
    }

    fun destroyADIfFullversion() {
        // Checked on every resume, so the banner goes away once the full version becomes active
        // while the activity is alive.
        if (ScreenAPI.getInstance(this).isFullVersion() && isAvailableAD()) {
            hideBannerAndDestroy()
        }
    }

    override fun onResume() {
        super.onResume()
        destroyADIfFullversion()
    }

    override fun onDestroy() {
        // Cancelling first stops a running startOptimizer from re-entering the main thread after
        // the activity is torn down.
        cancel()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the tab id, which restoreState converts back with findNavigationPositionById.
        outState.putInt(KEY_POSITION, currentTab.id)

        super.onSaveInstanceState(outState)
    }

    private fun logDetailFinishEvent() {
        // Only battery, RAM and CPU log an event; storage logs nothing.
        if (getCurrentTabIndex() == OptimizerMode.BATTERY) {
            FirebaseAnalyticsHelper.getInstance(this@OptimizerMainActivity).writeLog("상세화면_완료_배터리최적화")
        } else if (getCurrentTabIndex() == OptimizerMode.RAM) {
            FirebaseAnalyticsHelper.getInstance(this@OptimizerMainActivity).writeLog("상세화면_완료ram_공간확보")
        } else if (getCurrentTabIndex() == OptimizerMode.CPU) {
            FirebaseAnalyticsHelper.getInstance(this@OptimizerMainActivity).writeLog("삭세화면_완료_cpu식히기")
        }
    }

    private fun logDetailClickEvent() {
        if (getCurrentTabIndex() == OptimizerMode.BATTERY) {
            FirebaseAnalyticsHelper.getInstance(this@OptimizerMainActivity).writeLog("상세화면_클릭_배터리최적화")
        } else if (getCurrentTabIndex() == OptimizerMode.RAM) {
            FirebaseAnalyticsHelper.getInstance(this@OptimizerMainActivity).writeLog("상세화면_클릭_ram_공간확보")
        } else if (getCurrentTabIndex() == OptimizerMode.CPU) {
            FirebaseAnalyticsHelper.getInstance(this@OptimizerMainActivity).writeLog("상세화면_클릭_cpu식히기")
        }
    }

    /**
     * Declared inner so that it can read currentTab. optimizerMode is evaluated on every access,
     * so it follows tab changes.
     */
    private inner class LoadingAnimationController(activity: OptimizerMainActivity, layoutBinding: FassdkOptimizerViewLoadingBinding) :
        OptimizerAnimationController(activity, layoutBinding) {
        override val optimizerMode: Int
            get() = getCurrentTabIndex()

        override fun onOptimizerFinished() {
            // After optimization only the RAM fragment refreshes its displayed memory info; the
            // other modes do nothing here.
            val fragment = getFragment(currentTab)
            if (fragment is RamFragment) {
                fragment.setMemoryInfo()
            }
        }
    }

    private fun updateLoadingSize() {

            val index = getCurrentTabIndex()
        // The battery mode uses a fixed 350dp square, converted to pixels, while every other mode
        // uses the shared loading-size dimension for both sides.
        if(index == OptimizerMode.BATTERY){
            binding.layoutOptimizerMainLoading.root.layoutParams.width = GraphicsUtil.dpToPixel(this, 350.0)
            binding.layoutOptimizerMainLoading.root.layoutParams.height = GraphicsUtil.dpToPixel(this, 350.0)
        }else{
            binding.layoutOptimizerMainLoading.root.layoutParams.width = resources.getDimension(com.lantatix.fineadscreensdk.R.dimen.fassdk_optimizer_loading_animation_size).toInt()
            binding.layoutOptimizerMainLoading.root.layoutParams.height = resources.getDimension(com.lantatix.fineadscreensdk.R.dimen.fassdk_optimizer_loading_animation_size).toInt()
        }


    }
}
