/*
 * Hosts the to-do screens: a list fragment and a trash fragment swap inside one content container,
 * with a slide-out drawer to switch between them and an app bar whose buttons are routed to
 * whichever fragment is current. `currentFragmentTag` is the shared state tying this together. It
 * must be set before `replaceFragment` runs, because that call tags the new fragment with it, and
 * later lookups by tag in `onClick` and `onBackPressed` depend on it. Startup themes the window,
 * inflates the binding, opens the to-do database, wires the views and starts the screen service.
 * The drawer also offers sharing, settings and a full-version purchase through the billing
 * manager.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity
import com.lantatix.fineadscreensdk.api.PAPI
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.config.LibraryConfig
import com.lantatix.fineadscreensdk.databinding.FassdkTodoActivityDetailBinding
import com.lantatix.fineadscreensdk.external.ExtShareAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.fragment.TodoDetailFragment
import com.lantatix.fineadscreensdk.screen.loader.todo.fragment.TodoTrashFragment
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.service.EnglishScreenService
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.view.DrawerCPIAdHelper
import com.lantatix.finebillingsdk.BillingManager
import com.lantatix.util.LogUtil

/**
 * Every app bar button and drawer item uses this activity as its click listener, so `onClick`
 * dispatches on view id for all of them.
 */
class TodoDetailActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: FassdkTodoActivityDetailBinding
    /**
     * Starts as the list tag, so a plain launch tags its first fragment as the list.
     */
    private var currentFragmentTag: String = FRAGMENT_TAG_LIST

    /**
     * Stays at -1 unless the launch intent carries a notification key; `initView` overwrites it.
     */
    var mNotifyId: Long = -1L


    /**
     * Filled once in `onCreate`; callers outside can read it but not replace it.
     */
    var todoDataManager: TodoDatabase? = null
        private set
    /**
     * Stays null unless `setupNavigationMenu` calls `initBillingManager`, which happens only when
     * the purchase menu is shown.
     */
    private var billingManager: BillingManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before the binding is inflated so the inflated views pick up the
        // light or dark style.
        applyTheme("TodoTheme.LightMode", "TodoTheme.DarkMode")
        updateStatusBarColor() // 테마 설정 후 호출
        binding = FassdkTodoActivityDetailBinding.inflate(layoutInflater)
        setContentViewAndApplyFont(binding.root, true)
        todoDataManager = TodoDatabase.getInstance(this)

        // `setupNavigationMenu` must run before the trash check below, because `performClick` on
        // the trash item only works once its click listener is attached.
        initView()
        setupNavigationMenu()
        startScreenService()

        // Trash 화면으로 바로 가야 할지?
        if (intent.getExtras()?.getBoolean("fragmentTrashKey", false) ?: false) {
            // Goes through the same `onClick` branch a user tap would, so the tag is set to trash,
            // the drawer state updates and the trash fragment is placed. No list fragment is
            // created first.
            binding.navigationLayout.llMenuTrash.performClick()
        } else {
            // Fragment 화면 설정
            replaceFragment(TodoDetailFragment())
        }

        // 1. 로딩시 자동으로 디비 클린.
        todoDataManager?.autoDeleteTrashData()
        // Logged on every creation, including the one caused by `recreate` after a purchase.
        FirebaseAnalyticsHelper.getInstance(this)
            .writeLog("OPEN_DETAIL_ACTIVITY")
    }

    /**
     * Adds the drawer ad view, sizes the drawer, builds the optional drawer header, attaches app
     * bar listeners and records whether the launch came from a notification.
     */
    fun initView() {
        // CPI 추가
        DrawerCPIAdHelper.addFineCPIViewOnDrawerLayout(this, binding.dlTodo)

        // 슬라이드 메뉴의 너비를 화면의 80%로 설정
        val displayMetrics = resources.displayMetrics
        // For example, a 1080-pixel-wide screen gives an 864-pixel drawer; `toInt` drops any
        // fraction.
        val width = (displayMetrics.widthPixels * 0.8).toInt()
        binding.navigationLayout.navView.layoutParams.width = width

        // 첫화면 할일 앱일 경우만 메뉴 헤더 구성.
        if (SdkPackageInfo.getInstance(this).isFirstScreenToDoApp) {
            binding.navigationLayout.navHeaderContainer.visibility = View.VISIBLE
            try {
                binding.navigationLayout.ivHeaderIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        LibraryConfig.getApplicationIconID(this)
                    )
                )
                // In dark mode the icon's background is removed, so the icon is shown without its
                // light-mode backing.
                if (isDarkMode()) {
                    binding.navigationLayout.ivHeaderIcon.background = null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                LogUtil.printStackTrace(e)
            }
        }

        // 앱바 설정
        binding.mainLayout.appbarLayout.apply {
            ivTodoMenuBtn.setOnClickListener(this@TodoDetailActivity)
            ivTodoBackBtn.setOnClickListener(this@TodoDetailActivity)
            ivTodoSearchBtn.setOnClickListener(this@TodoDetailActivity)
            ivTodoEditBtn.setOnClickListener(this@TodoDetailActivity)
            tvTodoCompleteBtn.setOnClickListener(this@TodoDetailActivity)
            tvTodoClearBtn.setOnClickListener(this@TodoDetailActivity)
        }

        // 알림으로 진입한 경우 로그 기록
        try {
            // A missing intent, missing extras or a missing key all fall back to -1.
            mNotifyId =
                this.intent?.extras?.getLong("notifyTodoPrimaryKey", -1L) ?: -1L// 알림등록 시 받은 ID
            // Zero and any positive id count as a notification launch; only the -1 default is
            // skipped.
            if (mNotifyId > -1L) {
                // 알림을 등록한 경우
                try {
                    FirebaseAnalyticsHelper.getInstance(applicationContext)
                        .writeLog("\uccab\ud654\uba74_\ud560\uc77c_\uc54c\ub9bc\ucd94\uac00_\ub178\ud2f0\ud074\ub9ad")
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Only a successful result for request code 1000 that carries a Uri is passed to `importDB`.
     * Import errors are logged and otherwise ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMPORT_OK && data != null) {
            try {
                val todoPath = data.data
                if (todoPath != null)
                    todoDataManager?.importDB(todoPath)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Back is handled in this order: first close an open drawer, then return from trash to the
     * list, then leave list edit mode. Only after that does the app exit, directly or through the
     * close ad.
     */
    override fun onBackPressed() {
        if (binding.dlTodo.isDrawerOpen(GravityCompat.START)) {
            binding.dlTodo.closeDrawer(GravityCompat.START)
        } else {
            val fragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
            if (fragment != null) {
                try {
                    // Any screen other than the list is left by simulating a tap on the "all"
                    // drawer item, which resets the tag and replaces the fragment.
                    if (currentFragmentTag != FRAGMENT_TAG_LIST) {
                        binding.navigationLayout.llMenuAll.callOnClick()
                        return
                    } else if ((fragment as TodoDetailFragment).isEditMode) {
                        fragment.editModeBack()
                        return
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }

            // 나가기 전권/유료버전 구분
            if (ScreenAPI.getInstance(this).isFullVersion) {
                super.onBackPressed()
            } else {
                showCloseAd()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_todo_search_btn -> {
                // 검색화면 Activity 이동
                TodoSearchActivity.startActivity(this)
                // 검색버튼 클릭로그
                FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_SEARCH_BTN")
            }
            // Edit and complete look up the fragment by the list tag rather than the current tag.
            // When no fragment carries that tag, nothing happens.
            R.id.iv_todo_edit_btn -> {
                try {
                    // 편집 모드 표시
                    val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_LIST)
                    if (fragment != null)
                        (fragment as TodoDetailFragment).showEditMode()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            R.id.tv_todo_complete_btn -> {
                try {
                    // 편집 완료 버튼
                    val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_LIST)
                    if (fragment != null)
                        (fragment as TodoDetailFragment).completeEditMode()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            // The cast here is not inside a try block, so a non-trash fragment under the trash tag
            // would throw.
            R.id.tv_todo_clear_btn -> {
                // 휴지통 완전 비우기
                val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_TRASH)
                if (fragment != null)
                    (fragment as TodoTrashFragment).showClearMode()
            }
            R.id.iv_todo_menu_btn -> {
                // 메뉴표시
                binding.dlTodo.openDrawer(GravityCompat.START)
            }
            // The app bar back button does not navigate. On the list it completes edit mode, and
            // on any other screen it asks the trash fragment to show clear mode.
            R.id.iv_todo_back_btn -> {
                // BackBackBtn
                val fragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
                if (fragment != null) {
                    if (currentFragmentTag == FRAGMENT_TAG_LIST) {
                        // 편집 완료 버튼
                        (fragment as TodoDetailFragment).completeEditMode()
                    } else {
                        // 휴지통 완전 비우기
                        (fragment as TodoTrashFragment).showClearMode()
                    }
                }
            }
            // Marks this item selected and clears the trash selection, so only one drawer item is
            // highlighted.
            R.id.ll_menu_all -> {

                // ALL Tab Click
                v.isSelected = true
                binding.navigationLayout.llMenuTrash.isSelected = false

                // The tag must change before `replaceFragment` so the new fragment is registered
                // under the list tag.
                currentFragmentTag = FRAGMENT_TAG_LIST
                replaceFragment(TodoDetailFragment())

                // Drawer 닫기
                binding.dlTodo.closeDrawer(GravityCompat.START)
            }
            R.id.ll_menu_trash -> {
                // Trash Tab Click
                v.isSelected = true
                binding.navigationLayout.llMenuAll.isSelected = false
                // The clear button label is set here, before the trash fragment exists. Its
                // visibility is decided later through `setTrashFragmentAppBar`.
                binding.mainLayout.appbarLayout.tvTodoClearBtn.setText(R.string.fassdk_todo_trash_clear_btn_text)

                // 1. 에디트 모드일 경우 편집모드 종료.
                try {
                    // Leaves list edit mode before the list fragment is replaced, so the list does
                    // not stay in edit state while the trash is shown.
                    val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_LIST)
                    if (fragment != null) {
                        // 편집 모드 상태일경우
                        if ((fragment as TodoDetailFragment).isEditMode) {
                            (fragment as TodoDetailFragment).editModeBack()
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // Same ordering rule as the "all" branch: the tag is set first, then the fragment
                // is placed under it.
                currentFragmentTag = FRAGMENT_TAG_TRASH
                replaceFragment(TodoTrashFragment())

                // Drawer 닫기
                binding.dlTodo.closeDrawer(GravityCompat.START)

                // 휴지통 이동로그
                try {
                    FirebaseAnalyticsHelper.getInstance(this)
                        .writeLog("\ud734\uc9c0\ud1b5_\uc9c4\uc785")
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            R.id.ll_menu_friend -> {
                // 공유 화면(Activity) 표시
                try {
                    // `getShareAdapter` may return null, in which case no share screen opens but
                    // the drawer still closes.
                    val shareAdapter = ExtShareAdapter.getShareAdapter(this)
                    if (shareAdapter != null)
                        shareAdapter.showShare()

                    // Drawer 닫기
                    binding.dlTodo.closeDrawer(GravityCompat.START)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            R.id.ll_menu_pro -> {
                // 전성판 구매 표시
                try {
                    // This item only gets a listener when the purchase menu is visible, which is
                    // also the only case where the billing manager is created.
                    launchPurchase()
                    // Drawer 닫기
                    binding.dlTodo.closeDrawer(GravityCompat.START)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            R.id.ll_menu_setting -> {
                // 설정 화면(Activity) 표시
                try {
                    ScreenSettingActivity.startActivityViaMain(this)
                    // Drawer 닫기
                    binding.dlTodo.closeDrawer(GravityCompat.START)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }
    }

    /**
     * Fragment 화면 설정
     */
    fun replaceFragment(fragment: Fragment) {
        // Replaces whatever is in the content container and tags the new fragment with the current
        // tag. `commit` is asynchronous, so `findFragmentByTag` may not see the new fragment right
        // away.
        supportFragmentManager.beginTransaction()
            .replace(binding.mainLayout.contentsLayout.id, fragment, currentFragmentTag)
            .commit()
    }

    /**
     * Request code checked in `onActivityResult` for the database import result.
     */
    private val REQUEST_CODE_IMPORT_OK = 1000

    /**
     * 앱바 설정 : 리스트 모드
     */
    fun setListFragmentAppBar() {
        // Shows the title, edit and search buttons and hides clear. It does not touch the complete
        // button.
        binding.mainLayout.appbarLayout.tvTodoTitle.text = getString(R.string.fassdk_todo_title)
        binding.mainLayout.appbarLayout.tvTodoClearBtn.visibility = View.GONE // ClearButton 제거
        binding.mainLayout.appbarLayout.ivTodoEditBtn.visibility = View.VISIBLE // EditModeButton 표시
        binding.mainLayout.appbarLayout.ivTodoSearchBtn.visibility = View.VISIBLE // SearchButton 표시
    }

    /**
     * 앱바 설저 : 휴지통 모드
     *
     * @param hasData 휴지통 DB데이터 여부
     */
    fun setTrashFragmentAppBar(hasData: Boolean) {
        // 휴지통에 데이터가 있는 경우 clear 버튼 표시
        if (hasData) {
            // Clear is offered only when the trash has entries; edit, search and complete are
            // always hidden in trash mode.
            binding.mainLayout.appbarLayout.tvTodoClearBtn.visibility = View.VISIBLE
        } else {
            binding.mainLayout.appbarLayout.tvTodoClearBtn.visibility = View.GONE
        }
        binding.mainLayout.appbarLayout.ivTodoEditBtn.visibility = View.GONE
        binding.mainLayout.appbarLayout.ivTodoSearchBtn.visibility = View.GONE

        binding.mainLayout.appbarLayout.tvTodoCompleteBtn.visibility = View.GONE // CompleteButton 제거
    }

    /**
     * Failures are only logged, leaving `billingManager` null, so `launchPurchase` then does
     * nothing.
     */
    private fun initBillingManager() {
        try {
            billingManager = BillingManager.getInstance(this)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun launchPurchase() {
        try {
            if (billingManager != null) {
                // The result comes back asynchronously through this listener.
                billingManager?.purchaseFullVersion(this, object : BillingManager.BillingListener {
                    override fun onPurchasesUpdated(billingResult: BillingResult?, purchase: Purchase?) {
                        // An already-owned item is treated like a new purchase, so restoring a
                        // purchase also unlocks the full version. A null result falls through to
                        // the cancel message.
                        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK || billingResult?.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            Toast.makeText(
                                this@TodoDetailActivity,
                                getString(R.string.fassdk_str_thankyou_purhase),
                                Toast.LENGTH_LONG
                            ).show()

                            // The full-version flag is stored before `recreate`, so the rebuilt
                            // activity runs `onCreate` again and rebuilds the drawer and app bar
                            // from scratch.
                            val papi = PAPI.getInstance(this@TodoDetailActivity)
                            papi.setFullVersion(true)

                            // TodoDetail 액티비티 재실행
                            this@TodoDetailActivity.recreate()
                        } else {
                            Toast.makeText(
                                this@TodoDetailActivity,
                                getString(R.string.fassdk_str_cancled_inapp),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                })
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * The "all" item starts selected, matching the default list fragment. Friend and purchase
     * items are built only for the first-screen to-do app, and purchase additionally requires that
     * the app is not yet the full version and is not the OneStore build.
     */
    private fun setupNavigationMenu() {
        // 기본은 ALL 메뉴가 선택 되어 표시
        binding.navigationLayout.llMenuAll.isSelected = true
        binding.navigationLayout.llMenuAll.setOnClickListener(this)
        binding.navigationLayout.llMenuTrash.setOnClickListener(this)
        binding.navigationLayout.llMenuSetting.setOnClickListener(this) // Setting

        // 첫화면 할일 앱일 경우만 메뉴 설정 구성.
        if (SdkPackageInfo.getInstance(this).isFirstScreenToDoApp) {
            binding.navigationLayout.llMenuFriend.visibility =
                View.VISIBLE
            binding.navigationLayout.llMenuFriend.setOnClickListener(this) // Friends

            // 전성판, 게탭(원스토어) 구글스토어 결재 체크
            if (!ScreenAPI.getInstance(this).isFullVersion && !SdkPackageInfo.getInstance(this).isOneStoreVersion) {
                initBillingManager()
                binding.navigationLayout.llMenuPro.visibility = View.VISIBLE
                binding.navigationLayout.llMenuPro.setOnClickListener(this) // Pro
            } else {
                binding.navigationLayout.llMenuPro.visibility = View.GONE
            }
        } else {
            // 첫화면 할일 앱이 아닌 경우 공유/유료 메뉴 숨김
            binding.navigationLayout.llMenuFriend.visibility = View.GONE
            binding.navigationLayout.llMenuPro.visibility = View.GONE
        }
    }

    /**
     * Starts the service only when `isServiceRunning` reports it stopped, so reopening this screen
     * does not start it a second time.
     */
    private fun startScreenService() {
        // 스크린화면 서비스가 실행되지 않었을 경우 서비스 실행
        if (!EnglishScreenService.isServiceRunning(this)) {
            EnglishScreenService.startService(this)
        }
    }

    companion object {
        /**
         * These tags are the only keys used to find the list and trash fragments; the list tag is
         * also the default for `currentFragmentTag`.
         */
        private val FRAGMENT_TAG_LIST = "todoFragmentList"
        private val FRAGMENT_TAG_TRASH = "todoFragmentTrash"

        /**
         * Activity 실행 Intent 반환
         *
         * @param context Context
         */
        fun getStartActivityIntent(context: Context?): Intent {
            // The action is `VIEW`, but `setClass` makes the intent explicit, so it always targets
            // this activity.
            val intent = Intent(Intent.ACTION_VIEW);
            // A null context throws here because of the non-null assertion.
            intent.setClass(context!!, TodoDetailActivity::class.java);
            // `NEW_TASK` lets this start from a non-activity context such as a service or
            // notification. `REORDER_TO_FRONT` brings an existing instance of this activity
            // forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            return intent;
        }

        /**
         * Activity 실행
         *
         * @param context Context
         */
        @JvmStatic
        fun startActivity(context: Context) {
            // The `JvmStatic` annotation lets Java callers invoke this as a static method on the
            // class.
            context.startActivity(getStartActivityIntent(context))
        }
    }

}
