package com.lantatix.fineadscreensdk.screen.loader.todo.activity

import android.app.Activity
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.LibraryConfig
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.FassdkTodoViewOptionTagBinding
import com.lantatix.fineadscreensdk.databinding.TodoInsertBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoEmojiEditDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoRepeatDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoScheduleDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoTimePickerDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnCalendarSelectedListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogActionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatOptionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnSelectedTimeListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.NotifyScheduler
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.TNotificationManager
import com.valdavia.weatherlibrary.util.ThemeColorManager

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs

class TodoInsertActivity : BaseActivity(){
    /**
     * Inflated in onCreate before anything else reads it, so every listener and helper below
     * relies on onCreate having run first.
     */
    lateinit var binding : TodoInsertBinding
    /**
     * Supplies theme-dependent colors through getModeColor(key, "_dark"); used for icon tints, the
     * counter color and the disabled save button color.
     */
    private lateinit var modeColorUtils : ThemeColorManager
    /**
     * Source of the edited item and of the user's emoji list, and the target of insertToDo and
     * updateToDo.
     */
    private lateinit var todoDBManager : TodoDatabase

    // 0: 반복 없음
    private var repeatCycle = 0
    /**
     * Format depends on repeatCycle, as read by updateRepeatOptionText: digits 1 to 7 for cycle 2,
     * a value placed into a format string for cycle 3, three dash-separated parts for cycle 4, and
     * "position dayOfWeek" separated by a space for cycle 6.
     */
    private var repeatOption : String? = null
    /**
     * This and repeatEndCount are only passed between the repeat dialog, the activity and the
     * stored item; both are reset to 0 whenever the repeat rule is cleared.
     */
    private var repeatEndDate : Long = 0
    private var repeatEndCount : Int = 0

    /**
     * The three tags below are set on option chips so addOptionView can find and update the one
     * chip of each kind. Delete and click handlers treat any chip whose tag is neither the notify
     * nor the repeat tag as the date chip.
     */
    private val notifyOptionTag = "\uD560\uC77C_\uC635\uC158_\uC54C\uB9BC"
    private val ddayOptionTag = "\uD560\uC77C_\uC635\uC158_\uB0A0\uC9DC\uC9C0\uC815"
    private val repeatOptionTag = "\uD560\uC77C_\uC635\uC158_\uBC18\uBCF5\uC77C\uC815"

    /**
     * True once the schedule dialog has confirmed a date; while true, the schedule icon stays
     * selected and the dialog's cancel no longer unselects it.
     */
    private var scheduleSelected = false
    /**
     * The date fields hold a Calendar year, a 0-based month (0 to 11) and a day of month, with -1
     * meaning no date. Every reader checks year > 0, month >= 0 and day > 0 before using them.
     */
    private var scheduleYear : Int = -1
    private var scheduleMonth : Int = -1
    private var scheduleDay : Int = -1
    /**
     * Chooses which item field receives the date: true writes specifyDate and shows the date
     * itself, false writes ddayDate and shows a d-day count.
     */
    private var specifyDateMode = false

    /**
     * Set once a time is picked or loaded; it decides whether cancelling the time dialog unselects
     * the notify icon.
     */
    private var notifySelected : Boolean = false
    /**
     * Hour (0 to 23) and minute of the notification, -1 when none; both must be non-negative for a
     * notifyTime to be saved.
     */
    private var notifyHour : Int = -1
    private var notifyMinute : Int = -1

    /**
     * Non-null means edit mode: the save button then calls saveTodo, which changes this object in
     * place and writes it back.
     */
    private var todoData: TodoDetailItem? = null

    /**
     * Color int of the chosen text color, compared in loadTodoData and logTextColor against the
     * resource colors to recover which swatch it is.
     */
    private var textColor : Int = 0

    /**
     * Kept so its dismiss listener can redraw the emoji panel with the edited list.
     */
    private var emojiEditDialog : TodoEmojiEditDialog? = null

    /**
     * Set on the first tap of the save button so further taps are ignored; saveTodo clears it
     * again after an update attempt, while both save paths that close the screen leave it set.
     */
    private var saveInProgress = false


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            // From API 26 the keyguard manager is asked to dismiss the lock screen; older versions
            // use the window flag. Any failure is logged and the screen opens anyway.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                (this.getSystemService(KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(this,null)
            }else{
                window?.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }

        supportActionBar?.hide()

        // The database and theme manager are obtained before the binding is inflated and before
        // any listener runs, since both are used from setupListeners onward.
        todoDBManager = TodoDatabase.getInstance(this)
        modeColorUtils = ThemeColorManager.getInstance(this)
        applyTheme("TodoTheme.LightMode","TodoTheme.DarkMode")
        CommonUtil.setStatusBarColor(this,Color.TRANSPARENT)

        binding = TodoInsertBinding.inflate(layoutInflater)
        // Posted so the typeface is applied after setContentView has attached the views.
        binding.root.post {
            applyTypefaceToRoot()
        }
        setContentView(binding.root)

        val extras = intent.extras;
        if(extras != null){
            // -1 is the default when the extra is missing, so only keys of 0 or more load an item.
            // If the database returns null, the screen stays in insert mode.
            val editPrimaryKey = extras.getLong("todoEditPrimaryKey",-1)
            if(editPrimaryKey > -1){
                todoData = todoDBManager.getRemainingTodoData(editPrimaryKey)
            }
        }
        initContent()
    }

    /**
     * After the base class handles the press, closeActivity also turns off the exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closeActivity()
    }

    override fun onPause() {
        super.onPause()
        // When LibraryConfig reports the screen is off, the editor closes rather than staying open
        // behind it, dropping any unsaved input.
        val isScreenOn = LibraryConfig.isScreenOn(this)
        if (!isScreenOn) {
            closeActivity()
        }
    }

    /**
     * A null typeface from FineFontManager leaves the default fonts in place; errors are logged
     * and ignored.
     */
    private fun applyTypefaceToRoot() {
        try {
            val typeface = FineFontManager.getInstance(this).currentTypface
            if (typeface != null) {
                GraphicsUtil.setTypepace(binding.root, typeface)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    /**
     * Starts with the counter at 0 of 500 and saving disabled. In edit mode loadTodoData sets the
     * title text, which fires the TextWatcher and so updates the counter and the save button.
     */
    private fun initContent() {
        //리스너 등록
        setupListeners()

        //글자수 표시
        binding.tvDisplayNumber.text = getString(R.string.fassdk_todo_display_insert_number, 0, 500)
        // Saving stays disabled until updateSaveButton sees a title with a visible character.
        binding.tvPositiveBtn.isEnabled = false

        //수정
        if (todoData != null) {
            loadTodoData()
        }
    }

    /**
     * Each option icon's selected state doubles as its open or chosen state. The last call,
     * selectFontColor(-1), registers the swatch handlers and selects white, which loadTodoData may
     * replace afterwards.
     */
    private fun setupListeners() {
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The counter only changes color at 500 or more characters; no limit on input is
                // applied in this method.
                val currentLen = s.length
                //입력한 글자수 표시
                binding.tvDisplayNumber.text = getString(R.string.fassdk_todo_display_insert_number, currentLen, 500)

                //최대 글자수에 도달하면 글자수 표시를 강조 색상으로 변경
                if(currentLen >= 500) binding.tvDisplayNumber.setTextColor(ContextCompat.getColor(this@TodoInsertActivity,R.color.apps_theme_color))
                else binding.tvDisplayNumber.setTextColor(modeColorUtils.getModeColor("fassdk_popup_sub_text_3", "_dark"))

                // Runs on every edit, so clearing the title disables saving again.
                updateSaveButton(s.toString())
            }
        })

        //메모
        binding.ivMemoBtn.setOnClickListener { v ->
            if(binding.etMemo.isShown){
                //숨김
                binding.etMemo.visibility = View.GONE
                // Hiding the memo also erases its text, so a hidden memo is saved as an empty
                // string.
                binding.etMemo.setText("")
                binding.etMemo.clearFocus()

                binding.etTitle.requestFocus()
            }else {
                //표시
                binding.etMemo.visibility = View.VISIBLE

                binding.etMemo.requestFocus()

            }
            // Flips the icon's selected state to match the new visibility of the memo field.
            updateIconSelection(v as ImageView,!v.isSelected)
        }
        //스케줄
        binding.ivScheduleBtn.setOnClickListener { v ->
            if(!scheduleSelected) updateIconSelection(v as ImageView, !v.isSelected)
            // Before a date is chosen, the first tap selects the icon and opens the dialog; after
            // a date is chosen the icon stays selected, so every tap reopens the dialog to change
            // it.
            if(v.isSelected) showScheduleDialog()
        }
        //반복
        binding.ivRepeatBtn.setOnClickListener { v ->
            //반복 옵션 처리
            if(!v.isSelected) updateIconSelection(v as ImageView,!v.isSelected)

            // Clicks only ever select this icon, so each click opens the dialog; unselecting
            // happens in the dialog callbacks or the chip's delete button.
            if(v.isSelected) showRepeatDialog()

        }
        //알림
        binding.ivNotifyBtn.setOnClickListener { v ->
            if(!v.isSelected) updateIconSelection(v as ImageView,!v.isSelected)

            // The picker is seeded with the current hour and minute, which are -1 when no time is
            // set yet.
            val timeDialog = TodoTimePickerDialog(this, notifyHour, notifyMinute)
            timeDialog.setOnSelectedTimeListener(object : OnSelectedTimeListener{
                override fun onSelectedTime(is24hourView: Boolean, hour: Int, minute: Int) {
                    try{
                        notifyHour = hour
                        notifyMinute = minute
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.HOUR_OF_DAY,hour)
                        calendar.set(Calendar.MINUTE,minute)
                        // The dialog reports whether it used 24-hour mode: 14:05 shows as "14:05"
                        // in that mode, otherwise with an AM/PM marker before "02:05".
                        val pattern = if(is24hourView) "HH:mm" else "aa hh:mm"
                        notifySelected = true
                        addOptionView(TodoCalendarHelper.getDatePatternText(calendar.time,pattern),notifyOptionTag)
                    }catch (e: Exception){
                        LogUtil.printStackTrace(e)
                    }
                }

            })
            timeDialog.setOnDialogActionListener(object : OnDialogActionListener{
                override fun onCancel() {
                    // Cancelling unselects the icon only when no time has ever been chosen, so an
                    // existing time keeps its chip and icon.
                    if(!notifySelected) updateIconSelection(binding.ivNotifyBtn,false)
                }

                override fun onConfirm(dialogResultType: Int, hour: Int, minute: Int) {

                }
            })
            timeDialog.show()
        }
        //폰트색상
        binding.ivFontcolorBtn.setOnClickListener {  v ->
            v.isSelected = !v.isSelected
            binding.ivEmojiBtn.isSelected = false


            if(!binding.flExpansionContainer.isShown){
                binding.flExpansionContainer.visibility = View.VISIBLE
            }

            //실행되어 있는 이모티콘 패널을 닫기위함
            binding.layoutEmoji.root.visibility = View.GONE
            //폰트 색상 패널을 열거니 닫기위함
            toggleFontColorPanel()
        }
        //이모지
        binding.ivEmojiBtn.setOnClickListener { v ->
            v.isSelected = !v.isSelected
            binding.ivFontcolorBtn.isSelected = false

            if(!binding.flExpansionContainer.isShown){
                binding.flExpansionContainer.visibility = View.VISIBLE
            }

            binding.layoutFontColor.root.visibility = View.GONE
            // false means a plain toggle, unlike the true passed after the emoji editor closes.
            toggleEmojiPanel(false)
        }
        //저장
        binding.tvPositiveBtn.setOnClickListener {
            if (!saveInProgress){
                saveInProgress = true
                if (todoData == null) insertTodo() else saveTodo()
            }
        }
        //닫기
        binding.tvNegativeBtn.setOnClickListener {
            // Closes without saving; unsaved input is discarded.
            closeActivity()
        }
        // -1 registers the swatch handlers and then, through the else branch of selectFontColor,
        // selects white as the default color.
        selectFontColor(-1)
    }


    /**
     * 날짜 설정 다이얼로그 생성
     */
    private fun showScheduleDialog(){
        try {
            val currentTime = Calendar.getInstance()
            val scheduleDialog = if(scheduleYear > 0 && scheduleMonth >= 0 && scheduleDay > 0){
                    currentTime.set(scheduleYear, scheduleMonth, scheduleDay)
                    val dateItem = TodoDetailItem()
                    // Stored dates use a 1-based month without zero padding: scheduleMonth 4 and
                    // scheduleDay 9 give a string ending in "-5-9".
                    val scheduleString = "$scheduleYear-${scheduleMonth+1}-$scheduleDay"
                    if(specifyDateMode){
                        //날짜지정
                        dateItem.viewType = 9
                        dateItem.specifyDate = scheduleString
                    }else{
                        //디데이
                        dateItem.viewType = 1
                        dateItem.ddayDate = scheduleString
                    }

                    TodoScheduleDialog(this, dateItem)
            }else{
                TodoScheduleDialog(this, todoData)
            }
            scheduleDialog.setOnCalendarSelectedListener(object : OnCalendarSelectedListener{
                override fun onConfirm(
                    isDate: Boolean,
                    year: Int,
                    month: Int,
                    day: Int,
                    isDday: Boolean
                ) {
                    // A confirmed date replaces any repeat rule: the repeat fields are reset, the
                    // date chip shows a d-day count or the date, and the repeat chip and icon are
                    // cleared.
                    if(isDate){
                        scheduleSelected = true
                        scheduleYear = year
                        scheduleMonth = month
                        scheduleDay = day
                        // The dialog's d-day flag is inverted into specifyDateMode, so a d-day
                        // pick saves to ddayDate and any other pick to specifyDate.
                        specifyDateMode = !isDday
                        repeatCycle = 0
                        repeatOption = null
                        repeatEndDate = 0L
                        repeatEndCount = 0

                        if(isDday){
                            updateDdayText()
                        }else {
                            refreshDateOption()
                        }
                        //기존의 반복옵션을 종료
                        binding.llOptionContainer.children.forEach {view ->
                            if(view.tag == repeatOptionTag){
                                binding.llOptionContainer.removeView(view)
                                updateIconSelection(binding.ivRepeatBtn, false)
                            }
                        }
                    }else{
                        // Confirming without a date leaves any date already chosen untouched and
                        // only unselects the icon when there was none.
                        if(!scheduleSelected)
                        updateIconSelection(binding.ivScheduleBtn,false)
                    }
                }
            })
            scheduleDialog.setOnDialogActionListener(object :OnDialogActionListener{
                override fun onCancel() {
                    if(!scheduleSelected)
                    updateIconSelection(binding.ivScheduleBtn,false)
                }

                override fun onConfirm(dialogResultType: Int, hour: Int, minute: Int) {

                }
            })
            scheduleDialog.show()
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 반복옵션 선택 다이얼로그 생성
     */
    private fun showRepeatDialog(){
        try {
            val repeatDialog = if(repeatCycle != 0){
                    val repeatItem = TodoDetailItem().apply {
                        //반복
                        this.viewType = 3
                        this.repeatCycle = this@TodoInsertActivity.repeatCycle
                        this.repeatOption = this@TodoInsertActivity.repeatOption
                        this.repeatEndCount = this@TodoInsertActivity.repeatEndCount
                        this.repeatEndDate = this@TodoInsertActivity.repeatEndDate
                    }
                    TodoRepeatDialog(this, repeatItem)
                }else{
                    TodoRepeatDialog(this, todoData)
            }
            repeatDialog.setOnRepeatOptionListener(object : OnRepeatOptionListener{
                override fun onResult(
                    isRepeat: Boolean,
                    repeatCycle: Int,
                    repeatOption: String?,
                    repeatEndCount: Int,
                    repeatEndDate: Long
                ) {
                    if (isRepeat) {

                        // A result with cycle 0 changes nothing here. Any other cycle clears the
                        // date fields, stores the rule, shows its chip and removes the date chip
                        // and selection, mirroring what the schedule dialog does for repeats.
                        if (repeatCycle != 0) {
                            //날짜지정 라벨이 있으면 삭제
                            scheduleYear = -1
                            scheduleMonth = -1
                            scheduleDay = -1
                            scheduleSelected = false
                            specifyDateMode = false

                            this@TodoInsertActivity.repeatCycle = repeatCycle
                            this@TodoInsertActivity.repeatOption = repeatOption
                            this@TodoInsertActivity.repeatEndCount = repeatEndCount
                            this@TodoInsertActivity.repeatEndDate = repeatEndDate

                            updateRepeatOptionText()
                            //기존의 날짜지정 옵션을 종료
                            binding.llOptionContainer.children.forEach {view ->
                                if(view.tag == ddayOptionTag){
                                    binding.llOptionContainer.removeView(view)
                                    updateIconSelection(binding.ivScheduleBtn, false)
                                }
                            }
                        }
                    } else {
                        // A rejected repeat keeps any rule already chosen and only unselects the
                        // icon when there was none.
                        if (this@TodoInsertActivity.repeatCycle == 0) updateIconSelection(binding.ivRepeatBtn, false)
                    }
                }
            })
            repeatDialog.setOnDialogActionListener(object : OnDialogActionListener{
                override fun onCancel() {
                    // repeatCycle here is the activity field, so cancelling keeps the icon
                    // selected while a rule exists.
                    if(repeatCycle == 0) updateIconSelection(binding.ivRepeatBtn, false)
                }

                override fun onConfirm(dialogResultType: Int, hour: Int, minute: Int) {

                }
            })
            repeatDialog.show()
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 날짜옵션 수정적용
     *
     * 항목이 등록되지 않았으면 등록 이미 등록되어 있는 경우에는 등록된 아이템을 변경
     */

    private fun refreshDateOption(){
        try {
            // Nothing is shown while the date fields are unset. Within the current year the date
            // is formatted without the year ("MMdd"), otherwise with a two-digit year ("yyMMdd").
            if(scheduleYear > 0 && scheduleMonth >= 0 && scheduleDay > 0) {
                val currentTime = Calendar.getInstance()
                val pattern = if (scheduleYear == currentTime.get(Calendar.YEAR)) "MMdd" else "yyMMdd"

                // set changes only the date, so the calendar keeps the current time of day.
                currentTime.set(scheduleYear, scheduleMonth, scheduleDay)

                addOptionView(TodoCalendarHelper.getDatePatternText(currentTime.time, pattern), ddayOptionTag)
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }

    }

    /**
     * 반복옵션 텍스트 수정적용
     */
    private fun updateRepeatOptionText(){
        // Cycles 1, 2, 3, 4, 6 and 7 have chip texts here; any other cycle adds no chip.
        when(repeatCycle){
            1 ->{ //매일
                addOptionView(getString(R.string.fassdk_todo_insert_repeat_cycle_daily),repeatOptionTag)
            }
            2 -> { //요일 번호를 요일 이름으로 변환
                // Each digit 1 to 7 is replaced by the short name of that Calendar day of week,
                // Sunday being 1; in an English locale "2,4" becomes "Mon,Wed". If a lookup
                // throws, the partly replaced text is still shown.
                if(!repeatOption.isNullOrEmpty()){
                    var returnString = repeatOption!!
                    try {
                        val calendar = Calendar.getInstance()
                        (1..7).forEach { dayOfWeek ->
                            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)
                            calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.SHORT, Locale.getDefault())?.let{
                                returnString = returnString.replace(dayOfWeek.toString(), it)
                            }
                        }

                    }catch (e: Exception){
                        LogUtil.printStackTrace(e)
                    }
                    addOptionView(returnString,repeatOptionTag)
                }
            }
            3 -> { //날짜
                if(!repeatOption.isNullOrEmpty()){
                    try{
                        // The stored option is placed into the monthly format string unchanged.
                        val filterString = getString(R.string.fassdk_todo_repeat_monthly_format, repeatOption)
                        addOptionView(filterString, repeatOptionTag)
                    }catch (e: Exception){
                        LogUtil.printStackTrace(e)
                    }
                }
            }
            4 -> { //날짜
                if(!repeatOption.isNullOrEmpty()){
                    try {
                        // Only the second and third dash-separated parts are used, as a 1-based
                        // month and a day; an option "x-3-15" sets month index 2 and day 15 and is
                        // shown with the full month name. Other part counts show no chip.
                        val monthDay = repeatOption!!.split("-").toTypedArray()
                        if (monthDay.size == 3) {
                            val calendar = Calendar.getInstance(Locale.getDefault())
                            calendar[Calendar.MONTH] = monthDay[1].toInt() - 1
                            calendar[Calendar.DATE] = monthDay[2].toInt()
                            addOptionView(TodoCalendarHelper.getDatePatternText(calendar.time,"MMMMdd"), repeatOptionTag)
                        }
                    }catch (e: Exception){
                        LogUtil.printStackTrace(e)
                    }

                }
            }
            6 -> { //특정 첫번째 주 일요일
                if(!repeatOption.isNullOrEmpty()){
                    try{
                        val calendar = Calendar.getInstance()
                        // The second space-separated number sets Calendar.DAY_OF_WEEK and the
                        // first picks the week label: "2 3" gives the second-week label and the
                        // long name of day 3, Tuesday. Positions other than 1 to 5 use the
                        // last-week label; a malformed option throws and is logged.
                        calendar[Calendar.DAY_OF_WEEK] = repeatOption!!.split(" ").toTypedArray()[1].toInt()

                        val weekPosition = repeatOption!!.split(" ").toTypedArray()[0].toInt()
                        val weekString = when(weekPosition){
                            1 -> { getString(R.string.fassdk_todo_repeat_day_of_week_in_month_1)}
                            2 -> { getString(R.string.fassdk_todo_repeat_day_of_week_in_month_2)}
                            3 -> { getString(R.string.fassdk_todo_repeat_day_of_week_in_month_3)}
                            4 -> { getString(R.string.fassdk_todo_repeat_day_of_week_in_month_4)}
                            5 -> { getString(R.string.fassdk_todo_repeat_day_of_week_in_month_5)}
                            else -> { getString(R.string.fassdk_todo_repeat_day_of_week_in_month_last)}
                        }
                        val dayOfWeekString = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                            Calendar.LONG, Locale.getDefault())

                        val filterString = "$weekString $dayOfWeekString"
                        addOptionView(filterString,repeatOptionTag)
                    }catch (e: Exception){
                        LogUtil.printStackTrace(e)
                    }
                }
            }
            7 -> { //매월 마지막 날
                try {
                    // The last-day rule needs no option value.
                    val lastDayString = getString(R.string.fassdk_todo_repeat_monthly_option_last_day)
                    addOptionView(lastDayString,repeatOptionTag)
                }catch (e: Exception){
                    LogUtil.printStackTrace(e)
                }
            }
        }
    }

    /**
     * Closing the font panel also hides the shared container; opening it relies on the caller
     * having made the container visible.
     */
    private fun toggleFontColorPanel(){
        binding.layoutFontColor.apply {
            if(root.visibility == View.VISIBLE){
                root.visibility = View.GONE
                binding.flExpansionContainer.visibility = View.GONE
            }else{
                root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * isEdit forces the panel open and re-reads the emoji list, which the editor's dismiss
     * callback needs; otherwise the call toggles the panel.
     */
    private fun toggleEmojiPanel(isEdit : Boolean){
        binding.layoutEmoji.apply {
            if(isEdit || root.visibility != View.VISIBLE) {
                root.visibility = View.VISIBLE
                // The user's list from the database wins; when it is null or empty the bundled
                // resource array is used. Indexes 0 to 8 are read, so the list needs at least nine
                // entries.
                var emoji: MutableList<String?>? = todoDBManager.emojiList
                if (emoji == null || emoji.isEmpty()) {
                    val emojiArray = resources.getStringArray(R.array.fassdk_todo_emoji_list)
                    emoji = ArrayList(listOf(*emojiArray))
                }
                tvEmoji1.text = emoji[0]
                tvEmoji1.setOnClickListener{ view -> onEmoji1Click(view) }
                tvEmoji2.text = emoji[1]
                tvEmoji2.setOnClickListener{ view -> onEmoji2Click(view) }
                tvEmoji3.text = emoji[2]
                tvEmoji3.setOnClickListener{ view -> onEmoji3Click(view) }
                tvEmoji4.text = emoji[3]
                tvEmoji4.setOnClickListener{ view -> onEmoji4Click(view) }
                tvEmoji5.text = emoji[4]
                tvEmoji5.setOnClickListener{ view -> onEmoji5Click(view) }
                tvEmoji6.text = emoji[5]
                tvEmoji6.setOnClickListener{ view -> onEmoji6Click(view) }
                tvEmoji7.text = emoji[6]
                tvEmoji7.setOnClickListener{ view -> onEmoji7Click(view) }
                tvEmoji8.text = emoji[7]
                tvEmoji8.setOnClickListener{ view -> onEmoji8Click(view) }
                tvEmoji9.text = emoji[8]
                tvEmoji9.setOnClickListener{ view -> onEmoji9Click(view) }

                // When the editor dialog closes, the panel is redrawn with toggleEmojiPanel(true)
                // so edited emoji appear at once.
                ivEmojiEdit.setOnClickListener {
                    emojiEditDialog = TodoEmojiEditDialog(this@TodoInsertActivity)
                    emojiEditDialog!!.setOnDismissListener { toggleEmojiPanel(true) }
                    try {
                        emojiEditDialog?.show()
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
            }else{
                root.visibility = View.GONE
                binding.flExpansionContainer.visibility = View.GONE
            }
        }
    }

    /**
     * 옵션 입력란 생성
     */
    private fun addOptionView(optionText: String?, tag : String){
        // Null text adds nothing; there is at most one chip per tag.
        if (optionText == null) return

        // If a chip with this tag exists, only its text is replaced and the method returns; the
        // return inside apply leaves addOptionView.
        val isExistView : CardView? = binding.llOptionContainer.findViewWithTag(tag)
        isExistView?.apply {
            findViewById<TextView>(R.id.tv_option).text = optionText
            return
        }

        val optionBinding = FassdkTodoViewOptionTagBinding.inflate(layoutInflater, binding.llOptionContainer, false)

        GraphicsUtil.setTypepace(optionBinding.root)

        optionBinding.tvOption.text = optionText
        // The scroll row is shown whenever a chip is added and hidden again by the delete handler
        // when the last chip goes.
        binding.hsvOption.visibility = View.VISIBLE
        optionBinding.root.tag = tag

        optionBinding.ivDelete.setOnClickListener { view ->
            binding.llOptionContainer.removeView(optionBinding.root)
            if(binding.llOptionContainer.childCount == 0)
                binding.hsvOption.visibility = View.GONE
            // Deleting a chip resets the fields of its kind and unselects its icon; any tag other
            // than the notify and repeat tags clears the date.
            when(optionBinding.root.tag){
                notifyOptionTag -> {
                    notifyHour = -1
                    notifyMinute = -1
                    notifySelected = false
                    updateIconSelection(binding.ivNotifyBtn,false)
                }
                repeatOptionTag -> {
                    repeatCycle = 0
                    repeatOption = null
                    repeatEndDate = 0L
                    repeatEndCount = 0
                    updateIconSelection(binding.ivRepeatBtn,false)
                }else ->{
                    //날짜 지정 삭제처리
                    scheduleYear = -1
                    scheduleMonth = -1
                    scheduleDay = -1
                    scheduleSelected = false
                    specifyDateMode = false
                    updateIconSelection(binding.ivScheduleBtn, false)
                }
            }
        }

        optionBinding.root.setOnClickListener { view ->
            when(optionBinding.root.tag){
                notifyOptionTag -> {
                    binding.ivNotifyBtn.performClick()
                }
                repeatOptionTag -> {
                    binding.ivRepeatBtn.performClick()
                }else ->{
                    binding.ivScheduleBtn.performClick()
                }
            }
        }

        // New chips are appended, so chips appear in the order their options were first set.
        binding.llOptionContainer.addView(optionBinding.root)
    }

    /**
     * 바뀌어진 날짜(디데이 날짜) 날짜수를 표기해줌
     */
    private fun updateDdayText(){
        // Nothing is shown while the date fields are unset; the text replaces any existing chip
        // under the date tag.
        try {
            // ddayCalendar keeps the current time of day, so the millisecond gap is close to a
            // whole number of days, and it is rounded to the nearest day. A date three days
            // ahead gives 3 and the badge text "-3". A future day shows a minus sign, today shows
            // "-Day", and a past day shows a plus sign.
            val diff : Long? = if(scheduleYear > 0 && scheduleMonth >= 0 && scheduleDay > 0) {
                val currentTime = Calendar.getInstance()
                val ddayCalendar = Calendar.getInstance()
                ddayCalendar.set(scheduleYear, scheduleMonth, scheduleDay)
                Math.round((ddayCalendar.timeInMillis - currentTime.timeInMillis) / (1000.0 * 60 * 60 * 24))
            }else{
                null
            }

            diff?.let {
                val ddayString = if (diff > 0){
                    getString(R.string.fassdk_todo_badge_text_dday,"-$diff")
                }else if(diff == 0L){
                    getString(R.string.fassdk_todo_badge_text_dday,"-Day")
                }else{
                    getString(R.string.fassdk_todo_badge_text_dday,"+${abs(diff).toString()}")
                }

                addOptionView(ddayString, ddayOptionTag)
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }


    /**
     * Keeps the selected state and the tint in step, using the selected or normal icon color key
     * of the theme manager.
     */
    private fun updateIconSelection(view: ImageView, isSelected: Boolean) {
        view.isSelected = isSelected
        val modeKey = if(view.isSelected) "fassdk_popup_icon2" else "fassdk_popup_icon"
        view.setColorFilter(modeColorUtils.getModeColor(modeKey, "_dark"))
    }

    private fun updateSaveButton(todo: String) {
        // The trim drops spaces and control characters, so a title of only spaces keeps saving
        // disabled.
        if (todo.trim { it <= ' ' }.isNotEmpty()) {
            binding.tvPositiveBtn.setTextColor(ContextCompat.getColor(this, R.color.apps_theme_color))
            binding.tvPositiveBtn.isEnabled = true
        } else {
            binding.tvPositiveBtn.setTextColor(modeColorUtils.getModeColor("fassdk_popup_sub_text_8", "_dark"))
            binding.tvPositiveBtn.isEnabled = false
        }
    }

    /**
     * Inserts an emoji into whichever of title or memo has focus, replacing any selected text;
     * with neither focused nothing happens.
     */
    private fun insertTextAtCursor(textView: TextView) {
        val text = textView.text.toString()
        if (text.isNullOrEmpty()) return
        if (binding.etTitle.isFocused) {
            val start = binding.etTitle.selectionStart
            val end = binding.etTitle.selectionEnd
            // The selection may run backwards, so the smaller of start and end is the replace
            // start and the larger the replace end.
            binding.etTitle.text.replace(start.coerceAtMost(end), start.coerceAtLeast(end), text, 0, text.length)
        } else if (binding.etMemo.isFocused) {
            val start = binding.etMemo.selectionStart
            val end = binding.etMemo.selectionEnd
            binding.etMemo.text.replace(start.coerceAtMost(end), start.coerceAtLeast(end), text, 0, text.length)
        }
    }

    /**
     * overridePendingTransition(0, 0) after finish turns off the closing animation.
     */
    private fun closeActivity(){
        finish()
        overridePendingTransition(0,0)
    }

    /**
     * Copies the stored item into fields and views; a blank stored title stops the load, leaving
     * the form empty and saving disabled.
     */
    private fun loadTodoData(){
        if (todoData == null) return

        val title = todoData?.title
        if (title.isNullOrBlank()) return

        try{
            repeatCycle = todoData!!.repeatCycle
            // A stored item has either a date or a repeat rule: with cycle 0 its date is parsed,
            // otherwise the repeat fields are copied and shown.
            if(repeatCycle == 0){
                val sampleFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                if(!todoData!!.ddayDate.isNullOrEmpty() || !todoData!!.specifyDate.isNullOrEmpty()) {
                    scheduleSelected = true
                    updateIconSelection(binding.ivScheduleBtn, true)
                    try {
                        // ddayDate is preferred over specifyDate when both are present.
                        val scheduleDate = if(!todoData!!.ddayDate.isNullOrEmpty()) todoData!!.ddayDate else todoData!!.specifyDate
                        // The date is parsed with "yyyy-MM-dd"; unpadded text such as a date
                        // ending in "-5-9", as built when saving, parses the same way.
                        val parsedDate: Date? = sampleFormat.parse(scheduleDate)
                        if (parsedDate != null){
                            val calendar = Calendar.getInstance()
                            calendar.time = parsedDate

                            scheduleYear = calendar.get(Calendar.YEAR)
                            scheduleMonth = calendar.get(Calendar.MONTH)
                            scheduleDay = calendar.get(Calendar.DATE)

                            if(!todoData!!.ddayDate.isNullOrEmpty()) updateDdayText() else {
                                specifyDateMode = true
                                refreshDateOption()
                            }
                        }
                    }catch (e: ParseException){
                        LogUtil.printStackTrace(e)
                    }
                }
            }else{
                updateIconSelection(binding.ivRepeatBtn,true)
                repeatOption = todoData!!.repeatOption
                repeatEndDate = todoData!!.repeatEndDate
                repeatEndCount = todoData!!.repeatEndCount

                updateRepeatOptionText()
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }

        try {
            binding.etTitle.setText(title)
            // The cursor is placed after the title's last character.
            binding.etTitle.setSelection(title.length)
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }

        try {
            val memo = todoData!!.memo
            if (!memo.isNullOrEmpty()){
                // The click must come before setText: it shows the hidden memo field and selects
                // the memo icon, while a click on a visible field would clear it.
                binding.ivMemoBtn.performClick()
                binding.etMemo.setText(memo)
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }

        try {
            if (!todoData!!.notifyTime.isNullOrEmpty()){
                // notifyTime is "hour:minute" as written on save, for example "9:5"; a malformed
                // value throws and is logged, leaving no notification loaded.
                val timeArray = todoData!!.notifyTime.split(":")
                notifyHour = timeArray[0].toInt()
                notifyMinute = timeArray[1].toInt()

                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, notifyHour)
                calendar.set(Calendar.MINUTE, notifyMinute)
                // Unlike the picker callback, the 24-hour choice here follows the device setting.
                val pattern = if (android.text.format.DateFormat.is24HourFormat(this)) "HH:mm" else "aa hh:mm"
                notifySelected = true
                addOptionView(TodoCalendarHelper.getDatePatternText(calendar.time, pattern), notifyOptionTag)
                updateIconSelection(binding.ivNotifyBtn, true)
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
        
        try {
            // A null stored color throws and is logged, keeping the white default. A color
            // matching none of the seven resource colors is kept in textColor, while the white
            // swatch stays selected.
            textColor = todoData!!.textColor!!
            when (textColor) {
                // White maps to index 0, which takes selectFontColor's else branch; since white is
                // already selected the repeated click changes nothing.
                ContextCompat.getColor(this, R.color.fassdk_todo_text_color_white) -> selectFontColor(0)
                ContextCompat.getColor(this, R.color.fassdk_todo_text_color_pink) -> selectFontColor(1)
                ContextCompat.getColor(this, R.color.fassdk_todo_text_color_orange) -> selectFontColor(2)
                ContextCompat.getColor(this, R.color.fassdk_todo_text_color_yellow) -> selectFontColor(3)
                ContextCompat.getColor(this, R.color.fassdk_todo_text_color_green) -> selectFontColor(4)
                ContextCompat.getColor(this, R.color.fassdk_todo_text_color_blue) -> selectFontColor(5)
                ContextCompat.getColor(this, R.color.fassdk_todo_text_color_purple) -> selectFontColor(6)
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }

        // Sets the save button for the loaded title, which is known not to be blank here.
        updateSaveButton(title)
    }

    private fun insertTodo(){
        // The button is disabled for a blank title, but the check keeps an empty title from being
        // stored.
        val title = binding.etTitle.text.toString().trim { it <= ' ' }
        if (title.isEmpty()) return

        val data = TodoDetailItem().apply {
            this.title = title
            this.memo = binding.etMemo.text.toString().trim { it <= ' ' }

            // An emoji counts only if it appears in the bundled emoji array; see containsEmoji.
            if(containsEmoji(title) || containsEmoji(this.memo!!)){
                try {
                    FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("USED_EMOJI")
                }catch (e: Exception){
                    LogUtil.printStackTrace(e)
                }
            }
            // Inside apply, textColor on the left is the new item's field; it receives the
            // activity's chosen color, which is then logged.
            textColor = this@TodoInsertActivity.textColor
            try{
                logTextColor(textColor)
            }catch (e: Exception){
                LogUtil.printStackTrace(e)
            }
            // A to-do gets either a date or a repeat rule, never both: with cycle 0 only a valid
            // pending date is written, to specifyDate or ddayDate by specifyDateMode; otherwise
            // the four repeat fields are copied.
            if (this@TodoInsertActivity.repeatCycle == 0) {
                this@TodoInsertActivity.repeatOption = null
                if(scheduleYear > 0 && scheduleMonth >= 0 && scheduleDay > 0){
                    val scheduleString = "$scheduleYear-${scheduleMonth+1}-$scheduleDay"

                    if(specifyDateMode) {
                        this.specifyDate = scheduleString
                        try {
                            FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("\uCCAB\uD654\uBA74_\uD560\uC77C_\uB0A0\uC9DC\uC9C0\uC815")
                        }catch (e: Exception){
                            LogUtil.printStackTrace(e)
                        }
                    }
                    else {
                        this.ddayDate = scheduleString
                        try {
                            FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("SELECT_DDAY_MODE")
                        }catch (e: Exception){
                            LogUtil.printStackTrace(e)
                        }
                    }
                }
            } else {
                this.repeatCycle = this@TodoInsertActivity.repeatCycle
                this.repeatOption = this@TodoInsertActivity.repeatOption
                this.repeatEndDate = this@TodoInsertActivity.repeatEndDate
                this.repeatEndCount = this@TodoInsertActivity.repeatEndCount
                try {
                    FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("SELECT_REPEAT_MODE")
                }catch (e: Exception){
                    LogUtil.printStackTrace(e)
                }
            }
            // Stored without zero padding, 9 and 5 give "9:5"; loadTodoData reads this back by
            // splitting at the colon.
            if (notifyHour > -1) {
                if (notifyMinute > -1) {
                    this.notifyTime = "$notifyHour:$notifyMinute"
                }
            }
        }

        // The new primary key is used to build the notification item, so scheduling must follow
        // the insert.
        val primaryKey = todoDBManager.insertToDo(data)
        if (!data.notifyTime.isNullOrEmpty()) {
            val notifyScheduler = NotifyScheduler()
            val notifyItem = TodoCalendarHelper.getTodoNotifyItem(this, primaryKey, false)
            notifyScheduler.enqueueWorkManager(this, notifyItem)
            try {
                FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("\uCCAB\uD654\uBA74_\uD560\uC77C_\uC54C\uB9BC\uCD94\uAC00")
            }catch (e: Exception){
                LogUtil.printStackTrace(e)
            }
        }
        // Called on every save, with or without a notification.
        TNotificationManager.updateNotification(this)
        if(!data.memo.isNullOrEmpty()){
            try {
                FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("USED_MEMO")
            }catch (e: Exception){
                LogUtil.printStackTrace(e)
            }
        }
        // The screen closes right after the confirmation toast; no result is set.
        Toast.makeText(this, R.string.fassdk_todo_toast_text1, Toast.LENGTH_SHORT).show()
        closeActivity()
    }

    /**
     * Compares each form value with the loaded item, writes differences into it and tracks them in
     * isChanged. With no change the screen closes without writing; with a change it writes through
     * updateToDo.
     */
    private fun saveTodo(){
        var isChanged = false
        todoData?.let {
            // Title and memo are trimmed the same way as in insertTodo before the comparison.
            val title = binding.etTitle.text.toString().trim { it <= ' ' }
            if (title != (it.title)) {
                it.title = (title)
                isChanged = true
            }
            val memo = binding.etMemo.text.toString().trim { it <= ' ' }
            if (memo != it.memo) {
                it.memo = (memo)
                isChanged = true
            }

            if (isChanged) {
                // Emoji usage is logged only when the title or memo text changed.
                if (containsEmoji(title) || containsEmoji(memo)) {
                    try {
                        FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("USED_EMOJI")
                    }catch (e: Exception){
                        LogUtil.printStackTrace(e)
                    }
                }
            }

            // The stored color is read with !!, so this comparison assumes the item has a color.
            if (textColor != it.textColor!!) {
                it.textColor = (textColor)
                isChanged = true
                try{
                    logTextColor(textColor)
                }catch (e: Exception){
                    LogUtil.printStackTrace(e)
                }
            }

            if (repeatCycle != it.repeatCycle) {
                it.repeatCycle = (repeatCycle)
                isChanged = true
            }

            // With cycle 0 the repeat fields are cleared; that change is recorded through the
            // cycle comparison above when the item had a rule.
            if (repeatCycle == 0) {
                it.repeatOption = (null)
                it.repeatEndDate = (0)
                it.repeatEndCount = (0)

                // The comparison is textual, so a stored date written in another form, such as
                // zero-padded, counts as changed even for the same day.
                if(scheduleYear > 0 && scheduleMonth >= 0 && scheduleDay > 0){
                    val scheduleString = "$scheduleYear-${scheduleMonth+1}-$scheduleDay"
                    if(specifyDateMode) {
                        if(!it.specifyDate.isNullOrEmpty()) {
                            if (it.specifyDate != scheduleString) {
                                it.specifyDate = (scheduleString)
                                isChanged = true
                            }
                        }else{
                            it.specifyDate = scheduleString
                            isChanged = true
                        }
                    }else{
                        if(!it.ddayDate.isNullOrEmpty()) {
                            if (it.ddayDate != scheduleString) {
                                it.ddayDate = (scheduleString)
                                isChanged = true
                            }
                        }else{
                            it.ddayDate = scheduleString
                            isChanged = true
                        }
                    }
                }else{
                    // No pending date removes both stored date fields.
                    if(!it.ddayDate.isNullOrEmpty()) {
                        it.ddayDate = (null)
                        isChanged = true
                    }
                    if(!it.specifyDate.isNullOrEmpty()) {
                        it.specifyDate = (null)
                        isChanged = true
                    }
                }

            } else {
                // A repeat rule removes both date fields from the item.
                it.ddayDate = null
                it.specifyDate = null
                // An empty pending option only counts as a change when the item had one; a
                // non-empty one is copied when it differs.
                if (repeatOption.isNullOrEmpty()) {
                    if(!it.repeatOption.isNullOrEmpty()) {
                        it.repeatOption = (repeatOption)
                        isChanged = true
                    }
                } else {
                    if (it.repeatOption.isNullOrEmpty() || it.repeatOption != repeatOption) {
                        it.repeatOption = (repeatOption)
                        isChanged = true
                    }
                }
                if (it.repeatEndDate != repeatEndDate) {
                    it.repeatEndDate = (repeatEndDate)
                    isChanged = true
                }

                if (it.repeatEndCount != repeatEndCount) {
                    it.repeatEndCount = (repeatEndCount)
                    isChanged = true
                }
            }

            //알림
            if(notifyHour >= 0 && notifyMinute >= 0){
                val notifyString = "${notifyHour}:${notifyMinute}"
                if(!it.notifyTime.isNullOrEmpty()){
                    if(it.notifyTime != notifyString){
                        it.notifyTime = notifyString
                        isChanged = true
                    }
                }else{
                    it.notifyTime = notifyString
                    isChanged = true
                }
            }else{
                if(!it.notifyTime.isNullOrEmpty()){
                    it.notifyTime = null
                    isChanged = true
                }
            }
            if (isChanged) {
                // The follow-up only runs when updateToDo returns true; a failed update leaves the
                // screen open and saveInProgress cleared so saving can be tried again.
                if(todoDBManager.updateToDo(it)){
                    // Scheduling is done only when the updated item has a notification time; it is
                    // keyed by the item's primary key.
                    if (!it.notifyTime.isNullOrEmpty()) {
                        val notifyScheduler = NotifyScheduler()
                        val notifyItem = TodoCalendarHelper.getTodoNotifyItem(this, it.primaryKey, false)
                        notifyScheduler.enqueueWorkManager(this, notifyItem)
                    }
                    TNotificationManager.updateNotification(this)
                    Toast.makeText(this, R.string.fassdk_todo_toast_text2, Toast.LENGTH_SHORT).show()
                    if(!it.ddayDate.isNullOrEmpty()){
                        try {
                            FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("SELECT_DDAY_MODE")
                        }catch (e: Exception){
                            LogUtil.printStackTrace(e)
                        }
                    }
                    if(it.repeatCycle != 0){
                        try {
                            FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("SELECT_REPEAT_MODE")
                        }catch (e: Exception){
                            LogUtil.printStackTrace(e)
                        }
                    }
                    if(!it.memo.isNullOrEmpty()){
                        try {
                            FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity).writeLog("USED_MEMO")
                        }catch (e: Exception){
                            LogUtil.printStackTrace(e)
                        }
                    }
                    // RESULT_OK is set only after a successful update, so a caller that started
                    // this screen for a result is told only when something was stored.
                    setResult(RESULT_OK)
                    closeActivity()
                }
                saveInProgress = false
                return
            }
            // Nothing changed: the screen closes with no write and no result.
            closeActivity()
        }
    }

    /**
     * Matches the color int against the seven resource colors resolved at run time and logs the
     * color name; any other value logs nothing.
     */
    private fun logTextColor(color: Int) {
        val firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance(this@TodoInsertActivity)
        when (color) {
            ContextCompat.getColor(this, R.color.fassdk_todo_text_color_white) -> {
                firebaseAnalyticsHelper.writeLog("SELECT_TEXT_COLOR", "white")
            }

            ContextCompat.getColor(this, R.color.fassdk_todo_text_color_pink) -> {
                firebaseAnalyticsHelper.writeLog("SELECT_TEXT_COLOR", "pink")
            }

            ContextCompat.getColor(this, R.color.fassdk_todo_text_color_orange) -> {
                firebaseAnalyticsHelper.writeLog("SELECT_TEXT_COLOR", "orange")
            }

            ContextCompat.getColor(this, R.color.fassdk_todo_text_color_yellow) -> {
                firebaseAnalyticsHelper.writeLog("SELECT_TEXT_COLOR", "yellow")
            }

            ContextCompat.getColor(this, R.color.fassdk_todo_text_color_green) -> {
                firebaseAnalyticsHelper.writeLog("SELECT_TEXT_COLOR", "green")
            }

            ContextCompat.getColor(this, R.color.fassdk_todo_text_color_blue) -> {
                firebaseAnalyticsHelper.writeLog("SELECT_TEXT_COLOR", "blue")
            }

            ContextCompat.getColor(this, R.color.fassdk_todo_text_color_purple) -> {
                firebaseAnalyticsHelper.writeLog("SELECT_TEXT_COLOR", "purple")
            }
        }
    }

    /**
     * Only emoji listed in the bundled resource array are found; emoji added through the database
     * list or typed from a keyboard are not.
     */
    private fun containsEmoji(text: String): Boolean {
        if (text.isBlank()) return false // 빈 문자열 처리
        return resources.getStringArray(R.array.fassdk_todo_emoji_list).any { emoji -> text.contains(emoji) }
    }


    /**
     * Each of the nine emoji cells has its own handler, set in toggleEmojiPanel; all pass the
     * tapped cell's text to insertTextAtCursor.
     */
    fun onEmoji1Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    fun onEmoji2Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    fun onEmoji3Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    fun onEmoji4Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    fun onEmoji5Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    fun onEmoji6Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    fun onEmoji7Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    fun onEmoji8Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    fun onEmoji9Click(v: View) {
        insertTextAtCursor(v as TextView)
    }

    /**
     * Unselects all seven swatches so that exactly one stays selected after a swatch handler marks
     * its own view.
     */
    private fun clearFontColorSelection(){
        binding.layoutFontColor.apply {
            root.apply {
                ivFontColorWhite.isSelected = false
                ivFontColorPink.isSelected = false
                ivFontColorOrange.isSelected = false
                ivFontColorYellow.isSelected = false
                ivFontColorGreen.isSelected = false
                ivFontColorBlue.isSelected = false
                ivFontColorPurple.isSelected = false
            }

        }
    }

    /**
     * Tapping the swatch already selected does nothing. The bar tint is picked by the theme
     * manager from the light and plain white colors, and the title uses the theme's popup text
     * color instead of textColor.
     */
    fun onFontColorWhiteClick(colorUtil: ThemeColorManager, view: View) {
        if (!view.isSelected) {
            clearFontColorSelection()
            view.isSelected = true
            textColor = ContextCompat.getColor(this@TodoInsertActivity, R.color.fassdk_todo_text_color_white)
            binding.ivFontColorBar
                    .setColorFilter(
                        colorUtil.getModeColor(
                                ContextCompat.getColor(
                                    this@TodoInsertActivity,
                                    R.color.fassdk_todo_text_color_white_light
                                ), ContextCompat.getColor(this@TodoInsertActivity, R.color.fassdk_todo_text_color_white)
                        )
                    )
            binding.etTitle.setTextColor(modeColorUtils.getModeColor("fassdk_setting_popup_text", "_dark"))
        }
    }

    /**
     * Tapping the swatch already selected does nothing. Otherwise this color becomes textColor and
     * tints both the color bar and the title; the orange, yellow, green, blue and purple handlers
     * below follow the same steps.
     */
    fun onFontColorPinkClick(view: View) {
        if (!view.isSelected) {
            clearFontColorSelection()
            view.isSelected = true
            textColor = ContextCompat.getColor(this@TodoInsertActivity, R.color.fassdk_todo_text_color_pink)
            binding.ivFontColorBar.setColorFilter(textColor)
            binding.etTitle.setTextColor(textColor)
        }
    }

    fun onFontColorOrangeClick(view: View) {
        if (!view.isSelected) {
            clearFontColorSelection()
            view.isSelected = true
            textColor = ContextCompat.getColor(this@TodoInsertActivity, R.color.fassdk_todo_text_color_orange)
            binding.ivFontColorBar.setColorFilter(textColor)
            binding.etTitle.setTextColor(textColor)
        }
    }

    fun onFontColorYellowClick(view: View) {
        if (!view.isSelected) {
            clearFontColorSelection()
            view.isSelected = true
            textColor = ContextCompat.getColor(this@TodoInsertActivity, R.color.fassdk_todo_text_color_yellow)
            binding.ivFontColorBar.setColorFilter(textColor)
            binding.etTitle.setTextColor(textColor)
        }
    }

    fun onFontColorGreenClick(view: View) {
        if (!view.isSelected) {
            clearFontColorSelection()
            view.isSelected = true
            textColor = ContextCompat.getColor(this@TodoInsertActivity, R.color.fassdk_todo_text_color_green)
            binding.ivFontColorBar.setColorFilter(textColor)
            binding.etTitle.setTextColor(textColor)
        }
    }

    fun onFontColorBlueClick(view: View) {
        if (!view.isSelected) {
            clearFontColorSelection()
            view.isSelected = true
            textColor = ContextCompat.getColor(this@TodoInsertActivity, R.color.fassdk_todo_text_color_blue)
            binding.ivFontColorBar.setColorFilter(textColor)
            binding.etTitle.setTextColor(textColor)
        }
    }

    fun onFontColorPurpleClick(view: View) {
        if (!view.isSelected) {
            clearFontColorSelection()
            view.isSelected = true
            textColor = ContextCompat.getColor(this@TodoInsertActivity, R.color.fassdk_todo_text_color_purple)
            binding.ivFontColorBar.setColorFilter(textColor)
            binding.etTitle.setTextColor(textColor)
        }
    }

    /**
     * -1 registers the swatch handlers and then falls to the else branch, selecting white. Indexes
     * 1 to 6 click their swatch; 0 and every other value click white. The handlers exist only
     * after a -1 call, so that call must come first.
     */
    private fun selectFontColor(index: Int) {
        val layoutFontColor = binding.layoutFontColor
        if (index == -1) {
            val instance = ThemeColorManager.getInstance(this@TodoInsertActivity)
            layoutFontColor.ivFontColorWhite.setOnClickListener{ view -> onFontColorWhiteClick(instance, view) }
            layoutFontColor.ivFontColorPink.setOnClickListener{ view -> onFontColorPinkClick(view) }
            layoutFontColor.ivFontColorOrange.setOnClickListener{ view -> onFontColorOrangeClick(view) }
            layoutFontColor.ivFontColorYellow.setOnClickListener{ view -> onFontColorYellowClick(view) }
            layoutFontColor.ivFontColorGreen.setOnClickListener{ view -> onFontColorGreenClick(view) }
            layoutFontColor.ivFontColorBlue.setOnClickListener{ view -> onFontColorBlueClick(view) }
            layoutFontColor.ivFontColorPurple.setOnClickListener{ view -> onFontColorPurpleClick(view) }
        }
        when (index) {
            1 -> {
                layoutFontColor.ivFontColorPink.performClick()
            }

            2 -> {
                layoutFontColor.ivFontColorOrange.performClick()
            }

            3 -> {
                layoutFontColor.ivFontColorYellow.performClick()
            }

            4 -> {
                layoutFontColor.ivFontColorGreen.performClick()
            }

            5 -> {
                layoutFontColor.ivFontColorBlue.performClick()
            }

            6 -> {
                layoutFontColor.ivFontColorPurple.performClick()
            }

            else -> {
                layoutFontColor.ivFontColorWhite.performClick()
            }
        }
    }

    /**
     * Three ways to open the screen; each adds the edit key only when it is 0 or more, otherwise
     * the screen opens in insert mode.
     */
    companion object {
        /**
         * NEW_TASK allows a start from a context that is not an activity; when it is one, the
         * opening animation is turned off.
         */
        fun startActivity(context: Context, editPrimaryKey: Long) {
            try {
                val intent = Intent(context, TodoInsertActivity::class.java)
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

                        if(editPrimaryKey >= 0) putExtra("todoEditPrimaryKey", editPrimaryKey)
                    }
                context.startActivity(intent)
                (context as? Activity)?.overridePendingTransition(0,0)
            }catch (e: ActivityNotFoundException){
                LogUtil.printStackTrace(e)
            }
        }

        /**
         * Builds a view intent that clears the existing task before this screen opens; a null
         * context throws at the !!.
         */
        fun getStartActivityIntent(context: Context?, editPrimaryKey: Long): Intent? {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setClass(context!!, TodoInsertActivity::class.java)

                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    if(editPrimaryKey >= 0) putExtra("todoEditPrimaryKey", editPrimaryKey)
                }
                return intent
            }catch (e: ActivityNotFoundException){
                LogUtil.printStackTrace(e)
            }
            return null
        }

        /**
         * Adds no flags, for a caller that waits for the result; saveTodo sets RESULT_OK only
         * after a successful update.
         */
        fun getActivityResultIntent(context: Context?, editPrimaryKey: Long): Intent? {
            try {
                val intent = Intent(context!!, TodoInsertActivity::class.java)
                    .apply {

                        if(editPrimaryKey >= 0) putExtra("todoEditPrimaryKey", editPrimaryKey)
                    }
                return intent
            }catch (e: ActivityNotFoundException){
                LogUtil.printStackTrace(e)
            }
            return null
        }
    }
}
