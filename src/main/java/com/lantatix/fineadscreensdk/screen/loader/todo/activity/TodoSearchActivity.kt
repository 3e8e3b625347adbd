package com.lantatix.fineadscreensdk.screen.loader.todo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.text.TextUtilsCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoSearchBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoDetailRecyclerAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoSearchAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoAlertDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoDisplayDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoRepeatDeleteDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogActionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogButtonClickListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatOptionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnTodoListEventListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.TNotificationManager
import java.util.Locale

/**
 * 할일 검색 액티비티
 *
 */
class TodoSearchActivity : BaseActivity() {

    /**
     * 바인딩 클래스 객체
     */
    lateinit var binding: TodoSearchBinding

    /**
     * 할일 리스트 아답터
     */
    private var todoAdapter: TodoDetailRecyclerAdapter? = null
    /**
     * Request code passed to startActivityForResult in onEdited; onActivityResult compares the
     * incoming code against this field, so both must use the same value.
     */
    private val requestCode = 1000

    /**
     * Assigned in onCreate before initView runs, because showResentList reads it right away.
     */
    private var dataManager: TodoDatabase? = null
    private var selectedData: TodoDetailItem? = null
    private var resentAdapter: TodoSearchAdapter? = null
    /**
     * Last query passed to searchTodoList, kept so the dialog callbacks can refresh the same
     * results after a complete, delete or repeat change.
     */
    private var searchWord: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 기본 테마 설정
        applyTheme(
            "TodoTheme.LightMode",
            "TodoTheme.DarkMode"
        )

        // 상태바 컬러 셋팅
        updateStatusBarColor()

        // 뷰 바인딩 얻기
        binding = TodoSearchBinding.inflate(layoutInflater)
        val view: View = binding.getRoot()
        setContentViewAndApplyFont(
            view,
            false
        )

        // 데이터 매니저 얻기
        dataManager = TodoDatabase.getInstance(this)
        // Must come after dataManager is set, since initView ends by loading the recent list from
        // it.
        initView()
    }

    /**
     * View 를 초기화 합니다.
     *
     */
    fun initView() {

        // In right-to-left locales the back arrow is mirrored around its vertical axis so it
        // points the other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.ivBackBtn.rotationY = 180.0f
        }

        // 뒤로가기 버튼 클릭
        binding.ivBackBtn.setOnClickListener { view: View -> onBackClick(this, view) }

        // 검색 버튼 클릭
        binding.ivSearchBtn.setOnClickListener { view: View -> onSearchClick(view) }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty text brings back the hint and the recent list; any other text hides the hint
            // and is handed to the jamo filter, which may decide not to search.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    binding.tvSearchHint.visibility = View.VISIBLE
                    showResentList()
                } else {
                    binding.tvSearchHint.visibility = View.GONE
                    onSearchTextChanged(s)
                }
            }


        })

        // '전체삭제' 버튼 클릭
        binding.tvAllDeleteBtn.setOnClickListener { view: View -> onDeleteAllClick(this, view) }


        // 최근 검색어를 표시한다
        showResentList()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for this activity's own request code finishes the screen; every result
        // is still passed on to super.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 검색어에 대한 할일 리스트를 표시한다
     *
     * @param key 검색어
     */
    private fun searchTodoList(key: String?) {
        // Stored before querying so a later refresh repeats this query even if the search box has
        // since changed.
        searchWord = key
        val totalList = ArrayList<TodoBaseItem>()
        val textList = dataManager?.getRemainingTodoList(key)
        if (textList != null && textList.isNotEmpty()) {
            // Open items are sorted by orderByIndex from highest to lowest, e.g. 3, 7, 5 becomes
            // 7, 5, 3; completed items are appended after them in the order the database returns.
            textList.sortWith { obj1: TodoDetailItem, obj2: TodoDetailItem ->
                obj2.orderByIndex.compareTo(obj1.orderByIndex)
            }
            totalList.addAll(textList)
        }
        val completeTextList = dataManager?.getCompleteTodoList(key)
        if (completeTextList != null && completeTextList.isNotEmpty()) {
            totalList.addAll(completeTextList)
        }
        if (totalList.isNotEmpty()) {
            binding.group.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
            binding.rvTodoList.visibility = View.VISIBLE
            if (todoAdapter == null) {
                todoAdapter = TodoDetailRecyclerAdapter(this, true, false)
                todoAdapter?.setOnTodoListEventListener(object : OnTodoListEventListener {
                    override fun onItemDelete(position: Int) {}
                    override fun onItemClick(position: Int) {
                        // Only a tap on a result saves the query as a recent search; typing alone
                        // does not.
                        dataManager?.insertResentData(searchWord)
                        todoAdapter?.getItem(position)?.let { item ->
                            selectedData = item as TodoDetailItem
                            val dialog = TodoDisplayDialog(
                                this@TodoSearchActivity,
                                item, false
                            )
                            dialog.setOnDialogButtonClickListener(TodoDialogButtonListener(this@TodoSearchActivity))
                            // Showing a dialog can throw, for example while the activity is
                            // finishing, so the error is logged rather than allowed to crash.
                            try {
                                dialog.show()
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }
                    }

                    override fun onButtonClick(view: View, position: Int) {
                    }
                })
            }
            // Set again on every search because showResentList may have put resentAdapter on the
            // same RecyclerView.
            binding.rvTodoList.adapter = todoAdapter
            // An item with only viewType 8 set is added at the end of the list, and only when
            // there is at least one result.
            val bannerItem = TodoBaseItem()
            bannerItem.viewType = 8
            totalList.add(bannerItem)
            todoAdapter?.setListData(totalList)
            todoAdapter?.setSearchWord(key)
        } else {
            // A query with no matches does not show tvEmpty directly; it falls back to the recent
            // list, and tvEmpty appears only when that list is empty too.
            showResentList()
        }
    }

    /**
     * 최근 검색 할일 리스트를 표시한다
     *
     */
    private fun showResentList() {
        val resentList = dataManager?.resentList
        if (resentList != null && resentList.isNotEmpty()) {
            binding.group.visibility = View.VISIBLE
            binding.rvTodoList.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
            if (resentAdapter == null) {
                resentAdapter = TodoSearchAdapter(this)
                resentAdapter?.setOnTodoListEventListener(object :OnTodoListEventListener{
                    override fun onItemClick(position: Int) {
                        try {
                            resentAdapter?.getItem(position)?.let { item ->
                                if (item.isNotEmpty()) {
                                    // setText fires the TextWatcher, so choosing a recent entry
                                    // runs the search by itself; setSelection then puts the cursor
                                    // after the last character.
                                    binding.etSearch.setText(item)
                                    binding.etSearch.setSelection(item.length)
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }

                    override fun onButtonClick(view: View, position: Int) {
                    }

                    override fun onItemDelete(position: Int) {
                        // The entry is read before the dialog opens, so the delete button removes
                        // the entry that was tapped even if the list changes.
                        val item = resentAdapter!!.getItem(position)
                        val dialog = TodoAlertDialog(
                            this@TodoSearchActivity,
                            getString(R.string.fassdk_todo_dialog_message3)
                        )
                        dialog.setDialogView(
                            true, null, getString(R.string.fassdk_todo_dialog_btn_text_delete),
                            { view: View? ->
                                try {
                                    TodoDatabase.getInstance(this@TodoSearchActivity)
                                        .deleteResent(item)
                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }
                                // Reloads the list after deletion; removing the last entry
                                // switches the screen to the empty state.
                                showResentList()
                                dialog.dismiss()
                            }, false
                        )
                        try {
                            dialog.show()
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                })
            }
            binding.rvTodoList.adapter = resentAdapter
            resentAdapter?.setListData(resentList)
        } else {
            binding.group.visibility = View.GONE
            binding.rvTodoList.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * 검색어 변경됨
     *
     * @param text 입력된 검색어
     */
    fun onSearchTextChanged(text: CharSequence) {
        // A character from either array makes the whole query skipped, e.g. "회의" is searched but
        // "회ㅇ" is not, so half-composed syllables typed mid-input never reach the database.
        val initialConsonants = charArrayOf(
            'ㄱ',
            'ㄲ',
            'ㄴ',
            'ㄷ',
            'ㄸ',
            'ㄹ',
            'ㅁ',
            'ㅂ',
            'ㅃ',
            'ㅅ',
            'ㅆ',
            'ㅇ',
            'ㅈ',
            'ㅉ',
            'ㅊ',
            'ㅋ',
            'ㅌ',
            'ㅍ',
            'ㅎ'
        )
        val vowels = charArrayOf(
            'ㅏ',
            'ㅐ',
            'ㅑ',
            'ㅒ',
            'ㅓ',
            'ㅔ',
            'ㅕ',
            'ㅖ',
            'ㅗ',
            'ㅘ',
            'ㅙ',
            'ㅚ',
            'ㅛ',
            'ㅜ',
            'ㅝ',
            'ㅞ',
            'ㅟ',
            'ㅠ',
            'ㅡ',
            'ㅢ',
            'ㅣ'
        )
        // Whitespace-only text is not searched, so the list keeps whatever it last showed even
        // though the hint has been hidden.
        if (!text.isBlank()) {
            // 낱자(자음/모음)만 입력된 글자가 있으면 검색하지 않는다
            val isConsonant = text.any { element ->
                initialConsonants.contains(element) || vowels.contains(element)
            }
            if (!isConsonant) {
                searchTodoList(text.toString())
            }
        }
    }

    companion object {

        /**
         * 액티비티 시작 인텐트 얻기
         *
         * @param context
         * @return 액티비티 시작 인텐트
         */
        fun getStartActivityIntent(context: Context?): Intent {
            // NEW_TASK lets callers that are not activities start this screen, and SINGLE_TOP
            // reuses the instance when it is already on top; a null context throws at the !!.
            val i =
                Intent(Intent.ACTION_VIEW)
            i.setClass(context!!, TodoSearchActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return i
        }

        /**
         * 액티비티 시작
         *
         * @param context
         */
        fun startActivity(context: Context) {
            getStartActivityIntent(context).also {
                context.startActivity(it)
            }
        }

        /**
         * 뒤로가기 버튼 클릭
         *
         * @param aty
         * @param v
         */
        private fun onBackClick(aty: TodoSearchActivity, v: View) {
            // Closes the screen with no result set.
            aty.finish()
        }

        /**
         * 검색 버튼 클릭
         *
         * @param v
         */
        private fun onSearchClick(v: View) {}

        /**
         * 전체 삭제(전체 검색어 삭제) 버튼 클릭
         *
         * @param aty
         * @param v
         */
        private fun onDeleteAllClick(aty: TodoSearchActivity, v: View) {
            // The confirm button clears every recent search through dataManager and then reloads
            // the list, which therefore shows the empty state.
            val dialog = TodoAlertDialog(
                aty,
                aty.getString(R.string.fassdk_todo_dialog_message4)
            )
            dialog.setDialogView(
                true, null,
                aty.getString(R.string.fassdk_todo_dialog_btn_text_delete),
                { view: View? ->
                    aty.dataManager?.deleteAllResent()
                    aty.showResentList()
                    dialog.dismiss()
                }, false
            )
            try {
                dialog.show()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Holds the activity and reads its selectedData and searchWord whenever a button is pressed,
     * so it must be set up only after selectedData has been assigned.
     */
    private class TodoDialogButtonListener(var activity: TodoSearchActivity) :
        OnDialogButtonClickListener {
        /**
         * After the user confirms, completeTodoData gets a CompleteConfirmListener; if the call
         * returns true the results are refreshed and the notification updated right away,
         * otherwise a refresh can still come later through that listener.
         */
        override fun onComplete() {
            val dialog = TodoAlertDialog(
                activity,
                activity.getString(R.string.fassdk_todo_dialog_message2)
            )
            dialog.setDialogView(
                true, null,
                activity.getString(R.string.fassdk_todo_dialog_btn_text_complete),
                { view: View? ->
                    if (TodoCalendarHelper.completeTodoData(
                            activity,
                            activity.selectedData,
                            CompleteConfirmListener(activity)
                        )
                    ) {
                        activity.searchTodoList(activity.searchWord)
                        TNotificationManager.updateNotification(activity)
                    }
                    dialog.dismiss()
                }, false
            )
            try {
                dialog.show()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        override fun onDelete() {
            if (activity.selectedData!!.repeatCycle == 0) {
                val dialog = TodoAlertDialog(
                    activity,
                    activity.getString(R.string.fassdk_todo_dialog_message1)
                )
                // The list and notification are refreshed only when deleteTodoData reports
                // success, and the dialog is closed either way.
                dialog.setDialogView(true, null,
                    activity.getString(R.string.fassdk_todo_dialog_btn_text_delete),
                    { view: View? ->
                        if (TodoCalendarHelper.deleteTodoData(
                                activity,
                                activity.selectedData
                            )
                        ) {
                            activity.searchTodoList(activity.searchWord)
                            TNotificationManager.updateNotification(activity)
                        }
                        dialog.dismiss()
                    }, false)
                try {
                    dialog.show()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            } else {
                val dialog =
                    TodoRepeatDeleteDialog(
                        activity,
                        activity.selectedData!!.primaryKey,
                        activity.selectedData!!.activeTime, activity.selectedData!!.title
                    )
                // The repeat dialog does its own deleting; the listener only refreshes the results
                // afterwards.
                dialog.setOnRepeatOptionListener(RepeatOptionResultListener(activity))
                try {
                    dialog.show()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }

        /**
         * When getActivityResultIntent returns null nothing is started; otherwise the edit screen
         * opens with no transition animation and its OK result finishes this search screen through
         * onActivityResult.
         */
        override fun onEdited() {
            TodoInsertActivity.getActivityResultIntent(
                activity,
                activity.selectedData!!.primaryKey
            )?.let {
                activity.startActivityForResult(it, activity.requestCode)
                activity.overridePendingTransition(0, 0)
            }

        }

        /**
         * Every result, whatever its arguments, re-runs the last search so the list matches the
         * database.
         */
        private class RepeatOptionResultListener(var activity: TodoSearchActivity) :
            OnRepeatOptionListener {
            override fun onResult(
                positiveButton: Boolean,
                option: Int,
                title: String?,
                activeTime: Int,
                remindTime: Long
            ) {
                activity.searchTodoList(activity.searchWord)
            }
        }

        private class CompleteConfirmListener(var activity: TodoSearchActivity) :
            OnDialogActionListener {
            /**
             * Looks up the ID from getGoogleCalendarID and, only when addCompleteTodo succeeds for
             * selectedData, refreshes the results with the stored query.
             */
            override fun onConfirm(state: Int, day: Int, hour: Int) {
                val accountName = TodoCalendarHelper.getGoogleCalendarID(activity)
                if (TodoCalendarHelper.addCompleteTodo(
                        activity,
                        activity.selectedData,
                        accountName
                    )
                ) {
                    activity.searchTodoList(activity.searchWord)
                }
            }

            override fun onCancel() {}
        }
    }

}
