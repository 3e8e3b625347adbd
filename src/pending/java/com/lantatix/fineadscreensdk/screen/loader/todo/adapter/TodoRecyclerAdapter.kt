package com.lantatix.fineadscreensdk.screen.loader.todo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoCalendarBinding
import com.lantatix.fineadscreensdk.databinding.TodoEmptyBinding
import com.lantatix.fineadscreensdk.databinding.TodoItemBinding
import com.lantatix.fineadscreensdk.databinding.TodoMemoBinding
import com.lantatix.fineadscreensdk.databinding.TodoMoreBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.data.CalendarData
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoData
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoItemData
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.ItemTouchHelperListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnTodoListEventListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoSettings
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoTextUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil

/**
 * Also serves as the ItemTouchHelperListener, so a touch helper attached to the list calls
 * onItemMove while a row is dragged.
 */
class TodoRecyclerAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperListener {

    /**
     * Picks the layout for ordinary rows. 1 selects the item layout and appends an inline memo
     * icon; any other value selects the memo layout, which has its own memo image view.
     */
    var textAlign = 0
    private var eventListener: OnTodoListEventListener? = null
    private var dragListener: TodoListOnStartDragListener? = null
    /**
     * Kept between 0 and totalCount by setItemCheckedChange, and reset to 0 by removeListItem or
     * by deselecting all.
     */
    private var selectedCount = 0
    /**
     * Counts deletable rows: entries whose viewType is not 2 and whose primaryKey is not -1000. It
     * is recomputed in updateTodoData and removeListItem.
     */
    private var totalCount = 0
    /**
     * Set to true after a successful swap in onItemMove; only this class can write it.
     */
    var isMoveItem = false
        private set

    /**
     * Set only by selectedAllTodo. It is cleared when a checked row is unchecked, so
     * isAllSelectedDelete also needs the counts to still match.
     */
    private var allSelected = false

    /**
     * 전체 선택 여부를 반환합니다.
     *
     * @return `true` 인 경우 모든 아이템이 선택되었습니다.
     */
    val isAllSelectedDelete: Boolean
        get() = allSelected && selectedCount == totalCount
    /**
     * The last lists passed to updateTodoData and updateCalendarData; listData is rebuilt from
     * them whenever either changes.
     */
    private var todoItems: ArrayList<TodoData>? = null
    private var calendarItems: ArrayList<TodoData>? = null

    /**
     * 편집 모드
     */
    var isEditMode = false
        set(value) {
            field = value
            if (value) {
                todoItems?.let {
                    listData.clear()
                    listData.addAll(it)
                }
            } else {
                calendarItems?.let {
                    listData.removeAll(it)
                    listData.addAll(it)
                }
            }
            // Every row must rebind, because the checkbox, drag handle and line limit in setBind
            // all depend on isEditMode.
            notifyDataSetChanged()
        }

    /**
     * 목록 데이타
     */
    var listData = ArrayList<TodoData>()

    /**
     * 글자 크기
     */
    var textSize = 16

    fun setOnTodoListEventListener(listener: OnTodoListEventListener?) {
        eventListener = listener
    }

    fun setTodoListOnStartDragListener(listener: TodoListOnStartDragListener?) {
        dragListener = listener
    }

    /**
     * 전체 선택/해제
     *
     */
    fun selectedAllTodo() {
        // Acts as a toggle. When every deletable row is already counted as selected, all rows are
        // cleared; otherwise all are checked. With totalCount 0 and selectedCount 0, the clear
        // branch runs.
        if (selectedCount == totalCount) {
            // 전체 해제
            (0 until itemCount).forEach { i ->
                if (getItem(i)!!.viewType != 2) {
                    val item = getItem(i) as? TodoItemData ?: return@forEach
                    // Rows with primaryKey -1000 are never checked or cleared here, which matches
                    // how totalCount excludes them.
                    if (item.primaryKey != -1000L) {
                        item.isDeleteChecked = false
                    }
                }
            }
            selectedCount = 0
            allSelected = false
        } else {
            // 전체 선택
            selectedCount = totalCount
            allSelected = true
            (0 until itemCount).forEach { i ->
                getItem(i)?.let {
                    if (it.viewType != 2) {
                        val item = it as? TodoItemData ?: return@let
                        if (item.primaryKey != -1000L) {
                            item.isDeleteChecked = true
                        }
                    }
                }
            }
        }
        // Reports the new count first, then rebinds so the checkboxes reflect isDeleteChecked. The
        // checkbox listeners are detached during bind, so this does not trigger
        // setItemCheckedChange.
        eventListener?.onItemDelete(selectedCount)
        notifyDataSetChanged()
    }

    /**
     * Returns null for indexes outside the list, such as RecyclerView.NO_POSITION (-1) from a
     * holder that is no longer bound.
     */
    fun getItem(position: Int): TodoData? = if (position in 0..<listData.size) listData[position] else null

    override fun getItemCount(): Int = listData.size

    /**
     * Types 10, 11 and 7 keep their own layouts. Every other row reports textAlign as its type, so
     * changing textAlign switches all ordinary rows between the item and memo layouts.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)?.viewType) {
        10 -> 10
        11 -> 11
        7 -> 7
        else -> textAlign
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            10 -> (holder as TodoCalendarViewHolder).bind()
            11 -> (holder as MoreButtonViewHolder).bind()
            // The empty placeholder has nothing to bind.
            7 -> {}
            else -> {
                // textAlign
                if (textAlign == 1) {
                    (holder as TodoItemViewHolder).bind()
                } else {
                    (holder as TodoMemoViewHolder).bind()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // Type 1 inflates the item layout, and any unlisted type falls through to the memo layout;
        // this matches the textAlign branch in onBindViewHolder.
        return when (viewType) {
            7 -> EmptyViewHolder(TodoEmptyBinding.inflate(inflater, parent, false))
            1 -> TodoItemViewHolder(TodoItemBinding.inflate(inflater, parent, false))
            11 -> MoreButtonViewHolder(TodoMoreBinding.inflate(inflater, parent, false))
            10 -> TodoCalendarViewHolder(TodoCalendarBinding.inflate(inflater, parent, false))
            else -> TodoMemoViewHolder(TodoMemoBinding.inflate(inflater, parent, false))
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        try {
            val fromViewType = listData[fromPosition].viewType
            val toViewType = listData[toPosition].viewType
            // Only rows of types 0, 1, 3 and 9 can trade places. Calendar rows, the header, the
            // "more" row and the placeholder stay put, and the drag is refused by returning false.
            if ((fromViewType == 0 || fromViewType == 1 || fromViewType == 9 || fromViewType == 3) &&
                (toViewType == 0 || toViewType == 1 || toViewType == 9 || toViewType == 3)
            ) {
                // 위치 교체
                val toItemData = listData[toPosition] as TodoItemData
                val fromItemData = listData[fromPosition] as TodoItemData
                // Swaps the two sort indexes and marks both rows as user-sorted. For example,
                // orders 5 and 6 become 6 and 5, so a saved sort matches the new on-screen order.
                val tempSort = toItemData.getOrderByIndex()
                toItemData.setOrderByIndex(fromItemData.getOrderByIndex())
                toItemData.userSort = 1

                fromItemData.setOrderByIndex(tempSort)
                fromItemData.userSort = 1

                // The two rows trade slots in listData before notifyItemMoved, so the adapter data
                // already matches what the animation shows.
                listData[toPosition] = fromItemData
                listData[fromPosition] = toItemData
                notifyItemMoved(fromPosition, toPosition)

                isMoveItem = true
                return true
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return false
    }


    /**
     * 삭제 선택된 항목만 삭제
     *
     */
    fun removeListItem() {
        // Uses the iterator so rows can be removed while scanning. Each position is taken before
        // removal, so notifyItemRemoved reports the index the row had at that moment.
        val removeList = listData.iterator()
        while (removeList.hasNext()) {
            val item = removeList.next()
            if (item.isDeleteChecked) {
                val position = listData.indexOf(item)
                removeList.remove()
                notifyItemRemoved(position)
            }
        }
        totalCount = listData.count { it.viewType != 2 && it is TodoItemData && it.primaryKey != -1000L }
        selectedCount = 0
        allSelected = false
        // A full refresh follows the per-row removals so that all remaining rows rebind.
        notifyDataSetChanged()
    }

    /**
     * Holder for the memo layout, used for ordinary rows when textAlign is not 1.
     */
    inner class TodoMemoViewHolder(private val binding: TodoMemoBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun handleItemClick(view: View) {
            this@TodoRecyclerAdapter.setItemClick(bindingAdapterPosition, binding.cbTodoDelete)
        }

        private fun handleItemChecked(checkBox: CompoundButton, isChecked: Boolean) {
            this@TodoRecyclerAdapter.setItemCheckedChange(bindingAdapterPosition, checkBox, isChecked)
        }

        fun bind() {
            itemView.setOnClickListener { view: View -> handleItemClick(view) }
            // The listener is detached before setBind sets isChecked, so restoring a recycled
            // checkbox does not count as a user check. It is reattached only in edit mode.
            binding.cbTodoDelete.setOnCheckedChangeListener(null)
            setBind(binding, bindingAdapterPosition, this)
            if (isEditMode) binding.cbTodoDelete.setOnCheckedChangeListener { button, b -> handleItemChecked(button, b) }
        }
    }

    /**
     * Holder for the item layout, used when textAlign is 1; it binds the same way as the memo
     * holder.
     */
    inner class TodoItemViewHolder(private val binding: TodoItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun handleItemClick(view: View) {
            this@TodoRecyclerAdapter.setItemClick(bindingAdapterPosition, binding.cbTodoDelete)
        }

        private fun handleItemChecked(checkBox: CompoundButton, isChecked: Boolean) {
            this@TodoRecyclerAdapter.setItemCheckedChange(bindingAdapterPosition, checkBox, isChecked)
        }

        fun bind() {
            itemView.setOnClickListener { view: View -> handleItemClick(view) }
            binding.cbTodoDelete.setOnCheckedChangeListener(null)
            setBind(binding, bindingAdapterPosition, this)
            if (isEditMode) binding.cbTodoDelete.setOnCheckedChangeListener { button, b -> handleItemChecked(button, b) }
        }
    }

    /**
     * Sends button codes to the event listener: 0 for the add-calendar text and 1 for the refresh
     * icon.
     */
    inner class TodoCalendarViewHolder(private val binding: TodoCalendarBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun handleAddCalendarClick(view: View) {
            eventListener?.onButtonClick(view, 0)
        }

        private fun handleRefreshClick(view: View) {
            eventListener?.onButtonClick(view, 1)
        }

        fun bind() {
            binding.tvAddCalendar.setOnClickListener { view: View -> handleAddCalendarClick(view) }
            binding.ivCalendarRefresh.setOnClickListener { view: View -> handleRefreshClick(view) }
        }
    }

    inner class MoreButtonViewHolder(private val binding: TodoMoreBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Sends button code 2 to the event listener; the button label is the row's title.
         */
        private fun handleMoreClick(view: View) {
            eventListener?.onButtonClick(view, 2)
        }

        fun bind() {
            binding.tv2DaysMoreBtn.text = getItem(bindingAdapterPosition)?.title
            binding.tv2DaysMoreBtn.setOnClickListener { view: View -> handleMoreClick(view) }
        }
    }

    inner class EmptyViewHolder(binding: TodoEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Called when a drag handle is pressed, so the owner can start an ItemTouchHelper drag for
     * that holder.
     */
    fun interface TodoListOnStartDragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
    }

    /**
     * Fills either row layout. Both bindings expose the same views except the memo image, which
     * only the memo layout has.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setBind(binding: ViewBinding, position: Int, holder: RecyclerView.ViewHolder) {
        // Reads viewType straight from listData, so an out-of-range position throws here even
        // though getItem below can return null.
        val viewType = listData[position].viewType
        GraphicsUtil.setTypepace(binding.root)
        // Rows are recycled, so the activation, alpha, colors, line limit, drawables, visibilities
        // and touch listener are all reset before the row's own values are applied.
        binding.root.isActivated = false
        binding.root.alpha = 1.0f

        val tagTextView: TextView
        val contentsTextView: TextView
        val moveImageView: ImageView
        val deleteCheckView: CheckBox
        val memoImageView: ImageView?
        if (binding is TodoItemBinding) {
            tagTextView = binding.tvTodoTypeTagText
            contentsTextView = binding.tvTodoContentsText
            deleteCheckView = binding.cbTodoDelete
            moveImageView = binding.ivTodoMoveBtn
            memoImageView = null
        } else {
            tagTextView = (binding as TodoMemoBinding).tvTodoTypeTagText
            contentsTextView = binding.tvTodoContentsText
            memoImageView = binding.ivTodoMemo
            deleteCheckView = binding.cbTodoDelete
            moveImageView = binding.ivTodoMoveBtn
        }
        tagTextView.setTextColor(ContextCompat.getColor(mContext, R.color.fassdk_todo_list_option_text))
        contentsTextView.alpha = 1.0f
        contentsTextView.maxLines = Int.MAX_VALUE
        contentsTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        applyTextSize(contentsTextView, tagTextView)
        applyMargins(contentsTextView, tagTextView)

        memoImageView?.visibility = View.GONE
        deleteCheckView.visibility = View.GONE
        moveImageView.visibility = View.GONE
        moveImageView.setOnTouchListener(null)

        val todoData = getItem(position)
        if (todoData != null) {
            // In edit mode the title is limited to one line, and the checkbox and row activation
            // reflect isDeleteChecked. Rows of type 4 get no drag handle.
            if (isEditMode) {
                contentsTextView.maxLines = 1
                deleteCheckView.visibility = View.VISIBLE
                deleteCheckView.isChecked = todoData.isDeleteChecked
                if (todoData.viewType != 4) {
                    moveImageView.visibility = View.VISIBLE
                    // The handle starts a drag on touch-down rather than on long press.
                    moveImageView.setOnTouchListener { v: View, event: MotionEvent -> onTouchStartDrag(holder, v, event) }
                }
                binding.root.isActivated = todoData.isDeleteChecked
            }

            when (viewType) {
                0 -> {
                    val todoItemData = todoData as TodoItemData
                    val tagText = TodoTextUtil.getTodoTagText(mContext, todoItemData)
                    if (tagText.isNullOrEmpty()) {
                        tagTextView.visibility = View.GONE
                    } else {
                        tagTextView.visibility = View.VISIBLE
                        tagTextView.text = tagText
                    }
                    contentsTextView.text = todoItemData.getTitle()
                    contentsTextView.setTextColor(todoItemData.textColor)
                    // Resets the content margins for this type. The tag's bottom margin keeps the
                    // value set by the earlier call.
                    applyMargins(contentsTextView, null)
                    if (textAlign == 1 && !todoItemData.memo.isNullOrEmpty()) {
                        appendMemoIcon(contentsTextView, todoItemData.getTitle())
                    }
                    if (!isEditMode && !todoItemData.getMemo().isNullOrBlank()) {
                        memoImageView?.visibility = View.VISIBLE
                    } else {
                        memoImageView?.visibility = View.GONE
                    }
                }

                1 -> {
                    val itemData = todoData as TodoItemData
                    val tagText = TodoTextUtil.getTodoTagText(mContext, itemData)
                    if (tagText.isNullOrEmpty()) {
                        tagTextView.visibility = View.GONE
                    } else {
                        // The tag matching fassdk_todo_dday_tag2 is shown in a fixed yellow; the
                        // color reset above restores the default on the next bind.
                        if (mContext.getString(R.string.fassdk_todo_dday_tag2) == tagText) {
                            tagTextView.setTextColor(Color.parseColor("#ffea00"))
                        }
                        tagTextView.visibility = View.VISIBLE
                        tagTextView.text = tagText
                    }
                    contentsTextView.text = itemData.getTitle()
                    contentsTextView.setTextColor(itemData.textColor)
                    if (textAlign == 1 && !itemData.memo.isNullOrEmpty()) {
                        appendMemoIcon(contentsTextView, itemData.getTitle())
                    }
                    if (!isEditMode && !itemData.getMemo().isNullOrBlank()) {
                        memoImageView?.visibility = View.VISIBLE
                    } else {
                        memoImageView?.visibility = View.GONE
                    }
                }

                2 -> {
                    // Type 2 rows are CalendarData. Turning spaces into non-breaking spaces keeps
                    // the title from wrapping at a space.
                    val calendarData = todoData as CalendarData
                    val title = calendarData.getTitle().replace(" ", "\u00A0")
                    if (calendarData.tagText == mContext.getString(R.string.fassdk_todo_todo_tag_text)) {
                        tagTextView.visibility = View.GONE
                        contentsTextView.alpha = 0.3f
                        val spannableString = SpannableString(title)
                        spannableString.setSpan(StrikethroughSpan(), 0, title.length, 0)
                        contentsTextView.text = spannableString
                    } else {
                        if (calendarData.getStartTime().isNullOrEmpty()) {
                            tagTextView.visibility = View.GONE
                        } else {
                            tagTextView.visibility = View.VISIBLE
                            tagTextView.text = calendarData.getStartTime()
                        }
                        contentsTextView.text = title
                    }
                }

                3, 9 -> {
                    val itemData = todoData as TodoItemData
                    val tagText = TodoTextUtil.getTodoTagText(mContext, itemData)
                    if (tagText.isNullOrEmpty()) {
                        tagTextView.visibility = View.GONE
                    } else {
                        tagTextView.visibility = View.VISIBLE
                        tagTextView.text = tagText
                    }
                    contentsTextView.text = itemData.getTitle()
                    contentsTextView.setTextColor(itemData.textColor)
                    if (textAlign == 1 && !itemData.memo.isNullOrEmpty()) {
                        appendMemoIcon(contentsTextView, itemData.getTitle())
                    }
                    if (!isEditMode && !itemData.getMemo().isNullOrBlank()) {
                        memoImageView?.visibility = View.VISIBLE
                    } else {
                        memoImageView?.visibility = View.GONE
                    }
                }

                // Type 4 rows are struck through at 30% opacity with no tag. A null title leaves
                // the text from the previous bind in place.
                4 -> {
                    val todoItemData = todoData as TodoItemData
                    tagTextView.visibility = View.GONE
                    contentsTextView.alpha = 0.3f
                    val title = todoItemData.getTitle()
                    if (title != null) {
                        val spannableString = SpannableString(title)
                        spannableString.setSpan(StrikethroughSpan(), 0, title.length, 0)
                        contentsTextView.text = spannableString
                    }
                    applyMargins(contentsTextView, null)
                }
            }
        }

        // 텍스트 숨기기
        val setting = TodoSettings.getInstance(mContext)
        // When the setting is 1, every character from index 2 onward becomes "*". For example,
        // "Buy milk" (8 characters) becomes "Bu******". Titles of 2 characters or fewer are
        // unchanged.
        val hideText = setting.getSettingValue("isHideText").toString().toInt()
        if (hideText == 1 && !contentsTextView.text.isNullOrEmpty()) {
            var contentsText: CharSequence = contentsTextView.text
            for (i in 0 until contentsText.length) {
                if (i >= 2) {
                    contentsText = contentsText.replaceRange(i, i + 1, "*")
                }
            }
            contentsTextView.text = contentsText
        }
    }

    /**
     * Returns false so the touch is not consumed. The haptic cue uses TEXT_HANDLE_MOVE on API 27
     * and later, and LONG_PRESS on earlier versions.
     */
    private fun onTouchStartDrag(holder: RecyclerView.ViewHolder, v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                v.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            } else {
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            }
            dragListener?.onStartDrag(holder)
        }
        return false
    }

    fun setItemCheckedChange(position: Int, buttonView: CompoundButton, isChecked: Boolean) {
        try {
            (buttonView.parent as ViewGroup).isActivated = isChecked
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        if (isChecked) {
            // The count is clamped. For example, with totalCount 3 and selectedCount 3, another
            // check leaves it at 3, and an uncheck at 0 leaves it at 0 with allSelected unchanged.
            if (selectedCount < totalCount) selectedCount++
        } else {
            if (selectedCount > 0) {
                selectedCount--
                allSelected = false
            }
        }
        val todoData = getItem(position)
        // The flag is stored on the data so the checkbox state survives recycling and is used by
        // removeListItem.
        todoData?.isDeleteChecked = isChecked

        eventListener?.onItemDelete(selectedCount)
    }

    fun setItemClick(position: Int, checkBox: CheckBox) {
        // Ignores clicks from holders without a position. In edit mode, toggling the checkbox runs
        // its attached listener, which updates the counts.
        if (position >= 0) {
            if (isEditMode) {
                checkBox.isChecked = !checkBox.isChecked
            } else {
                eventListener?.onItemClick(position)
            }
        }
    }

    private fun applyTextSize(contentsTextView: TextView?, tagTextView: TextView?) {
        if (contentsTextView != null && textSize > 0) {
            contentsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }

        if (tagTextView != null && textSize > 0) {
            // The tag is 6sp smaller than the content, capped at 12sp. For example, 16 gives 10
            // and 20 gives 12.
            var tagTextSize = textSize - 6
            if (tagTextSize > 12) tagTextSize = 12
            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize.toFloat())
        }
    }

    private fun applyMargins(contentsTextView: TextView?, tagTextView: TextView?) {
        if (contentsTextView != null && textSize > 0) {
            val lp = contentsTextView.layoutParams as ConstraintLayout.LayoutParams
            var topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, mContext.resources.displayMetrics)
            // The top margin is 8dp by default, 10dp at text size 18 and 12dp at text size 20.
            when (textSize) {
                18 -> topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, mContext.resources.displayMetrics)
                20 -> topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, mContext.resources.displayMetrics)
                else -> {}
            }
            lp.topMargin = topMargin.toInt()
            // The same margin is used when the view below is gone, and for the tag's bottom
            // margin, so spacing scales with text size.
            lp.goneBottomMargin = topMargin.toInt()

            tagTextView?.let {
                val tlp = it.layoutParams as ConstraintLayout.LayoutParams
                tlp.bottomMargin = topMargin.toInt()
            }
        }
    }

    fun updateCalendarData(value: ArrayList<TodoData>) {
        try {
            this.calendarItems = value
            listData.clear()
            todoItems?.let { listData.addAll(it) }
            listData.addAll(value)
            notifyDataSetChanged()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun updateTodoData(value: ArrayList<TodoData>) {
        try {
            todoItems = value
            listData.clear()
            listData.addAll(value)
            totalCount = 0
            // 전체 카운트
            listData.forEach { todoData ->
                if (todoData.viewType != 2) {
                    val item = todoData as TodoItemData
                    if (item.primaryKey != -1000L) totalCount++
                }
            }

            if (value.isEmpty()) {
                // empty
                todoItems = ArrayList()
                val todoItemData = TodoData()
                todoItemData.viewType = 7
                todoItems?.add(todoItemData)
                listData.add(todoItemData)
            }

            calendarItems?.let { listData.addAll(it) }

            notifyDataSetChanged()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 메모아이템 표시
     *
     * @param textView 제목
     * @param title 제목
     */
    private fun appendMemoIcon(textView: TextView?, title: String?) {
        if (textView != null && title != null) {
            try {
                // Appends a space and a placeholder character, then covers the last character with
                // an ImageSpan of the memo drawable.
                val imgText = "$title i"
                val span = SpannableStringBuilder(imgText)
                val memoDrawable = ContextCompat.getDrawable(mContext, R.drawable.fassdk_todo_memo)
                memoDrawable?.let {
                    memoDrawable.setTint(Color.parseColor("#66ffffff"))
                    // The icon is 16dp square, tinted with a fixed color and drawn at alpha 179 of
                    // 255. If the drawable is missing, the text is left as set by the caller.
                    memoDrawable.setBounds(0, 0, GraphicsUtil.dpToPixel(mContext, 16.0), GraphicsUtil.dpToPixel(mContext, 16.0))
                    memoDrawable.alpha = 179

                    val memoImageSpan = ImageSpan(memoDrawable, ImageSpan.ALIGN_CENTER)
                    // The span covers only the final character, so the title text before it stays
                    // as plain text.
                    span.setSpan(memoImageSpan, span.length - 1, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    textView.setText(span, TextView.BufferType.SPANNABLE)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }
}
