package com.lantatix.fineadscreensdk.screen.loader.todo

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity
import com.lantatix.fineadscreensdk.activity.fragment.SettingFragment
import com.lantatix.fineadscreensdk.api.CustomSettingItem
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.config.LibraryConfig
import com.lantatix.fineadscreensdk.data.ThemePreviewData
import com.lantatix.fineadscreensdk.databinding.FassdkViewScreenTodoBinding
import com.lantatix.fineadscreensdk.databinding.TodoSettingAlignBinding
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.BackupActivity
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.GoogleCalendarSelectActivity
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoDetailActivity
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoInsertActivity
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoListAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoTagItem
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.CompleteOptionDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoAlertDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoDisplayDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoRepeatDeleteDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoTextSizeSettingDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogActionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogButtonClickListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatOptionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnTodoListEventListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.CalendarViewModel
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu
import com.lantatix.fineadscreensdk.util.BitmapUtils
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.TNotificationManager
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherUtil

/**
 * Passes the nullable Context to ScreenContentsLoader and uses context and request inherited from
 * it. Several paths cast context to AppCompatActivity or ScreenSettingActivity, so those features
 * work only with such an activity as context.
 */
class TodoContentsLoader(context: Context?) : ScreenContentsLoader(context) {

    /**
     * Assigned only in inflateView. refreshTodoList touches it when it first creates the adapter,
     * so setView or setPreview must run before that first call.
     */
    lateinit var binding: FassdkViewScreenTodoBinding

    // 어댑터
    private var todoAdapter: TodoListAdapter? = null

    // 데이터베이스 매니저
    private val todoDbManager: TodoDatabase

    // 다이얼로그
    private var textSizeDialog: TodoTextSizeSettingDialog? = null
    /**
     * Each dialog is kept in a field so dismissDialogs can close whichever one is still showing
     * when the home key is pressed. Opening a new dialog replaces the reference to the previous
     * one.
     */
    private var completeDialog: TodoAlertDialog? = null
    private var deleteDialog: TodoAlertDialog? = null
    private var repeatDeleteDialog: TodoRepeatDeleteDialog? = null
    private var displayDialog: TodoDisplayDialog? = null
    private var alertDialog: TodoAlertDialog? = null

    /**
     * Set by showTodoDetail and reread with !! by the detail dialog's callbacks. It keeps pointing
     * at the last opened item after the dialog closes.
     */
    private var selectedTodo: TodoDetailItem? = null

    /**
     * When true, refreshTodoList shows a single item of view type 8 instead of any to-dos, and
     * canShowBannerAD returns false.
     */
    private var needWideBannerAd = false
    /**
     * These defaults hold until a stored setting is read; 16 matches the fallback in
     * getContenstSettingForDisplay. refreshTodoList copies textSize and textAlign into the adapter
     * on every rebuild.
     */
    private var textSize = 16
    private var textAlign = 1
    private var hideText = false
    /**
     * Passed both to the calendar view model and to the cursor reader when calendar rows are
     * loaded.
     */
    private var sortAscending = false
    private var hasCalendarAccount = false

    /**
     * Non-null only after setPreview. The calendar observer then calls its previewListener so the
     * preview learns that calendar rows have arrived.
     */
    private var themePreview: ThemePreviewData? = null

    init {
        todoDbManager = TodoDatabase.getInstance(context)
    }

    /**
     * Adds the layout with MATCH_PARENT and weight 1 so it fills the remaining space of the parent
     * LinearLayout. It then wires the buttons, fills the list and starts watching calendar data.
     * Settings fields must already be loaded, because refreshTodoList copies them into the
     * adapter.
     */
    private fun inflateView(parentsView: LinearLayout) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.weight = 1f
        binding = FassdkViewScreenTodoBinding.inflate(LayoutInflater.from(context))
        parentsView.addView(binding.root, layoutParams)
        setupClickListeners()
        refreshTodoList()
        // The non-forced load registers the LiveData observer. Later forced calls, from onResume
        // or after completing a to-do, only ask the view model to reload.
        loadCalendarData(false)
    }

    private fun setupClickListeners() {
        binding.tvAddTodo.setOnClickListener { onAddTodoClick(it) }
        binding.tvMoreBtn.setOnClickListener { onMoreClick(it) }
    }

    /**
     * With no calendar account name, the method only clears hasCalendarAccount. Otherwise context
     * is cast to AppCompatActivity, both for the viewModels delegate and as the LiveData lifecycle
     * owner, so any other context throws ClassCastException here.
     */
    private fun loadCalendarData(forceRefresh: Boolean) {
        val calendarAccount = TodoCalendarHelper.getCalendarAccountName(context)
        if (!calendarAccount.isNullOrEmpty()) {
            hasCalendarAccount = true
            val owner = context as AppCompatActivity
            // The delegate resolves a CalendarViewModel scoped to the activity. Repeated calls
            // therefore reach the same model that the first observer is attached to.
            val viewModel by owner.viewModels<CalendarViewModel>()
            // The forced branch never touches the adapter. New rows reach the list only if an
            // observer registered by an earlier non-forced call receives them.
            if (forceRefresh) {
                viewModel.loadCalendar(sortAscending)
            } else {
                val liveData = viewModel.getLiveData(context.getContentResolver(), calendarAccount)
                // Each non-forced call adds another observer tied to the activity lifecycle. Every
                // emission rebuilds the whole calendar section from the cursor it carries.
                liveData.observe(context as AppCompatActivity) { cursor ->
                    try {
                        val dataList = ArrayList<TodoBaseItem>()
                        // A header item of view type 10 comes before the calendar rows, so with
                        // two events the adapter receives three items.
                        val spaceItem = TodoBaseItem()
                        spaceItem.viewType = 10
                        spaceItem.isHeader = true
                        dataList.add(spaceItem)
                        dataList.addAll(TodoCalendarHelper.getCalendarCursorData(context, cursor, sortAscending))
                        // The cursor is closed once its rows have been copied into dataList; the
                        // adapter only ever sees the copied items.
                        cursor.close()
                        todoAdapter?.updateCalendarData(dataList)

                        // In preview mode, readiness is signalled only after calendar rows have
                        // reached the adapter. Outside preview, themePreview is null and nothing
                        // is called.
                        themePreview?.previewListener?.onPreviewReady()
                    } catch (e: Exception) {
                        // If reading fails before updateCalendarData, the adapter keeps its
                        // previous calendar rows and the failure is only logged.
                        LogUtil.printStackTrace(e)
                    }
                }
            }
        } else {
            hasCalendarAccount = false
        }
    }

    /**
     * Rebuilds the to-do section from the database on every call. The adapter and its event
     * listener are created once, on the first call, and attached to binding.rvListTodo. The list
     * is either one ad item, or the remaining and repeating to-dos sorted together and then the
     * completed ones when that setting is on. Ended repeated to-dos are deleted only after the
     * adapter already has its data.
     */
    fun refreshTodoList() {
        val todoList: ArrayList<TodoBaseItem> = ArrayList()
        if (this.todoAdapter == null) {
            this.todoAdapter = TodoListAdapter(context)
            todoAdapter?.setOnTodoListEventListener(object : OnTodoListEventListener {
                override fun onItemClick(position: Int) {
                    try {
                        // listData is indexed by adapter position. An out-of-range position or a
                        // failed cast below is caught by the outer catch and only logged.
                        val item = todoAdapter!!.listData[position]
                        val viewType = item.viewType
                        // Dispatch by view type: 0, 1, 3, 4 and 9 open the detail dialog, 2 opens
                        // the calendar event, and every other type is ignored. For example, type 8
                        // returns here without any action.
                        if (viewType != 0 && viewType != 1) {
                            if (viewType == 2) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                // FLAG_ACTIVITY_NEW_TASK lets the view intent start even when
                                // context is not an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.setData(
                                    Uri.parse(
                                        "content://com.android.calendar/events/" + (item as TodoTagItem).id
                                    )
                                )
                                context.startActivity(intent)
                                // Both paths return, so a type 2 click never falls through to
                                // showTodoDetail. The try only keeps a logging failure from
                                // escaping.
                                try {
                                    FirebaseAnalyticsHelper.getInstance(context)
                                        .writeLog("CLICK_CALENDAR_OPEN_BTN", "list")
                                    return
                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                    return
                                }
                            }
                            if (viewType != 3 && viewType != 4 && viewType != 9) {
                                return
                            }
                        }
                        showTodoDetail(item, 0)
                    } catch (e2: Exception) {
                        LogUtil.printStackTrace(e2)
                    }
                }

                override fun onItemDelete(position: Int) {

                }

                override fun onButtonClick(view: View, position: Int) {
                    // Button position 0 opens the system insert-event screen for the calendar
                    // provider, 1 launches the calendar app by its category, and 2 clears the wide
                    // ad and rebuilds the list.
                    when (position) {
                        0 -> {
                            val insertIntent = Intent("android.intent.action.INSERT")
                            insertIntent.setData(CalendarContract.Events.CONTENT_URI)
                            request.doUnlockClick(insertIntent, false)
                        }
                        1 -> {
                            val calendarIntent = Intent("android.intent.action.MAIN")
                            calendarIntent.addCategory("android.intent.category.APP_CALENDAR")
                            request.doUnlockClick(calendarIntent, true)
                        }
                        2 -> onWideAdClosed()
                    }
                }
            })
            // The adapter is attached only when it is first created. Later calls reuse it and just
            // push new data.
            binding.rvListTodo.adapter = todoAdapter
        }
        // While the wide-ad flag is set, the list holds only the ad item and the database is not
        // queried for to-dos.
        if (this.needWideBannerAd) {
            val adItem = TodoBaseItem()
            adItem.viewType = 8
            todoList.add(adItem)
        } else {
            // The stored value must be an integer string. A null becomes the text null and toInt
            // throws, and nothing in this method catches it.
            val isOnlyToday: Boolean = (TodoDatabase.getInstance(context)
                .getSettingValue("isOnlyTodayShow")
                .toString().toInt() == 1)

            val remainingList = todoDbManager.getRemainingTodoList(isOnlyToday)
            // The today-only flag narrows both queries. It is passed to getRemainingTodoList, and
            // it selects getRepeatTodoList(0) instead of the overload without an argument.
            val repeatList =
                if (isOnlyToday) todoDbManager.getRepeatTodoList(0) else todoDbManager.getRepeatTodoList()

            if (repeatList.isNotEmpty()) {
                // Repeating items are merged into the list returned for remaining to-dos, so both
                // are sorted as one group.
                remainingList.addAll(repeatList)
            }
            if (remainingList.isNotEmpty()) {
                // Sorts by orderByIndex in descending order, because o2 is compared with o1. For
                // example, indexes 3, 7 and 5 end up as 7, 5, 3.
                remainingList.sortWith(Comparator { o1: TodoDetailItem, o2: TodoDetailItem ->
                    o2.orderByIndex.compareTo(o1.orderByIndex)
                })
                todoList.addAll(remainingList)
            }

            // Completed to-dos are appended after the sorted group, in the order the database
            // returns them, and only when the stored flag equals 1.
            val isComplete: Boolean = (todoDbManager
                .getSettingValue("isCompletedTodoShow")
                .toString().toInt() == 1)
            if (isComplete) {
                val completedList = todoDbManager.getCompleteTodo()
                todoList.addAll(completedList)
            }
        }
        // The display settings are copied before updateTodoData so the new rows use the current
        // size and alignment.
        todoAdapter?.textAlign = textAlign
        todoAdapter?.textSize = textSize

        todoAdapter?.updateTodoData(todoList)

        // This runs after the adapter already has its data, so whatever it deletes shows up only
        // on a later refresh.
        todoDbManager.deleteEndRepeatedTodo()
    }

    private fun showTodoDetail(item: TodoBaseItem, position: Int) {
        if (item is TodoDetailItem) {
            selectedTodo = item
            displayDialog = TodoDisplayDialog(context, item, false)
            displayDialog?.setOnDialogButtonClickListener(object : OnDialogButtonClickListener {
                override fun onEdited() {
                    if (request != null) {
                        request.doUnlockClick(
                            TodoInsertActivity.getStartActivityIntent(
                                context,
                                selectedTodo!!.primaryKey
                            ), false
                        )
                    }
                }

                override fun onDelete() {
                    // viewType is read now, when delete is tapped, while the confirm lambda below
                    // rereads selectedTodo when its button is pressed.
                    val viewType: Int = selectedTodo!!.viewType
                    // Repeating to-dos (repeatCycle not 0) get the repeat-delete dialog unless the
                    // row has view type 4; every other case gets a plain confirmation. For
                    // example, repeatCycle 1 with type 3 goes to the repeat dialog, and
                    // repeatCycle 1 with type 4 goes to the plain one.
                    if (selectedTodo!!.repeatCycle != 0 && viewType != 4) {
                        try {
                            repeatDeleteDialog = TodoRepeatDeleteDialog(
                                context,
                                selectedTodo!!.primaryKey,
                                0,
                                selectedTodo!!.title
                            )
                            repeatDeleteDialog?.setOnRepeatOptionListener(object :
                                OnRepeatOptionListener {
                                override fun onResult(
                                    repeatOption: Boolean,
                                    endType: Int,
                                    endDate: String?,
                                    endCount: Int,
                                    startTime: Long
                                ) {
                                    // The list is rebuilt whatever the result arguments are; none
                                    // of them are read here.
                                    refreshTodoList()
                                }
                            })
                            repeatDeleteDialog?.show()
                        } catch (e: WindowManager.BadTokenException) {
                            LogUtil.printStackTrace(e)
                        }
                    } else {
                        val message =
                            context.getString(R.string.fassdk_todo_dialog_message1)
                        deleteDialog = TodoAlertDialog(context, message)
                        deleteDialog?.setDialogView(true, null, context.getString(R.string.fassdk_todo_dialog_btn_text_delete), { view1: View? ->
                            if (TodoCalendarHelper.deleteTodoData(context, selectedTodo)) {
                                refreshTodoList()
                                TNotificationManager.updateNotification(context)
                                if (viewType == 4) {
                                    try {
                                        FirebaseAnalyticsHelper.getInstance(
                                            context
                                        ).writeLog("DELETE_COMPLETE_TODO_SCREEN")
                                    } catch (e: Exception) {
                                        LogUtil.printStackTrace(e)
                                    }
                                }
                            }
                            deleteDialog?.dismiss()
                        }, false)
                        try {
                            deleteDialog?.show()
                        } catch (e2: Exception) {
                            LogUtil.printStackTrace(e2)
                        }
                    }
                }

                override fun onComplete() {
                    completeDialog = TodoAlertDialog(
                        context,
                        context.getString(R.string.fassdk_todo_dialog_message2)
                    )
                    // The confirm handler calls completeTodoData and hands it a listener. If the
                    // helper calls onConfirm, the item is added to the calendar ID from
                    // getGoogleCalendarID, and the views refresh when that add succeeds.
                    completeDialog?.setDialogView(
                        true, null,
                        context.getString(R.string.fassdk_todo_dialog_btn_text_complete),
                        { view1: View? ->
                            val resultComplete = TodoCalendarHelper.completeTodoData(
                                context,
                                selectedTodo,
                                object : OnDialogActionListener {
                                    override fun onCancel() {}

                                    override fun onConfirm(
                                        result: Int,
                                        endType: Int,
                                        endCount: Int
                                    ) {
                                        val calendarId = TodoCalendarHelper.getGoogleCalendarID(context)
                                        val added =
                                            TodoCalendarHelper.addCompleteTodo(
                                                context,
                                                selectedTodo,
                                                calendarId
                                            )
                                        if (added) {
                                            refreshTodoList()
                                            // The forced calendar reload follows the list refresh,
                                            // so the calendar section also reflects the change
                                            // through the existing observer.
                                            loadCalendarData(true)

                                            TNotificationManager.updateNotification(context)
                                        }
                                    }
                                })

                            // When completeTodoData returns true, the same refresh sequence runs
                            // here: list, calendar, then notification.
                            if (resultComplete) {
                                refreshTodoList()
                                loadCalendarData(true)

                                TNotificationManager.updateNotification(context)
                            }

                            // The dialog is dismissed whether or not completion succeeded.
                            completeDialog?.dismiss()
                        },
                        false
                    )
                    try {
                        completeDialog?.show()
                    } catch (e2: Exception) {
                        LogUtil.printStackTrace(e2)
                    }
                }
            })
            try {
                displayDialog?.show()
            } catch (e3: WindowManager.BadTokenException) {
                LogUtil.printStackTrace(e3)
            }
        }
    }

    /**
     * Contents need no asynchronous loading. prepareContents calls back at once with the value 1
     * on every call.
     */
    override fun isPrepareContents(): Boolean {
        return true
    }

    override fun prepareContents(listener: OnPreparedListener) {
        listener.onPrepared(1)
    }

    override fun getScreenMenus():kotlin.collections.ArrayList<ScreenMenu> {
        val menuList = ArrayList<ScreenMenu>()
        menuList.add(
            ScreenMenu(
                "fassdk_menu_icon_todo",
                context.getString(R.string.fassdk_todo_nav_menu_title_view_all),
                { onViewAllMenuClick(it) },
                false
            )
        )
        val trashKey = "fassdk_menu_trash"
        menuList.add(
            ScreenMenu(
                trashKey,
                context.getString(R.string.fassdk_todo_nav_menu_title_trash),
                { onTrashMenuClick(it) },
                false
            )
        )
        return menuList
    }

    /**
     * For the bottom bar, the left button opens the to-do detail screen and the right one submits
     * the save-and-close action. Each side gets a drawable and null.
     */
    override fun getScreenBottomData(): ScreenBottomData {
        return ScreenBottomData(
            R.drawable.fassdk_todo_app, null,
            { onLeftButtonClick(it) },
            R.drawable.fassdk_btn_unlock, null,
            { onRightButtonClick(it) }
        )
    }

    /**
     * Every launcher below routes its intent through request.doUnlockClick and then logs a click
     * event. A logging failure is caught, so it cannot undo or block the launch that already
     * happened.
     */
    private fun onLeftButtonClick(view: View) {
        request.doUnlockClick(TodoDetailActivity.getStartActivityIntent(context), false)
        try {
            FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_BTN_LEFT")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onRightButtonClick(view: View) {
        // This intent has only an action string set, with no component or data.
        val intent = Intent()
        intent.setAction("ACTION_SAVE_SCORE_AND_CLOSE")
        request.doUnlockClick(intent, true)
        try {
            FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_BTN_RIGHT")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onViewAllMenuClick(view: View) {
        request.doUnlockClick(TodoDetailActivity.getStartActivityIntent(context), false)
        try {
            FirebaseAnalyticsHelper.getInstance(context).writeLog("CLICK_SCREEN_SIDE_MENU_DETAIL")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onTrashMenuClick(view: View?) {
        val intent: Intent = TodoDetailActivity.getStartActivityIntent(context)
        // Opens the same screen as view all, plus the boolean extra fragmentTrashKey set to true.
        // The analytics event name matches view all's, so logs do not tell the two apart.
        intent.putExtra("fragmentTrashKey", true)
        request.doUnlockClick(intent, false)
        try {
            FirebaseAnalyticsHelper.getInstance(context).writeLog("CLICK_SCREEN_SIDE_MENU_DETAIL")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onAddTodoClick(view: View?) {
        // Passes -1L in the key argument that the edit path fills with the selected to-do's
        // primary key.
        request.doUnlockClick(TodoInsertActivity.getStartActivityIntent(context, -1L), false)
        try {
            FirebaseAnalyticsHelper.getInstance(context).writeLog("CLICK_TODO_INSERT_BTN")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onMoreClick(view: View?) {
        request.doUnlockClick(TodoDetailActivity.getStartActivityIntent(context), false)
        try {
            FirebaseAnalyticsHelper.getInstance(context).writeLog("첫화면_더보기_할일")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Public, so the adapter's button position 2 and outside callers can clear the wide ad. The
     * list is rebuilt at once from the database.
     */
    fun onWideAdClosed() {
        needWideBannerAd = false
        refreshTodoList()
    }

    /**
     * dismissDialogs already guards each dialog separately; this outer catch covers anything else
     * it throws.
     */
    override fun onHomeKeyPressed() {
        try {
            dismissDialogs()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    override fun onResume() {
        // Skipped entirely while the screen is off, so settings and lists refresh only on a resume
        // that happens with the screen on.
        if (LibraryConfig.isScreenOn(context)) {
            // The wide ad is kept only when the app is not the full version, the flag was already
            // set and the recent-install rule does not apply. In every other case the flag is
            // cleared, so here it can only turn off, never on.
            if (!ScreenAPI.getInstance(context).isFullVersion && needWideBannerAd) {
                if (ConfigManager.getInstance(context).isIgnoreADForRecentInstall()) {
                    needWideBannerAd = false
                } else {
                    // setWideAdView is given request only if the adapter already exists; before
                    // the first refreshTodoList nothing happens.
                    if (todoAdapter != null) todoAdapter?.setWideAdView(
                        request
                    )
                }
            } else {
                needWideBannerAd = false
            }
            try {
                // The three reads share one try, so a bad value in any of them also skips the list
                // refresh and the calendar reload below.
                textSize = TodoDatabase.getInstance(context)
                    .getSettingValue("textSize")
                    .toString().toInt()
                textAlign = TodoDatabase.getInstance(context)
                    .getSettingValue("textAlign").toString()
                    .toInt()
                hideText = (TodoDatabase.getInstance(context)
                    .getSettingValue("isHideText")
                    .toString().toInt() == 1)
                // The list is rebuilt before the forced calendar reload, so the to-do rows use the
                // settings just read.
                refreshTodoList()
                loadCalendarData(true)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    override fun handleBackey(): Boolean {
        return false
    }

    /**
     * 다이얼로그 날리기
     */
    private fun dismissDialogs() {
        // Each dialog is closed in its own try, so a failure on one does not stop the others. The
        // CompleteOptionDialog from showCompleteOptionDialog is a local variable and is not closed
        // here.
        try {
            if (displayDialog != null && displayDialog!!.isShowing) {
                displayDialog!!.dismiss()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        try {
            if (completeDialog != null && completeDialog!!.isShowing) {
                completeDialog!!.dismiss()
            }
        } catch (e2: Exception) {
            LogUtil.printStackTrace(e2)
        }
        try {
            if (deleteDialog != null && deleteDialog!!.isShowing) {
                deleteDialog!!.dismiss()
            }
        } catch (e3: Exception) {
            LogUtil.printStackTrace(e3)
        }
        try {
            if (repeatDeleteDialog != null && repeatDeleteDialog!!.isShowing) {
                repeatDeleteDialog!!.dismiss()
            }
        } catch (e4: Exception) {
            LogUtil.printStackTrace(e4)
        }
        try {
            if (textSizeDialog != null && textSizeDialog!!.isShowing) {
                textSizeDialog!!.dismiss()
            }
        } catch (e5: Exception) {
            LogUtil.printStackTrace(e5)
        }
        try {
            if (alertDialog != null && alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
            }
        } catch (e6: Exception) {
            LogUtil.printStackTrace(e6)
        }
    }

    override fun canShowCurtainNews(): Boolean {
        return true
    }

    /**
     * Inverse of needWideBannerAd: the other banner is allowed only while the list is not set to
     * hold the wide ad item.
     */
    override fun canShowBannerAD(): Boolean {
        return !needWideBannerAd
    }

    /**
     * The wide-ad flag is decided before inflating, because the first refreshTodoList in
     * inflateView uses it to choose between the ad item and the to-dos. Each setting is read in
     * its own try, so a missing or non-numeric value keeps the field's current value; a null
     * textSize, for example, leaves it at 16.
     */
    override fun setView(parentsView: LinearLayout) {
        needWideBannerAd = isNeedToShowWideBannerAD()
        try {
            val tmpTextSize =
                TodoDatabase.getInstance(context).getSettingValue("textSize")

            if (null != tmpTextSize) {
                textSize = tmpTextSize.toString().toInt()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        try {
            val tmpTextAlign =
                TodoDatabase.getInstance(context).getSettingValue("textAlign")

            if (null != tmpTextAlign) {
                textAlign = tmpTextAlign.toString().toInt()
            }
        } catch (e2: Exception) {
            LogUtil.printStackTrace(e2)
        }
        try {
            hideText = (TodoDatabase.getInstance(context)
                .getSettingValue("isHideText").toString().toInt() == 1)
        } catch (e3: Exception) {
            LogUtil.printStackTrace(e3)
        }

        inflateView(parentsView)
    }

    override fun setPreview(data: ThemePreviewData) {
        // Saved before inflating, so the calendar observer that inflateView creates can report
        // readiness to the preview. Unlike setView, the wide-ad flag is not recomputed and keeps
        // its current value.
        themePreview = data
        try {
            val tmpTextSize =
                TodoDatabase.getInstance(context).getSettingValue("textSize")

            if (null != tmpTextSize) {
                textSize = tmpTextSize.toString().toInt()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        try {
            val tmpTextAlign =
                TodoDatabase.getInstance(context).getSettingValue("textAlign")

            if (null != tmpTextAlign) {
                textAlign = tmpTextAlign.toString().toInt()
            }
        } catch (e2: Exception) {
            LogUtil.printStackTrace(e2)
        }
        try {
            hideText = (TodoDatabase.getInstance(context)
                .getSettingValue("isHideText").toString().toInt() == 1)
        } catch (e3: Exception) {
            LogUtil.printStackTrace(e3)
        }

        // The layout goes into the preview's own parentsView.
        inflateView(data.parentsView)
    }

    override fun getContenstSetting(): ArrayList<CustomSettingItem> {
        val settingList = ArrayList<CustomSettingItem>()

        // 백업
        val backup = CustomSettingItem(
            context.getString(R.string.fassdk_str_set_fristscreen_todo_backup),
            null,
            { item -> openBackup(item) },
            null,
            false
        )
        settingList.add(backup)

        // 정렬
        try {
            // The alignment row has no click or toggle handler; its optionView is set to the
            // inflated left and center buttons below.
            val align = CustomSettingItem(context.getString(R.string.fassdk_str_set_fristscreen_todo_align), null, null, null, false, 1)
            // This local binding shadows the class field, so inside this block binding means the
            // alignment row layout, not the screen.
            val binding = TodoSettingAlignBinding.inflate(LayoutInflater.from(context))
            // Right-to-left layouts get a mirrored left-align icon, because a scale of (-1, 1)
            // flips the bitmap about its vertical axis. On failure the original icon stays.
            if (WeatherUtil.getInstance().isRtl()) {
                try {
                    val matrix = Matrix()
                    matrix.setScale(-1.0f, 1.0f)
                    val bmp = BitmapUtils.drawableToBitmap(
                        ContextCompat.getDrawable(context, R.drawable.fassdk_todo_align_left)
                    )

                    val rotatedBitmap: Bitmap = Bitmap.createBitmap(
                        bmp,
                        0,
                        0,
                        bmp.getWidth(),
                        bmp.getHeight(),
                        matrix,
                        false
                    )

                    binding.btnAlignLeft.setImageBitmap(rotatedBitmap)

                } catch (e5: Exception) {
                    LogUtil.printStackTrace(e5)
                }
            }
            // This value is read once, when the settings list is built. Both click handlers
            // compare against the current stored value, and a handler writes textAlign only when
            // its option differs from it.
            val storedAlign = TodoDatabase.getInstance(context)
                .getSettingValue("textAlign").toString().toInt()
            // Two tints are used: apps_theme_color and a mode color looked up with the _dark
            // suffix. The center handler receives them in swapped order, so in both handlers the
            // selected button gets apps_theme_color and the other button gets the mode color.
            val whiteTheme = ContextCompat.getColor(context, R.color.apps_theme_color)
            val themeColorManager = ThemeColorManager
                .getInstance(context)
            val blackTheme = themeColorManager.getModeColor(
                "fassdk_menu_bg_3",
                "_dark"
            )
            binding.btnAlignLeft.setOnClickListener { view: View? ->
                applyLeftAlign(
                    binding,
                    whiteTheme,
                    blackTheme,
                    storedAlign,
                    view
                )
            }
            binding.btnAlignCenter.setOnClickListener { view: View? ->
                applyCenterAlign(
                    binding,
                    blackTheme,
                    whiteTheme,
                    storedAlign,
                    view
                )
            }
            // performClick sets the initial highlight by running the matching handler; since the
            // stored value already matches, nothing is written. A stored 0 selects left, and any
            // other value, such as 1 or 2, selects center.
            if (storedAlign == 0) {
                binding.btnAlignLeft.performClick()
            } else {
                binding.btnAlignCenter.performClick()
            }
            // optionView is assigned after the initial state is applied, so the row is first shown
            // already highlighted.
            align.optionView = binding.root
            settingList.add(align)
        } catch (e6: Exception) {
            LogUtil.printStackTrace(e6)
        }

        // 목록 추가 방식
        val sortVal = TodoDatabase.getInstance(context)
            .getSettingValue("sortAsc")
        // A missing sortAsc counts as off and any non-zero number as on, so 2 reads as true; the
        // toggles below need exactly 1.
        val isAsc =
            if (sortVal == null) false else sortVal.toString().toInt() != 0
        val itemSort = CustomSettingItem(
            context.getString(R.string.fassdk_str_set_fristscreen_todo_sort),
            null,
            null,
            {
                setSortAscending(it)
            },
            isAsc,
            1
        )
        settingList.add(itemSort)

        // 텍스트 숨기기
        try {
            // Any failure here drops the hide-text row instead of adding it with a default.
            val isHide: Boolean = (TodoDatabase.getInstance(context)
                .getSettingValue("isHideText")
                .toString().toInt() == 1)
            settingList.add(
                CustomSettingItem(
                    context.getString(R.string.fassdk_todo_setting_hide_text),
                    null,
                    null,
                    {
                        setHideText(it)
                    },
                    isHide,
                    1
                )
            )
        } catch (e7: Exception) {
            LogUtil.printStackTrace(e7)
        }

        // 완료 항목 피드에 표시
        val isCompleteShow: Boolean = (TodoDatabase.getInstance(context)
            .getSettingValue("isCompletedTodoShow")
            .toString().toInt() == 1)
        // The completed and today-only reads above have no try, so a non-numeric stored value
        // makes getContenstSetting throw to its caller.
        val itemComplete = CustomSettingItem(
            context.getString(R.string.fassdk_str_set_fristscreen_todo_complete_show),
            null,
            null,
            { setCompletedTodoShow(it) },
            isCompleteShow,
            2
        )
        settingList.add(itemComplete)

        // 오늘 일정만 표시
        val isTodayShow = (TodoDatabase.getInstance(context)
            .getSettingValue("isOnlyTodayShow").toString()
            .toInt() == 1)
        // Both toggles write straight to the database, and the change shows up the next time
        // refreshTodoList reads them.
        val itemToday = CustomSettingItem(
            context.getString(R.string.fassdk_str_set_fristscreen_todo_only_today_show),
            null,
            null,
            { setOnlyTodayShow(it) },
            isTodayShow,
            2
        )
        settingList.add(itemToday)

        // 일정 Google Calendar 연동 설정
        var calendarSummary = ""
        try {
            // With calendar display on, the summary lists the stored accounts. A null or empty
            // account name gives the off summary instead and stores isCalendarShow 0, so building
            // this list alone turns the option off.
            if (TodoDatabase.getInstance(context).getSettingValue("isCalendarShow").toString().toInt() == 1) {
                val accountName = TodoDatabase.getInstance(context)
                    .getSettingValue("googleAccountName")
                if (null != accountName) {
                    val accountString = accountName.toString()
                    if (TextUtils.isEmpty(accountString)) {
                        calendarSummary =
                            context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_summary_off)
                        val values = ContentValues()
                        values.put("isCalendarShow", 0)
                        TodoDatabase.getInstance(context).updateSetting(values)
                    } else {
                        // Comma-separated names are rejoined with a comma plus a line break
                        // between them. For example, a,b,c becomes a, then b, then c on three
                        // lines, and a single name stays unchanged. i counts entries so that no
                        // separator follows the last one.
                        val arrayAccount =
                            accountString.split(",").toTypedArray()
                        val builder = StringBuilder()
                        var i = 0
                        for (account in arrayAccount) {
                            i++
                            builder.append(account)
                            if (i < arrayAccount.size) {
                                builder.append(",\n")
                            }
                        }
                        calendarSummary = builder.toString()
                    }
                } else {
                    calendarSummary =
                        context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_summary_off)
                    val values = ContentValues()
                    values.put("isCalendarShow", 0)
                    TodoDatabase.getInstance(context).updateSetting(values)
                }
            } else {
                calendarSummary =
                    context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_summary_off)
            }
        } catch (e9: Exception) {
            LogUtil.printStackTrace(e9)
            // Any failure, including a non-numeric isCalendarShow, falls back to the off summary.
            calendarSummary =
                context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_summary_off)
        }
        val itemCalendar = CustomSettingItem(
            context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_setting),
            null,
            { item -> openGoogleCalendarSelect(item) },
            null,
            false,
            3
        )
        // The summary becomes the row's option value, and tapping the row opens the calendar
        // account selection screen.
        itemCalendar.optionValue = calendarSummary
        settingList.add(itemCalendar)

        // 일정 완료목록 Google Calendar 연동 설정
        var completedCalendarSummary = ""
        try {
            // The summary for saving completed items is resolved in stages. A non-empty stored
            // account name is used as is. Otherwise the account list for completedTodoSaveId is
            // looked up and stored back as completedTodoSaveAccount. With no ID either, the off
            // summary is shown and isCompletedTodoSave is set to 0.
            if (TodoDatabase.getInstance(context).getSettingValue("isCompletedTodoSave").toString().toInt() == 1) {
                val completedAccountName = TodoDatabase.getInstance(context)
                    .getSettingValue("completedTodoSaveAccount")
                if (null != completedAccountName) {
                    completedCalendarSummary = completedAccountName.toString()
                    if (TextUtils.isEmpty(completedCalendarSummary)) {
                        val completedTodoSaveId = TodoDatabase.getInstance(context)
                            .getSettingValue("completedTodoSaveId")
                        if (null != completedTodoSaveId) {
                            completedCalendarSummary =
                                TodoCalendarHelper.getCalendarAccountList(context, completedTodoSaveId.toString().toLong())
                            val values = ContentValues()
                            values.put(
                                "completedTodoSaveAccount",
                                completedCalendarSummary
                            )
                            TodoDatabase.getInstance(context).updateSetting(values)
                        } else {
                            completedCalendarSummary =
                                context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_summary_off)
                            val values = ContentValues()
                            values.put("isCompletedTodoSave", 0)
                            TodoDatabase.getInstance(context).updateSetting(values)
                        }
                    }
                } else {
                    val completedTodoSaveId = TodoDatabase.getInstance(context)
                        .getSettingValue("completedTodoSaveId")
                    if (null != completedTodoSaveId) {
                        completedCalendarSummary =
                            TodoCalendarHelper.getCalendarAccountList(context, completedTodoSaveId.toString().toLong())
                        val values = ContentValues()
                        values.put("completedTodoSaveAccount", completedCalendarSummary)
                        TodoDatabase.getInstance(context).updateSetting(values)
                    } else {
                        completedCalendarSummary =
                            context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_summary_off)
                        val values = ContentValues()
                        values.put("isCompletedTodoSave", 0)
                        TodoDatabase.getInstance(context).updateSetting(values)
                    }
                }
            } else {
                completedCalendarSummary =
                    context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_summary_off)
            }
        } catch (e10: Exception) {
            LogUtil.printStackTrace(e10)
            completedCalendarSummary =
                context.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_summary_off)
        }
        // Tapping this row opens CompleteOptionDialog, whose confirm handler notifies every
        // SettingFragment through onSettingChanged.
        val itemCompleteCalendar = CustomSettingItem(
            context.getString(R.string.fassdk_todo_dialog_select_option_text),
            null,
            { item -> showCompleteOptionDialog(item) },
            null,
            false,
            3
        )
        itemCompleteCalendar.optionValue = completedCalendarSummary
        settingList.add(itemCompleteCalendar)

        return settingList
    }

    /**
     * Returns a single text size row whose summary names the stored size. 14, 18 and 20 map to
     * their own option strings; anything else, including the 16 default and values such as 15,
     * shows option2.
     */
    override fun getContenstSettingForDisplay(): ArrayList<CustomSettingItem> {
        val settingList = ArrayList<CustomSettingItem>()

        val setting = CustomSettingItem(context.getString(R.string.fassdk_str_set_fristscreen_todo_text_size), null,
            { item -> showTextSizeDialog(item) }, null, false)

        val tmpTextSize =
            TodoDatabase.getInstance(context).getSettingValue("textSize")

        // A null setting falls back to 16. A non-numeric value throws, since this method has no
        // try.
        val textSize = if (null != tmpTextSize) {
            tmpTextSize.toString().toInt()
        } else 16
        val sizeSummary: String
        sizeSummary = when (textSize) {
            14 -> context.getString(R.string.fassdk_todo_setting_text_size_option1)
            18 -> context.getString(R.string.fassdk_todo_setting_text_size_option3)
            20 -> context.getString(R.string.fassdk_todo_setting_text_size_option4)
            else -> context.getString(R.string.fassdk_todo_setting_text_size_option2)
        }

        setting.optionValue = sizeSummary
        settingList.add(setting)

        return settingList
    }

    // 텍스트 크기 다이얼로그
    private fun showTextSizeDialog(item: CustomSettingItem) {
        // A new dialog is created on every tap and kept for dismissDialogs. Confirming it opens
        // ScreenSettingActivity with the argument 3.
        textSizeDialog = TodoTextSizeSettingDialog(context)
        textSizeDialog!!.setOnDialogConfirmListener { openScreenSetting() }
        try {
            textSizeDialog!!.show()
        } catch (e: WindowManager.BadTokenException) {
            LogUtil.printStackTrace(e)
        }
    }

    // 백업
    private fun openBackup(item: CustomSettingItem) {
        BackupActivity.startActivity(context)
    }

    /**
     * Writes only the stored sortAsc value and logs the matching event; the next
     * getContenstSetting build shows the new state.
     */
    private fun setSortAscending(isAscending: Boolean) {
        val values:ContentValues  = ContentValues()
        values.put("sortAsc", if (isAscending) 1 else 0)
        TodoDatabase.getInstance(context).updateSetting(values)
        try {
            FirebaseAnalyticsHelper.getInstance(context)
                .writeLog(
                    if (isAscending) "SETTING_ADD_LIST_BOTTOM_ON" else "SETTING_ADD_LIST_BOTTOM_OFF"
                )
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Stores isHideText as 1 or 0; setView, setPreview and onResume read it back into hideText.
     */
    private fun setHideText(isHide: Boolean) {
        val values:ContentValues  = ContentValues()
        if (isHide) {
            values.put("isHideText", 1)
        } else {
            values.put("isHideText", 0)
        }

        TodoDatabase.getInstance(context).updateSetting(values)
    }

    /**
     * refreshTodoList appends completed to-dos only while this value is 1, so the change appears
     * on the next refresh. An analytics event records the new state.
     */
    private fun setCompletedTodoShow(isShow: Boolean) {
        val values:ContentValues = ContentValues()
        if (isShow) {
            values.put("isCompletedTodoShow", 1)
        } else {
            values.put("isCompletedTodoShow", 0)
        }

        TodoDatabase.getInstance(context).updateSetting(values)
        try {
            FirebaseAnalyticsHelper.getInstance(context)
                .writeLog(if (isShow) "SETTING_COMPLETE_TODO_SHOW_ON" else "SETTING_COMPLETE_TODO_SHOW_OFF")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Stores isOnlyTodayShow as 1 or 0. refreshTodoList reads it on every call to filter both
     * remaining and repeating to-dos.
     */
    private fun setOnlyTodayShow(isShow: Boolean) {
        val values = ContentValues()
        if (isShow) {
            values.put("isOnlyTodayShow", 1)
        } else {
            values.put("isOnlyTodayShow", 0)
        }
        TodoDatabase.getInstance(context).updateSetting(values)
    }

    private fun openGoogleCalendarSelect(item: CustomSettingItem) {
        GoogleCalendarSelectActivity.startActivity(context)
    }

    private fun openScreenSetting() {
        ScreenSettingActivity.startActivity(context, 3)
    }

    private fun showCompleteOptionDialog(item: CustomSettingItem) {
        val dialog: CompleteOptionDialog = CompleteOptionDialog(context)
        dialog.setOnDialogActionListener(object : OnDialogActionListener {
            override fun onCancel() {
            }

            // The result arguments are not read. The cast works only when context is a
            // ScreenSettingActivity; otherwise the ClassCastException is caught and logged.
            override fun onConfirm(result: Int, endType: Int, endCount: Int) {
                try {
                    val activity = context as ScreenSettingActivity

                    val fmList = activity.supportFragmentManager.fragments
                    // Only fragments of type SettingFragment among those currently attached are
                    // notified; other fragments are skipped.
                    for (fragment in fmList) {
                        if (fragment is SettingFragment) {
                            fragment.onSettingChanged()
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        })
        dialog.show()
    }

    /**
     * Selects left and deselects center, tinting both icons with SRC_IN so each takes exactly the
     * color passed for it.
     */
    fun applyLeftAlign(
        binding: TodoSettingAlignBinding,
        whiteTheme: Int,
        blackTheme: Int,
        align: Int,
        view: View?
    ) {
        binding.btnAlignLeft.isSelected = true
        binding.btnAlignLeft.setColorFilter(whiteTheme, PorterDuff.Mode.SRC_IN)
        binding.btnAlignCenter.isSelected = false
        binding.btnAlignCenter.setColorFilter(blackTheme, PorterDuff.Mode.SRC_IN)
        // Writes 0 only when the stored value is 1, so clicking the option that is already
        // stored causes no write.
        if (TodoDatabase.getInstance(context).getSettingValue("textAlign").toString().toInt() == 1) {
            val values:ContentValues = ContentValues()
            values.put("textAlign", 0)
            TodoDatabase.getInstance(context).updateSetting(values)
        }
    }

    /**
     * Selects center and deselects left, tinting both icons with SRC_IN using the two colors in
     * the order they are passed.
     */
    fun applyCenterAlign(
        binding: TodoSettingAlignBinding,
        whiteTheme: Int,
        blackTheme: Int,
        align: Int,
        view: View?
    ) {
        binding.btnAlignLeft.isSelected = false
        binding.btnAlignLeft.setColorFilter(whiteTheme, PorterDuff.Mode.SRC_IN)
        binding.btnAlignCenter.isSelected = true
        binding.btnAlignCenter.setColorFilter(blackTheme, PorterDuff.Mode.SRC_IN)
        // Writes 1 only when the stored value is 0, mirroring the left-align handler.
        if (TodoDatabase.getInstance(context).getSettingValue("textAlign").toString().toInt() == 0) {
            val values: ContentValues = ContentValues()
            values.put("textAlign", 1)
            TodoDatabase.getInstance(context).updateSetting(values)
        }
    }
}
