package com.lantatix.fineadscreensdk.screen.loader.todo.adapter

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.FassdkTodoDetailListRowContentsBinding
import com.lantatix.fineadscreensdk.databinding.TodoDetailAdRowBinding
import com.lantatix.fineadscreensdk.databinding.TodoDetailListHeaderBinding
import com.lantatix.fineadscreensdk.databinding.TodoDetailListRowContentsCenterBinding
import com.lantatix.fineadscreensdk.databinding.TodoDetailListRowEmptyBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem as TodoItemData
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.ItemTouchHelperListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnTodoListEventListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.ThemeColorManager
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * Todo List 어댑터
 */
class TodoDetailRecyclerAdapter(
    private val context: Context,
    private val searchMode: Boolean,
    private val editMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperListener {


    /**
     * Set to true by the first successful onItemMove and never cleared inside the adapter, so
     * isMoveItem reports whether any drag reordered rows since construction.
     */
    private var moved: Boolean = false
    /**
     * Receives onItemClick for content row taps and onItemDelete with the number of rows currently
     * marked for deletion.
     */
    private var listener: OnTodoListEventListener? = null
    // 0: 왼쪽 정렬, 1: 가운데 정렬
    private var textAlign = 0
    /**
     * Notified from the drag handle's ACTION_DOWN in bindItem, with the touched row's view holder.
     */
    private var dragListener: TodoListOnStartDragListener? = null
    /**
     * Number of rows with view types 0, 1, 3 or 9, recomputed by updateCounts; toggleFold removes
     * exactly this many rows after header 5, so it must be current before a fold.
     */
    private var allItemCount = 0
    /**
     * Number of rows with view type 4, recomputed by updateCounts and used by toggleFold as the
     * number of rows to cut after header 6.
     */
    private var completeItemCount = 0
    /**
     * Settings store read for textAlign, isInvisibleAll and isInvisibleComplete, and queried for
     * repeat completion while tag text is computed.
     */
    private val todoDbManager: TodoDatabase = TodoDatabase.getInstance(context)
    /**
     * Rows currently shown; every adapter position indexes into this list, and rows of a folded
     * section are removed from it and held elsewhere.
     */
    private val listData = ArrayList<TodoBaseItem>()
    /**
     * Non-null while the section under header 5 is folded; it holds the removed rows in their
     * original order. HeaderViewHolder reads it to rotate the header icon.
     */
    private var foldedAllItems: ArrayList<TodoBaseItem>? = null
    /**
     * Non-null while the section under header 6 is folded; it holds the removed completed rows in
     * order, ready to be reinserted.
     */
    private var foldedCompleteItems: ArrayList<TodoBaseItem>? = null
    /**
     * Flipped by the select-all button on header 5 and cleared whenever one active row is
     * unchecked, so the next press selects every row again.
     */
    private var allSelectedDelete = false
    /**
     * Flipped by the select-all button on header 6 and cleared whenever one completed row is
     * unchecked.
     */
    private var completeSelectedDelete = false
    /**
     * Used only in search mode; when it is null or absent from a title, the highlight step throws
     * inside its try block and the plain title is shown.
     */
    private var searchWord: String? = null
    /**
     * Overwritten with the title's current paint flags at the start of every bindItem call and
     * written back before the row is styled.
     */
    private var originalPaintFlags = 0

    /**
     * Runs once, so changing the alignment setting needs a new adapter, because onCreateViewHolder
     * and onBindViewHolder both choose the holder class from this value.
     */
    init {
        // A null setting gives 1, the centered layout; any other value leads to the left-aligned
        // ContentsViewHolder.
        textAlign = todoDbManager.getSettingValue("textAlign")?.toString()?.toInt() ?: 1
    }

    /**
     * TodoDetailRecyclerAdapter listener
     *
     * @param listener
     */
    fun setOnTodoListEventListener(listener: OnTodoListEventListener?) {
        // Replaces any earlier listener; pass null to stop callbacks.
        this.listener = listener
    }

    /**
     * Sets searchWord.
     *
     * @param searchWord
     */
    fun setSearchWord(searchWord: String?) {
        // Read during binding, so it should be set before setListData triggers its full refresh.
        this.searchWord = searchWord
    }

    /**
     * Sets dragListener.
     *
     * @param dragListener
     */
    fun setTodoListOnStartDragListener(dragListener: TodoListOnStartDragListener?) {
        // Used only by drag handles, which appear in edit mode outside search mode.
        this.dragListener = dragListener
    }

    fun isAllSelectedDelete(): Boolean {
        return allSelectedDelete
    }

    fun isCompleteSelectedDelete(): Boolean {
        return completeSelectedDelete
    }

    /**
     * True after any onItemMove swap; the caller can check it to decide whether the order needs
     * saving.
     */
    fun isMoveItem(): Boolean {
        return moved
    }

    /**
     * Sets listData.
     *
     * @param data
     */
    fun setListData(data: ArrayList<TodoBaseItem>) {
        // The whole reload is wrapped so that a failure, such as a non-numeric fold setting, is
        // logged; the rows copied so far stay in listData and no refresh is sent.
        try {
            // The list is copied into listData, but the item objects are shared with the caller,
            // so flags such as isDeleteChecked changed here also show on the caller's items.
            listData.clear()
            listData.addAll(data)
            // 카운트 계산 및 헤더 추가
            updateCounts()
            // Folding is applied only in normal mode; search and edit mode always show every row.
            if (!searchMode && !editMode) {
                // 전체검색 및 수정모드에서는 숨김처리를 하지 않음
                if (foldedAllItems != null) {
                    // 펼쳐진 상태로 다시 불렀을 경우 펼쳐진 상태로 초기화 함
                    foldedAllItems = null
                    // A reload while the section under header 5 is folded drops the old saved
                    // rows, because the new data replaces them, and stores isInvisibleAll as 0 so
                    // the section opens again.
                    val values = ContentValues().apply {
                        put("isInvisibleAll", 0)
                    }
                    // Persisting the reset before the flags are read below makes isShowAll true on
                    // this pass.
                    todoDbManager.updateSetting(values)
                }
                // A stored 0 means shown; a null value becomes the text "null", whose toInt throws
                // and ends in the outer catch.
                val isShowAll =
                    todoDbManager.getSettingValue("isInvisibleAll")
                        .toString().toInt() == 0
                val isShowComplete =
                    todoDbManager.getSettingValue("isInvisibleComplete")
                        .toString().toInt() == 0
                // Assumes header 5 is the first row; it is folded first so that the scan below
                // finds header 6 at its position after the removal.
                toggleFold(0, isShowAll)
                // 완료 펼치기 및 접기
                var position = 0
                // Linear scan for the first type 6 header. For example, with rows [H5, a, b, H6,
                // c] and the first section folded, the list is [H5, H6, c] and position ends at 1.
                // With no type 6 row, position equals the list size, getItem returns null and
                // toggleFold does nothing.
                for (todoItem in listData) {
                    // 완료 헤더 위치 탐색
                    if (todoItem.viewType == 6) {
                        break
                    }
                    position++
                }
                toggleFold(position, isShowComplete)
            }
            // Full refresh after the insert and remove notifications sent while folding, so every
            // header and row rebinds with the new counts.
            notifyDataSetChanged()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Gets listData.
     *
     * @return
     */
    fun getListData(): ArrayList<TodoBaseItem> {
        return listData
    }

    /**
     * Remove list item
     *
     */
    fun removeListItem() {
        // An explicit iterator lets rows be removed during the loop without a
        // ConcurrentModificationException.
        val iterator = listData.iterator()
        while (iterator.hasNext()) {
            val todoItem: TodoBaseItem = iterator.next()
            if (todoItem.isDeleteChecked) {
                // The index is taken before the removal, and earlier removals have already shifted
                // the list, so it is the row's current adapter position. For example, with [H5,
                // a*, b, c*], a is removed at 1, then c is found and removed at 2.
                val removedPosition = listData.indexOf(todoItem)
                iterator.remove()
                // Only rows currently in listData are examined; rows held in a folded list keep
                // their flags and stay out of the list.
                notifyItemRemoved(removedPosition)
            }
        }
        // 카운트 계산 및 헤더 추가
        updateCounts()
    }

    /**
     * 헤더 카운트 업데이트
     *
     */
    private fun updateCounts() {
        // Counts active rows (types 0, 1, 3, 9) and completed rows (type 4) and records both
        // header positions; types 7 and 8 are not counted.
        allItemCount = 0
        completeItemCount = 0
        // A header that is missing leaves its position at 0, so row 0 gets refreshed in its place.
        var headerAllPosition = 0
        var headerCompletePosition = 0
        // Only rows present in listData are counted, so rows held in a folded list add nothing to
        // either count.
        for (todoItem in listData) {
            when (todoItem.viewType) {
                0, 1, 3, 9 -> allItemCount++
                4 -> completeItemCount++
                5 -> headerAllPosition = listData.indexOf(todoItem)
                6 -> headerCompletePosition =
                    listData.indexOf(todoItem)
            }
        }
        // Both headers rebind so that their titles, which embed the counts, show the new numbers.
        notifyItemChanged(headerAllPosition)
        notifyItemChanged(headerCompletePosition)
    }

    /**
     * Header 형식의 항목 숨김 / 펼침 처리
     *
     * @param headerPosition
     * @param showItem
     */
    private fun toggleFold(headerPosition: Int, showItem: Boolean) {
        try {
            // Out-of-range positions return here, which covers a missing type 6 header passed from
            // setListData.
            val todoItem: TodoBaseItem = getItem(headerPosition) ?: return
            if (todoItem is TodoItemData) {
                if (showItem) {
                    if (todoItem.viewType == 5) {
                        // Reinsertion happens only when a saved list exists, so opening a section
                        // that is already open changes nothing and logs nothing.
                        if (foldedAllItems != null) {
                            // 복구
                            for ((index, alItem) in foldedAllItems!!.withIndex()) {
                                // Each row goes just after the previous one. For example, with the
                                // header at 0 and saved rows [a, b], a goes to 1 and b goes to 2,
                                // each with its own insert notification.
                                listData.add(headerPosition + 1 + index, alItem)
                                notifyItemInserted(headerPosition + 1 + index)
                            }
                            // Clearing the saved list marks the section as open; HeaderViewHolder
                            // then turns the icon to -90 degrees.
                            foldedAllItems = null
                            // 모두 보기 펼치기
                            try {
                                // Analytics logging failures are caught and logged so that they
                                // cannot undo the unfold.
                                FirebaseAnalyticsHelper.getInstance(context).writeLog(
                                    "CLICK_ALL_TODO_MENU_UNFOLD"
                                )
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }
                    } else {
                        if (foldedCompleteItems != null) {
                            // 복구
                            for ((index, alItem) in foldedCompleteItems!!.withIndex()) {
                                listData.add(headerPosition + 1 + index, alItem)
                                notifyItemInserted(headerPosition + 1 + index)
                            }
                            foldedCompleteItems = null
                            // 완료 펼치기
                            try {
                                FirebaseAnalyticsHelper.getInstance(context).writeLog(
                                    "CLICK_COMPETE_TODO_MENU_UNFOLD"
                                )
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }
                    }
                } else {
                    if (todoItem.viewType == 5) {
                        // Relies on the rows right after header 5 being exactly that section's
                        // rows, allItemCount of them, as counted by updateCounts.
                        foldedAllItems = ArrayList()
                        for (i in 0 until allItemCount) {
                            // The index stays at header plus one because each removal shifts the
                            // next row up. For example, with the header at 3 and a count of 2,
                            // rows 4 and 5 are both removed at index 4.
                            foldedAllItems?.add(listData.removeAt(headerPosition + 1))
                            notifyItemRemoved(headerPosition + 1)
                        }
                        // 모두 보기 접기
                        try {
                            // Logged after the rows are removed; a logging failure is caught so
                            // that the fold stands.
                            FirebaseAnalyticsHelper.getInstance(context).writeLog(
                                "CLICK_ALL_TODO_MENU_FOLD"
                            )
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    } else {
                        // Completed rows are cut the same way, completeItemCount rows starting
                        // right after header 6.
                        foldedCompleteItems = ArrayList()
                        for (i in 0 until completeItemCount) {
                            // Same fixed index: each removeAt at header plus one pulls the next
                            // completed row into that slot.
                            foldedCompleteItems?.add(listData.removeAt(headerPosition + 1))
                            notifyItemRemoved(headerPosition + 1)
                        }
                        // 완료 접기
                        try {
                            FirebaseAnalyticsHelper.getInstance(context).writeLog(
                                "CLICK_COMPETE_TODO_MENU_FOLD"
                            )
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 선택된 갯수 반환
     *
     * @return
     */
    fun getCheckedItemCount(): Int {
        // Counts flagged rows in listData only, so rows of a folded section are not included in
        // the total sent to the listener.
        var result = 0
        for (todoItem in listData) {
            if (todoItem.isDeleteChecked) {
                result++
            }
        }
        return result
    }

    /**
     * 삭제 체크 변경 처리
     *
     * @param position
     * @param buttonView
     * @param isChecked
     */
    private fun onDeleteCheckChanged(
        position: Int,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Stale positions, including NO_POSITION (-1), give null from getItem and the change is
        // ignored; otherwise the flag is stored on the item at once.
        val currentItem: TodoBaseItem = getItem(position) ?: return
        currentItem.isDeleteChecked = isChecked

        // 카드뷰 배경 처리
        buttonView ?: return
        // Expects the checkbox to sit in a ConstraintLayout inside a CardView. With another parent
        // type the dimming is skipped, but the listener is still notified.
        val child = buttonView.parent as ViewGroup
        if (child is ConstraintLayout) {
            val cardView = child.parent as CardView
            // 255 is fully opaque; a checked row drops to 128, about half, and an unchecked one
            // returns to opaque.
            var alpha = 255
            when (currentItem.viewType) {
                0, 1, 3, 9 -> {
                    // Unchecking one active row clears the select-all flag for its section. For
                    // example, with allSelectedDelete true, unchecking a row sets it false, and
                    // the next press of the header button checks every row again.
                    if (!isChecked) {
                        allSelectedDelete = false
                    } else {
                        alpha = 128
                    }
                    currentItem.isDeleteChecked = isChecked
                }
                // Completed rows follow the same rule with completeSelectedDelete.
                4 -> {
                    if (!isChecked) {
                        completeSelectedDelete = false
                    } else {
                        alpha = 128
                    }
                    currentItem.isDeleteChecked = isChecked
                }
            }
            // withAlpha keeps the card's color and replaces only its alpha, so the card can dim
            // and then return to its full color.
            cardView.setCardBackgroundColor(
                cardView.cardBackgroundColor.withAlpha(
                    alpha
                )
            )
        }
        // The total is recounted over all of listData on every change instead of being kept as a
        // running count.
        listener?.onItemDelete(getCheckedItemCount())
    }

    /**
     * position 위치의 아이템 반환
     *
     * @param position
     * @return
     */
    fun getItem(position: Int): TodoBaseItem? {
        // Returns null instead of throwing for any position outside the list, so callers can pass
        // a holder's position that is no longer valid.
        return if (position >= 0 && position < listData.size) listData[position] else null
    }

    /**
     * Gets item count
     *
     * @return
     */
    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Gets item view type
     *
     * @param position
     * @return
     */
    override fun getItemViewType(position: Int): Int {
        // Taken straight from the item, with no range check, unlike getItem.
        return listData[position].viewType
    }

    /**
     * 메모 첫 줄 뒤에 메모 아이콘을 붙여 표시
     *
     * @param memoView
     */
    private fun appendMemoIcon(memoView: TextView) {
        // The text layout exists only after measurement, so the work waits for the next global
        // layout pass; the listener removes itself on its first callback, so each call runs once.
        try {
            memoView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    memoView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // A memo of several lines is cut to its trimmed first line, and a single-line
                    // memo is kept whole; " i" is then appended so that its last character can be
                    // swapped for the icon.
                    val text: String = if (memoView.lineCount > 1) {
                        val lineStartIndex = memoView.layout.getLineStart(0)
                        var replaceWidth = memoView.layout.getLineEnd(0)
                        // 아이콘 문자열 표시
                        if (memoView.width < memoView.layout.getLineMax(0) + GraphicsUtil.dpToPixel(
                                context,
                                18.0
                            )
                        ) {
                            replaceWidth -= 2
                        }

                        val re =
                            memoView.text.subSequence(lineStartIndex, replaceWidth)
                                .toString().trim { it <= ' ' }
                        "$re i"
                    } else {
                        memoView.text.toString() + " i"
                    }
                    // If the drawable cannot be loaded, the view keeps the plain memo text set by
                    // bindItem.
                    val builder = SpannableStringBuilder(text)
                    val memoIcon = ContextCompat.getDrawable(
                        context,
                        R.drawable.fassdk_todo_memo
                    )
                    if (memoIcon != null) {
                        memoIcon.setTint(Color.parseColor("#B3a0a0a0"))
                        // The icon is sized to 18dp square, the same width reserved in the fit
                        // check above.
                        memoIcon.setBounds(
                            0,
                            0,
                            GraphicsUtil.dpToPixel(context, 18.0),
                            GraphicsUtil.dpToPixel(context, 18.0)
                        )
                        memoIcon.alpha = 179
                        // The span covers only the last character, the placeholder "i", so the
                        // image appears in its place, centered on the text.
                        builder.setSpan(
                            ImageSpan(memoIcon, ImageSpan.ALIGN_CENTER),
                            builder.length - 1,
                            builder.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        memoView.text = builder
                    }
                }
            })
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * TodoList의 ViewType별 항목을 View로 그려줌
     *
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mInflater: LayoutInflater = LayoutInflater.from(context)
        // Headers, ads and separators each get a fixed layout; every other type, including 0, 1,
        // 3, 4 and 9, uses a content layout chosen by textAlign. onBindViewHolder casts using the
        // same test, so the two must agree.
        return when (viewType) {
            5, 6 -> {
                val binding = TodoDetailListHeaderBinding.inflate(mInflater, parent, false)
                HeaderViewHolder(binding)
            }
            8 -> {
                val binding = TodoDetailAdRowBinding.inflate(mInflater, parent, false)
                AdViewHolder(binding)
            }
            7 -> {
                val binding = TodoDetailListRowEmptyBinding.inflate(mInflater, parent, false)
                SeparatorViewHolder(binding)
            }
            else -> {
                // A value of 1 gives the centered layout, which has no separate memo icon view;
                // every other value gives the left-aligned layout.
                if (textAlign == 1) {
                    val binding = TodoDetailListRowContentsCenterBinding.inflate(mInflater, parent, false)
                    AltContentsViewHolder(binding)
                } else {
                    val binding = FassdkTodoDetailListRowContentsBinding.inflate(mInflater, parent, false)
                    ContentsViewHolder(binding)
                }
            }
        }
    }

    /**
     * Header ViewHolder
     */
    inner class HeaderViewHolder(private val binding: TodoDetailListHeaderBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {


        /**
         * Sets the title with the section count and shows either the select-all button (edit mode)
         * or the fold icon; the icon is at 90 degrees while folded and -90 while open.
         */
        fun bind(position: Int) {
            GraphicsUtil.setTypepace(itemView)
            // The row and its select-all button share this holder as click listener; onClick tells
            // them apart by view id.
            itemView.setOnClickListener(this)
            binding.tvSelectedAllBtn.setOnClickListener(this)
            // 뷰 처리
            // 아이템 숨김 처리에 따라 헤더 처리
            binding.tvHeaderTitle.text = if (getItemViewType(position) == 5) {
                context.getString(
                    R.string.fassdk_todo_detail_header_title_all,
                    allItemCount
                )
            } else {
                context.getString(
                    R.string.fassdk_todo_detail_header_title_complete,
                    completeItemCount
                )
            }

            // Edit mode hides the fold icon, so there is no folding there; onClick also ignores
            // row taps in edit mode.
            if (editMode) {
                binding.ivHeaderIcon.visibility = View.GONE
                binding.tvSelectedAllBtn.visibility = View.VISIBLE
            } else {
                binding.tvSelectedAllBtn.visibility = View.GONE
                binding.ivHeaderIcon.visibility = View.VISIBLE
                if (getItemViewType(position) == 5) {
                    if (foldedAllItems != null) {
                        binding.ivHeaderIcon.rotation = 90F
                    } else {
                        binding.ivHeaderIcon.rotation = -90F
                    }
                } else {
                    if (foldedCompleteItems != null) {
                        binding.ivHeaderIcon.rotation = 90F
                    } else {
                        binding.ivHeaderIcon.rotation = -90F
                    }
                }
            }
        }

        /**
         * On click
         *
         * @param view
         */
        override fun onClick(view: View) {
            // The select-all button flips the section's flag and copies it onto the rows after the
            // header, then requests a rebind, which sets each checkbox from its item.
            if (view.id == binding.tvSelectedAllBtn.id) {
                val position = bindingAdapterPosition
                val currentTitle: TodoBaseItem = getItem(position)!!
                if (currentTitle.viewType == 5) {
                    allSelectedDelete = !allSelectedDelete
                    val startIndex = position + 1
                    val endIndex = position + allItemCount
                    for (i in startIndex..allItemCount) {
                        val todoItem: TodoBaseItem = getItem(i)!!
                        todoItem.isDeleteChecked = allSelectedDelete
                    }
                    notifyItemRangeChanged(startIndex, endIndex)
                } else {
                    // For the completed section the rows changed are the completeItemCount rows
                    // after the header. For example, with the header at 6 and a count of 3, rows 7
                    // to 9 are changed.
                    completeSelectedDelete = !completeSelectedDelete
                    val startIndex = position + 1
                    val endIndex = position + completeItemCount
                    for (i in startIndex..endIndex) {
                        val todoItem: TodoBaseItem = getItem(i)!!
                        todoItem.isDeleteChecked = completeSelectedDelete
                    }
                    notifyItemRangeChanged(startIndex, completeItemCount)
                }
                // The listener receives the recounted total after the change.
                listener?.onItemDelete(getCheckedItemCount())
            } else {
                // Folding by tapping a header works only outside edit mode.
                if (!editMode) {
                    val position = bindingAdapterPosition
                    var isShow: Boolean
                    when (listData[position].viewType) {
                        5 -> {
                            // The stored flag is flipped and toggleFold gets the opposite of the
                            // old visibility. For example, isInvisibleAll 0 means shown, so 1 is
                            // stored and the section folds.
                            isShow = todoDbManager.getSettingValue("isInvisibleAll").toString().toInt() == 0
                            val values = ContentValues()
                            if (isShow) {
                                values.put(
                                    "isInvisibleAll",
                                    1
                                )
                            } else {
                                values.put(
                                    "isInvisibleAll",
                                    0
                                )
                            }
                            todoDbManager.updateSetting(values)
                        }
                        6 -> {
                            isShow = todoDbManager.getSettingValue("isInvisibleComplete").toString().toInt() == 0
                            val values = ContentValues()
                            if (isShow) {
                                values.put(
                                    "isInvisibleComplete",
                                    1
                                )
                            } else {
                                values.put(
                                    "isInvisibleComplete",
                                    0
                                )
                            }
                            todoDbManager.updateSetting(values)
                        }
                        else -> {
                            isShow = true
                        }
                    }
                    // The fold runs after the setting is stored, so the next setListData restores
                    // the same state.
                    toggleFold(position, !isShow)
                    // Rebinds the header so the icon rotation follows the saved list that
                    // toggleFold just created or cleared.
                    notifyItemChanged(position)
                }
            }
        }


    }

    /**
     * 구분자 ViewHolder
     */
    inner class SeparatorViewHolder(binding: TodoDetailListRowEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Ad view ViewHolder
     *
     * @property binding
     */
    inner class AdViewHolder(private val binding: TodoDetailAdRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so that a rebind can detach the previous listener first; otherwise each bind would
         * add another one and start another ad load on every attach.
         */
        private var adAttachListener: View.OnAttachStateChangeListener? = null

        fun bind() {
            // The row stays hidden until an ad loads, so a slow or failed load never shows an
            // empty slot.
            itemView.visibility = View.GONE
            adAttachListener?.let { binding.fineWideAdContainer.removeOnAttachStateChangeListener(it) }
            adAttachListener = object :
                View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The ad is requested each time the container is attached to a window, not at
                    // bind time.
                    FineADManager.Builder(binding.fineWideAdContainer)
                        .showAd(true)
                        .loadWideBannerAd(true, "wide_sub",
                            object : FineADListener.SimpleFineADListener() {
                                override fun onADLoaded(adView: FineADView) {
                                    super.onADLoaded(adView)
                                    // Only a loaded ad makes the row visible.
                                    itemView.visibility = View.VISIBLE
                                }

                                override fun onADFailed(error: FineADError) {
                                    // 실패한 경우 행 제거
                                    val position = bindingAdapterPosition
                                    try {
                                        listData.removeAt(position)
                                        notifyItemRemoved(position)
                                    } catch (e: Exception) {
                                        LogUtil.printStackTrace(e)
                                    }
                                }
                            })
                        .build()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Nothing
                }
            }
            adAttachListener?.let { binding.fineWideAdContainer.addOnAttachStateChangeListener(it) }
            // The ad title's alignment follows textAlign only outside edit mode; in edit mode the
            // layout's own gravity stays.
            if (!editMode) {
                if (textAlign == 1) {
                    binding.tvAdTitle.gravity = Gravity.CENTER
                } else {
                    binding.tvAdTitle.gravity = Gravity.START
                }
            }
        }
    }

    /**
     * ContentsViewHolder
     *
     * @property binding
     */
    inner class ContentsViewHolder(val binding: FassdkTodoDetailListRowContentsBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {


        /**
         * The listeners are set before bindItem, so when bindItem assigns the checkbox state,
         * onCheckedChanged can fire for this row. The holder is passed on for the drag callback.
         */
        fun bind(position: Int, holder: RecyclerView.ViewHolder) {
            GraphicsUtil.setTypepace(itemView)
            itemView.setOnClickListener(this@ContentsViewHolder)
            binding.cbTodoDelete.setOnCheckedChangeListener(this@ContentsViewHolder)
            bindItem(binding, position, holder)
        }

        override fun onCheckedChanged(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // The position is read when the event happens, not when the row was bound, so rows
            // shifted by folding or removal resolve to the item now under the view.
            onDeleteCheckChanged(bindingAdapterPosition, buttonView, isChecked)
        }

        /**
         * Row taps go through handleItemClick, which toggles the checkbox in edit mode before
         * notifying the listener.
         */
        override fun onClick(view: View?) {
            handleItemClick(bindingAdapterPosition, binding.cbTodoDelete)
        }
    }


    /**
     * AltContentsViewHolder
     *
     * @property binding
     */
    inner class AltContentsViewHolder(val binding: TodoDetailListRowContentsCenterBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

        /**
         * Same binding flow as ContentsViewHolder for the centered layout; that layout has no
         * separate memo icon view, so bindItem appends the icon inline instead.
         */
        fun bind(position: Int, holder: RecyclerView.ViewHolder) {
            GraphicsUtil.setTypepace(itemView)
            itemView.setOnClickListener(this@AltContentsViewHolder)
            binding.cbTodoDelete.setOnCheckedChangeListener(this@AltContentsViewHolder)

            bindItem(binding, position, holder)
        }

        /**
         * Same handling as the left-aligned holder: the event's position goes to
         * onDeleteCheckChanged.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            onDeleteCheckChanged(bindingAdapterPosition, buttonView, isChecked)
        }

        override fun onClick(view: View?) {
            handleItemClick(bindingAdapterPosition, binding.cbTodoDelete)
        }
    }

    /**
     * Handle item click
     *
     * @param position
     * @param cbTodoDelete
     */
    private fun handleItemClick(position: Int, cbTodoDelete: CheckBox) {
        // In edit mode a tap anywhere on the row flips the checkbox, which fires onCheckedChanged
        // and so runs onDeleteCheckChanged.
        if (editMode) {
            if (cbTodoDelete.isChecked) {
                cbTodoDelete.isChecked = false
            } else {
                cbTodoDelete.isChecked = true
            }
        }
        // The click listener is called in every mode, including after the edit-mode toggle.
        contentsClick(position)
    }

    /**
     * 클릭시 이벤트 처리
     *
     * @param position
     */
    fun contentsClick(position: Int) {
        // Public so that a caller can forward a click for a position as if the row were tapped.
        listener?.onItemClick(position)
    }

    /**
     * 공통화된 데이터를 보여주기 위해 작업 진행
     *
     * @param binding
     * @param position
     * @param holder
     */
    private fun bindItem(
        binding: ViewBinding,
        position: Int,
        holder: RecyclerView.ViewHolder
    ) {
        // Both content bindings expose the same views under the same names; only the left-aligned
        // one has ivTodoMemo, so it stays null for the centered layout.
        val tvTodoOption: TextView
        val tvTodoNotify: TextView
        val tvTodoTitle: TextView
        var tvTodoMemo: TextView
        val cbTodoDelete: CheckBox
        var ivTodoMoveBtn: ImageView
        val tvTodoCompleteDate: TextView
        var ivTodoMemo: ImageView? = null
        // Holders are reused, so the alpha is reset before anything else is applied.
        binding.root.alpha = 1.0f

        if (binding is TodoDetailListRowContentsCenterBinding) {
            tvTodoOption = binding.tvTodoOption
            tvTodoNotify = binding.tvTodoNotify
            tvTodoTitle = binding.tvTodoTitle
            tvTodoMemo = binding.tvTodoMemo
            cbTodoDelete = binding.cbTodoDelete
            ivTodoMoveBtn = binding.ivTodoMoveBtn
            tvTodoCompleteDate = binding.tvTodoCompleteDate
        } else {
            // Any binding that is not the centered layout is treated as the left-aligned one.
            val b = binding as FassdkTodoDetailListRowContentsBinding
            tvTodoOption = b.tvTodoOption
            tvTodoNotify = b.tvTodoNotify
            tvTodoTitle = b.tvTodoTitle
            ivTodoMemo = b.ivTodoMemo
            tvTodoMemo = b.tvTodoMemo
            cbTodoDelete = b.cbTodoDelete
            ivTodoMoveBtn = b.ivTodoMoveBtn
            tvTodoCompleteDate = b.tvTodoCompleteDate
        }
        // Captured before the reset below so that it can be written back onto the title.
        originalPaintFlags = tvTodoTitle.paintFlags

        val todoItem: TodoItemData = getItem(position) as TodoItemData? ?: return

        /****** View 공통화 ******/

        // 모두 동일 한 형태로 데이터를 출력하기 위해 데이터 초기화
        cbTodoDelete.visibility = View.GONE
        // Every optional part is hidden before the item decides what to show, so a recycled view
        // does not keep the previous row's checkbox, tag, memo or date.
        tvTodoTitle.paintFlags = originalPaintFlags
        tvTodoOption.visibility = View.GONE
        tvTodoMemo.visibility = View.GONE
        tvTodoCompleteDate.visibility = View.GONE

        ivTodoMoveBtn.visibility = View.GONE
        // Clearing the touch listener stops a recycled completed or search row from starting a
        // drag through an old handler.
        ivTodoMoveBtn.setOnTouchListener(null)

        val themeColorManager = ThemeColorManager.getInstance(context)
        // Theme color used for the option tag text and the repeat icon tint on active rows.
        val sub4Color = themeColorManager.getModeColor(
            "fassdk_popup_sub_text_4",
            "_dark"
        )

        // Compound drawables, color and typeface are reset, because repeat rows add an icon, type
        // 1 can make the text bold and completed rows change its color.
        tvTodoOption.setCompoundDrawablesRelative(null, null, null, null)
        tvTodoOption.setTextColor(sub4Color)
        tvTodoOption.setTypeface(Typeface.create(tvTodoOption.typeface, Typeface.NORMAL))

        // 글자 색상 적용
        when (todoItem.textColor) {
            // Each branch compares the stored title color with one palette color and passes that
            // color's light variant and the stored color to getModeColor; a color outside the
            // palette leaves the title's current color in place.
            ContextCompat.getColor(
                context,
                R.color.fassdk_todo_text_color_white
            ) -> {
                tvTodoTitle.setTextColor(
                    themeColorManager.getModeColor(
                        ContextCompat.getColor(
                            context,
                            R.color.fassdk_todo_text_color_white_light
                        ), todoItem.textColor
                    )
                )
            }
            ContextCompat.getColor(
                context,
                R.color.fassdk_todo_text_color_pink
            ) -> tvTodoTitle.setTextColor(
                themeColorManager.getModeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fassdk_todo_text_color_pink_light
                    ), todoItem.textColor
                )
            )
            ContextCompat.getColor(
                context,
                R.color.fassdk_todo_text_color_orange
            ) -> tvTodoTitle.setTextColor(
                themeColorManager.getModeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fassdk_todo_text_color_orange_light
                    ),
                    todoItem.textColor
                )
            )
            ContextCompat.getColor(
                context,
                R.color.fassdk_todo_text_color_yellow
            ) -> tvTodoTitle.setTextColor(
                themeColorManager.getModeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fassdk_todo_text_color_yellow_light
                    ), todoItem.textColor
                )
            )
            ContextCompat.getColor(
                context,
                R.color.fassdk_todo_text_color_green
            ) -> tvTodoTitle.setTextColor(
                themeColorManager.getModeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fassdk_todo_text_color_green_light
                    ), todoItem.textColor
                )
            )
            ContextCompat.getColor(
                context,
                R.color.fassdk_todo_text_color_blue
            ) -> tvTodoTitle.setTextColor(
                themeColorManager.getModeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fassdk_todo_text_color_blue_light
                    ), todoItem.textColor
                )
            )
            ContextCompat.getColor(
                context,
                R.color.fassdk_todo_text_color_purple
            ) -> tvTodoTitle.setTextColor(
                themeColorManager.getModeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fassdk_todo_text_color_purple_light
                    ), todoItem.textColor
                )
            )
        }

        val title = todoItem.title
        // 타이틀처리
        tvTodoTitle.text = title
        // In search mode only the first occurrence is highlighted, and indexOf is case-sensitive.
        // For example, title "buy milk" with searchWord "milk" gives sPos 4 and a span from 4 to
        // 8.
        if (searchMode) {
            try {
                // A word that is not in the title gives -1, which makes setSpan throw; the catch
                // then shows the plain title.
                val sPos = title.indexOf(searchWord!!)
                val builder = SpannableStringBuilder()
                val sb = SpannableString(title)
                val span = BackgroundColorSpan(Color.parseColor("#4ce6564d"))
                sb.setSpan(span, sPos, sPos + searchWord!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(sb)
                tvTodoTitle.text = builder
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                tvTodoTitle.text = title
            }
        } else {
            tvTodoTitle.text = title
        }



        // Read once here and used below to choose the handle, memo icon and tag behavior.
        val viewType = getItemViewType(position)

        // 수정모드 세팅 및 반응
        if (editMode) {
            // 체크박스 화면에 표시
            cbTodoDelete.visibility = View.VISIBLE
            // Setting the state can fire onCheckedChanged, because bind installed the listener
            // first; onDeleteCheckChanged then reapplies the card dimming and notifies the
            // listener.
            cbTodoDelete.isChecked = todoItem.isDeleteChecked
            // 전체 검색이 아니고 완료 항목이 아닌 경우 드래그 버튼을 표시
            if (!searchMode && viewType != 4) {
                // Only non-completed rows outside search mode get a drag handle.
                ivTodoMoveBtn.visibility = View.VISIBLE
                // Returns false so the touch is not consumed; the haptic constant depends on the
                // API level because TEXT_HANDLE_MOVE exists only from API 27.
                ivTodoMoveBtn.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Start the drag operation
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            v.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
                        } else {
                            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        }
                        // Passes this row's holder so that the drag can be started for it.
                        dragListener?.onStartDrag(holder)
                    }
                    false
                }
            }
        }
        // 메모 설정
        if (!editMode || searchMode) {
            // The memo shows outside edit mode, and also in search mode even while editing.
            val memo = todoItem.memo

            if (memo.isNullOrEmpty()) {
                tvTodoMemo.visibility = View.GONE
                ivTodoMemo?.visibility = View.GONE
            } else {
                tvTodoMemo.visibility = View.VISIBLE
                // The left-aligned layout shows the memo icon as a separate view, except on
                // completed rows; the centered layout appends it inline with appendMemoIcon.
                when (textAlign) {
                    0 -> {
                        tvTodoMemo.text = memo
                        // 메모 아이콘 추가
                        if (viewType != 4) {
                            ivTodoMemo?.visibility = View.VISIBLE
                        } else {
                            ivTodoMemo?.visibility = View.GONE
                        }
                    }
                    1 -> {
                        tvTodoMemo.text = memo
                        appendMemoIcon(tvTodoMemo)
                    }
                }
            }
        }
        // Used by the repeat date search below, which moves it forward.
        val today = Calendar.getInstance()
        val notifyMillis = todoItem.notifyTime

        // 오늘해야 할 일, 디데이, 중요한 일 tag
        when (viewType) {
            9 -> {
                val dDayTagText = TodoCalendarHelper.getTodoTagText(context, todoItem)
                if (!dDayTagText.isNullOrEmpty()) {
                    tvTodoOption.visibility = View.VISIBLE
                    tvTodoOption.text = dDayTagText
                }
            }
            // Repeat rows: when checkRepeatComplete with a null date returns false, the regular
            // tag is used; otherwise the next date whose repeat is not yet complete is searched
            // for according to repeatCycle and shown as the next repeat.
            3 -> {
                try {
                    // 현재 날짜와 반복 날짜를 비교해서 다음 반복일 계산
                    var todayTagText: String? = null
                    var checkTime: Calendar?
                    var repeatOption: String? = null
                    var finish: Boolean
                    if (!todoDbManager.checkRepeatComplete(todoItem.primaryKey, null)) {
                        todayTagText = TodoCalendarHelper.getTodoTagText(context, todoItem)
                    } else {
                        when (todoItem.repeatCycle) {
                            1 -> {
                                // checkTime refers to the same Calendar instance as today, so
                                // every add below also moves today.
                                checkTime = today
                                // Daily repeat starts at tomorrow; if that day is complete, the
                                // loop moves one day at a time until a day is not complete. For
                                // example, from day N with N+1 and N+2 complete, it stops at N+3
                                // and shows MMdd. The loop ends only when checkRepeatComplete
                                // returns false.
                                checkTime.add(Calendar.DATE, 1)
                                if (todoDbManager.checkRepeatComplete(
                                        todoItem.primaryKey,
                                        checkTime
                                    )
                                ) {
                                    // 완료되지 않은 날까지 이동
                                    finish = false
                                    while (!finish) {
                                        checkTime.add(Calendar.DATE, 1)
                                        if (!todoDbManager.checkRepeatComplete(
                                                todoItem.primaryKey,
                                                checkTime
                                            )
                                        ) {
                                            finish = true
                                        }
                                    }
                                    repeatOption =
                                        TodoCalendarHelper.getDatePatternText(checkTime.time, "MMdd")
                                    todayTagText = context.getString(
                                        R.string.fassdk_todo_detail_next_repeat,
                                        repeatOption
                                    )
                                } else {
                                    // When tomorrow is not complete, the plain daily label is
                                    // shown instead of a date.
                                    todayTagText = context.getString(
                                        R.string.fassdk_todo_detail_next_repeat,
                                        context.getString(R.string.fassdk_todo_detail_next_repeat_daily)
                                    )
                                }
                            }
                            2 -> {
                                // Weekly repeat options are comma-separated Calendar DAY_OF_WEEK
                                // values, since each is assigned to DAY_OF_WEEK below.
                                repeatOption = todoItem.repeatOption
                                checkTime = today
                                val tmpArray = repeatOption.split(",").toTypedArray()
                                finish = false
                                while (!finish) {
                                    val pre = checkTime.clone() as Calendar
                                    var week = 0
                                    // The first listed weekday later than checkTime within the
                                    // same week is chosen. For example, "2,4" on a Tuesday skips
                                    // Monday (2) and picks Wednesday (4).
                                    for (s in tmpArray) {
                                        val trimVal = s.trim { it <= ' ' }.toInt()
                                        // 선택한 요일이 하나일 경우
                                        if (tmpArray.size == 1) break
                                        pre[Calendar.DAY_OF_WEEK] = trimVal
                                        if (pre.time.after(checkTime.time)) {
                                            week = trimVal
                                            break
                                        }
                                    }
                                    // 해당 요일이 없는 경우 주차 증가
                                    if (week == 0) {
                                        // Adding one DAY_OF_WEEK_IN_MONTH moves the date forward
                                        // one week; the first listed weekday of that week is then
                                        // used.
                                        checkTime.add(Calendar.DAY_OF_WEEK_IN_MONTH, 1)
                                        week = tmpArray[0].trim { it <= ' ' }.toInt()
                                    }
                                    // 반복없음 자릿수 0 체크
                                    if (week > 0) {
                                        // 해당 요일 설정
                                        checkTime[Calendar.DAY_OF_WEEK] = week
                                        // The search repeats from the chosen day while that date
                                        // is complete, and a non-positive weekday ends it.
                                        if (!todoDbManager.checkRepeatComplete(
                                                todoItem.primaryKey,
                                                checkTime
                                            )
                                        ) {
                                            finish = true
                                        }
                                    } else {
                                        finish = true
                                    }
                                }
                                // The weekday name is shown in the device's default locale.
                                todayTagText = context.getString(
                                    R.string.fassdk_todo_detail_next_repeat,
                                    checkTime.getDisplayName(
                                        Calendar.DAY_OF_WEEK,
                                        Calendar.LONG,
                                        Locale.getDefault()
                                    )
                                )
                            }
                            3 -> {
                                // Monthly repeat options are comma-separated day-of-month numbers.
                                repeatOption = todoItem.repeatOption
                                checkTime = today
                                val tmpArray = repeatOption.split(",").toTypedArray()
                                finish = false
                                while (!finish) {
                                    var month = false
                                    // With one listed day, a match on the current day moves the
                                    // date a month ahead; if the current day is not that day,
                                    // month stays false and the loop ends. For example, "15" on
                                    // the 15th moves to the next month's 15th and keeps moving
                                    // while those dates are complete.
                                    if (tmpArray.size == 1) {
                                        // 선택한 날짜가 하나일 경우
                                        month = checkTime[Calendar.DAY_OF_MONTH] ==
                                            tmpArray[0].trim { it <= ' ' }.toInt()
                                        checkTime.add(Calendar.MONTH, 1)
                                    } else {
                                        val pre = checkTime.clone() as Calendar
                                        // 이번달이 포함되어있는지 확인
                                        for ((index, s) in tmpArray.withIndex()) {
                                            val trimVal = s.trim { it <= ' ' }.toInt()
                                            if (pre[Calendar.DAY_OF_MONTH] == trimVal) {
                                                if (index == tmpArray.size - 1) {
                                                    month = true
                                                    checkTime.add(Calendar.MONTH, 1)
                                                    val ignore = tmpArray[0].trim { it <= ' ' }.toInt()
                                                    checkTime[Calendar.DAY_OF_MONTH] = ignore
                                                } else {
                                                    // 다음 날짜를 선택
                                                    val idx = index + 1
                                                    val choose = tmpArray[idx].trim { it <= ' ' }.toInt()
                                                    checkTime[Calendar.DAY_OF_MONTH] = choose
                                                    month = true
                                                }
                                                break
                                            }
                                        }
                                    }
                                    // A current day that is not listed leaves month false and ends
                                    // the loop with checkTime unchanged.
                                    if (month) {
                                        if (todoDbManager.checkRepeatComplete(
                                                todoItem.primaryKey,
                                                checkTime
                                            )
                                        ) {
                                            finish = false
                                        } else {
                                            finish = true
                                        }
                                    } else {
                                        finish = true
                                    }
                                }
                                // The found date is shown as MMdd inside the next-repeat text.
                                repeatOption = TodoCalendarHelper.getDatePatternText(checkTime.time, "MMdd")
                                todayTagText = context.getString(
                                    R.string.fassdk_todo_detail_next_repeat,
                                    repeatOption
                                )
                            }
                            4 -> {
                                try {
                                    repeatOption = todoItem.repeatOption
                                    // Yearly options split on "-" into three parts, with the
                                    // 1-based month at index 1 and the day at index 2; index 0 is
                                    // not read here.
                                    val splitText = repeatOption.split("-").toTypedArray()
                                    val compareMonth = today[Calendar.MONTH]
                                    val checkYearly =
                                        compareMonth == splitText[1].trim { it <= ' ' }.toInt() - 1 && today[Calendar.DAY_OF_MONTH] == splitText[2].trim { it <= ' ' }
                                            .toInt()
                                    // Only the listed month and day compute a next date; other
                                    // days leave todayTagText empty and fall back to the plain
                                    // tag below.
                                    if (checkYearly) {
                                        checkTime = today
                                        checkTime[Calendar.MONTH] = splitText[1].toInt() - 1
                                        checkTime[Calendar.DAY_OF_MONTH] = splitText[2].toInt()
                                        finish = false
                                        while (!finish) {
                                            // From this year's listed date, the date moves one
                                            // year at a time until checkRepeatComplete returns
                                            // false, and it is shown with the year, since it can
                                            // land in a later year.
                                            checkTime.add(Calendar.YEAR, 1)
                                            if (!todoDbManager.checkRepeatComplete(
                                                    todoItem.primaryKey,
                                                    checkTime
                                                )
                                            ) {
                                                finish = true
                                            }
                                        }
                                        val repeatCompleteDate =
                                            TodoCalendarHelper.getDatePatternText(checkTime.time, "yyyyMMdd")
                                        todayTagText = context.getString(
                                            R.string.fassdk_todo_detail_next_repeat,
                                            repeatCompleteDate
                                        )
                                    }
                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }
                            }
                        }
                        try {
                            // No computed text falls back to the regular tag. Otherwise today,
                            // which shares its instance with checkTime in every branch that
                            // advanced it, holds the date the search reached, and that value is
                            // written into the row's activeTime.
                            if (TextUtils.isEmpty(todayTagText)) {
                                todayTagText = TodoCalendarHelper.getTodoTagText(context, todoItem)
                            } else {
                                try {
                                    // 계산된 다음 반복 시각 저장
                                    listData[position].activeTime = today.timeInMillis
                                } catch (e2: Exception) {
                                    LogUtil.printStackTrace(e2)
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                    // The repeat icon goes at the end of the tag with 4dp padding; mutate makes
                    // sure the tint applies to this drawable and not to other holders of the same
                    // resource.
                    if (!todayTagText.isNullOrEmpty()) {
                        tvTodoOption.text = todayTagText
                        try {
                            tvTodoOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(context, R.drawable.fassdk_todo_repeat),
                                null
                            )
                            tvTodoOption.compoundDrawablePadding =
                                GraphicsUtil.dpToPixel(context, 4.0)
                            val drawables = tvTodoOption.compoundDrawablesRelative
                            for (drawable in drawables) {
                                if (drawable != null) {
                                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                                    DrawableCompat.setTint(wrappedDrawable.mutate(), sub4Color)
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                        tvTodoOption.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            1 -> {
                // Important rows get the regular tag text, styled in bold and another color only
                // when it equals the fassdk_todo_dday_tag2 string.
                val importantText = TodoCalendarHelper.getTodoTagText(context, todoItem)
                if (!importantText.isNullOrEmpty()) {
                    tvTodoOption.visibility = View.VISIBLE
                    tvTodoOption.text = importantText
                    // This check runs after the reset at the top, so a recycled view returns to
                    // normal weight and sub4Color when the text differs.
                    if (context.getString(R.string.fassdk_todo_dday_tag2) == importantText) {
                        tvTodoOption.setTextColor(Color.parseColor("#FFAC00"))
                        tvTodoOption.setTypeface(tvTodoOption.typeface, Typeface.BOLD)
                    }
                }
            }
            0 -> {
                // Plain rows show the tag only when the helper returns text.
                val tagNormal = TodoCalendarHelper.getTodoTagText(context, todoItem)
                if (!tagNormal.isNullOrEmpty()) {
                    tvTodoOption.visibility = View.VISIBLE
                    tvTodoOption.text = tagNormal
                }
            }
            4 -> {
                // Completed rows show their completion date, as MM.dd in the current year and
                // yyyy.MM.dd otherwise, followed by the completion label.
                val instance = Calendar.getInstance()
                try {
                    if (!editMode || searchMode) {
                        val year = instance[Calendar.YEAR]
                        // From here on, instance holds the completion time; when this block is
                        // skipped in edit mode outside search, it keeps the current time.
                        instance.timeInMillis = todoItem.completeDate
                        val strPattern: String = if (year == instance[Calendar.YEAR]) {
                            TodoCalendarHelper.getDatePatternText(instance.time, "MM.dd")
                        } else {
                            TodoCalendarHelper.getDatePatternText(instance.time, "yyyy.MM.dd")
                        }
                        val completeDateText = "$strPattern ${context.getString(R.string.fassdk_todo_detail_complete_text)}"

                        if (completeDateText.isNotEmpty()) {
                            tvTodoCompleteDate.visibility = View.VISIBLE
                            tvTodoCompleteDate.text = completeDateText
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
                // Completed rows use a separate theme color for the tag text, icon tint and title.
                val sub3Color = themeColorManager.getModeColor(
                    "fassdk_popup_sub_text_3",
                    "_dark"
                )
                tvTodoOption.setTextColor(sub3Color)
                // 그리고남은 디데이는 표시
                var dDayText: String? = null
                // 디데이가 없으면 반복 표시
                if (!todoItem.ddayDate.isNullOrEmpty()) {
                    // Both days are written as yyyy-MM-dd and parsed back, which drops the time of
                    // day so that the difference counts whole days.
                    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    try {
                        tvTodoOption.visibility = View.VISIBLE
                        // The day count is measured from instance, which holds whatever time the
                        // block above left in it.
                        val currentDate = instance.time
                        val currentDay = sdf.parse(sdf.format(currentDate))
                        val targetDay = sdf.parse(todoItem.ddayDate)
                        if (currentDay != null && targetDay != null) {
                            val diff = targetDay.time - currentDay.time
                            // Rounding keeps a daylight-saving hour from changing the count. For
                            // example, a target two days ahead gives 2 and tag1, the same day
                            // gives 0 and tag2, and a past target gives tag3 with the absolute
                            // value.
                            val dayTime = Math.round(diff / (24.0 * 60 * 60 * 1000))
                            tvTodoOption.text = when {
                                dayTime > 0 -> {
                                    context.getString(R.string.fassdk_todo_dday_tag1, dayTime)
                                }
                                dayTime == 0L -> {
                                    context.getString(R.string.fassdk_todo_dday_tag2)
                                }
                                else -> {
                                    context.getString(R.string.fassdk_todo_dday_tag3, abs(dayTime))
                                }
                            }
                        }
                    } catch (e: ParseException) {
                        LogUtil.printStackTrace(e)
                    }
                } else {
                    // Without a D-day, a repeat description is built: daily uses its label alone,
                    // weekly and monthly join the cycle label with the raw option, and yearly
                    // needs three "-" parts and uses the month and day, so an option of the form
                    // y-m-d becomes m-d.
                    val currentCycle = todoItem.repeatCycle
                    if (currentCycle != 0) {
                        var repeatCycleText: String? = null
                        var repeatTagText: String? = null
                        when (currentCycle) {
                            1 -> {
                                dDayText =
                                    context.getString(R.string.fassdk_todo_repeat_daily)
                            }
                            2 -> {
                                try {
                                    repeatCycleText =
                                        context.getString(R.string.fassdk_todo_repeat_weekly)
                                    repeatTagText = todoItem.repeatOption

                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }
                            }
                            3 -> {
                                try {
                                    repeatCycleText =
                                        context.getString(R.string.fassdk_todo_repeat_monthly)
                                    repeatTagText = todoItem.repeatOption
                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }
                            }
                            4 -> {
                                try {
                                    repeatCycleText = context.getString(
                                        R.string.fassdk_todo_repeat_yearly
                                    )
                                    val splitText = todoItem.repeatOption.split("-").toTypedArray()
                                    if (splitText.size == 3) {
                                        repeatTagText = splitText[1] + "-" + splitText[2]
                                    }
                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }
                            }
                        }
                        try {
                            // The combined pattern is used only when both the cycle label and the
                            // option text exist; otherwise no repeat text is shown.
                            if (!repeatCycleText.isNullOrEmpty() &&
                                !repeatTagText.isNullOrEmpty()
                            ) {
                                dDayText = context.getString(
                                    R.string.fassdk_todo_tag_pattern,
                                    repeatCycleText, repeatTagText
                                )
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                }
                // Same icon setup as active repeat rows, tinted with the completed-row color.
                if (dDayText != null && dDayText.isNotEmpty()) {
                    tvTodoOption.text = dDayText
                    try {
                        tvTodoOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.fassdk_todo_repeat),
                            null
                        )
                        tvTodoOption.compoundDrawablePadding =
                            GraphicsUtil.dpToPixel(context, 4.0)
                        val drawables = tvTodoOption.compoundDrawablesRelative
                        for (drawable in drawables) {
                            if (drawable != null) {
                                val wrappedDrawable = DrawableCompat.wrap(drawable)
                                DrawableCompat.setTint(wrappedDrawable.mutate(), sub3Color)
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                    tvTodoOption.visibility = View.VISIBLE
                }
                // 취소선 표시
                tvTodoTitle.paintFlags = tvTodoTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Completed titles get strike-through from the paint flag set just above and the
                // dimmed sub3Color.
                tvTodoTitle.setTextColor(sub3Color)
            }
            else -> {
            }
        }
        try {
            //알람표시
            if (!notifyMillis.isNullOrEmpty()) {
                // notifyTime is an "hour:minute" string placed into today's Calendar only for
                // formatting; a malformed value throws, and the catch hides the alarm.
                val alarm = Calendar.getInstance()
                val alarmMillis = notifyMillis.split(":").toTypedArray()
                alarm[Calendar.HOUR_OF_DAY] = alarmMillis[0].toInt()
                alarm[Calendar.MINUTE] = alarmMillis[1].toInt()

                tvTodoNotify.visibility = View.VISIBLE
                // Only the left-aligned layout adjusts spacing: an 8dp start margin when the tag
                // is visible, otherwise the tag becomes INVISIBLE, which still takes layout space,
                // unlike GONE.
                if (textAlign == 0) {
                    if (tvTodoOption.visibility == View.VISIBLE) {
                        val params =
                            tvTodoNotify.layoutParams as ConstraintLayout.LayoutParams
                        params.marginStart = GraphicsUtil.dpToPixel(context, 8.0)
                        tvTodoNotify.layoutParams = params
                    } else {
                        tvTodoOption.visibility = View.INVISIBLE
                    }
                }
                // The time format follows the device's 24-hour setting.
                val alarmText = if (android.text.format.DateFormat.is24HourFormat(context)) {
                    TodoCalendarHelper.getDatePatternText(alarm.time, "HHmm")
                } else {
                    TodoCalendarHelper.getDatePatternText(alarm.time, "aahhmm")
                }
                tvTodoNotify.text = alarmText
            } else {
                tvTodoNotify.visibility = View.GONE
                // The margin goes back to 0 so that a recycled view does not keep the 8dp gap from
                // an earlier row.
                if (textAlign == 0) {
                    val params = tvTodoNotify.layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = GraphicsUtil.dpToPixel(context, 0.0)
                    tvTodoNotify.layoutParams = params
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            tvTodoNotify.visibility = View.GONE
        }
    }


    /**
     * On bind view holder
     *
     * @param holder
     * @param position
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the row's view type; separators (7) need no binding, and content rows are
        // cast with the same textAlign test onCreateViewHolder used.
        val viewType = getItemViewType(position)

        when (viewType) {
            5, 6 -> {
                val viewHolder = holder as HeaderViewHolder
                viewHolder.bind(position)
            }
            8 -> {
                val viewHolder = holder as AdViewHolder
                viewHolder.bind()
            }
            7 -> {
                // Nothing
            }
            else -> {
                if (textAlign == 1) {
                    val viewHolder = holder as AltContentsViewHolder
                    // The holder is passed along so that the drag handle can hand it to
                    // dragListener.
                    viewHolder.bind(position, holder)
                } else {
                    val viewHolder = holder as ContentsViewHolder
                    viewHolder.bind(position, holder)
                }

            }
        }
    }

    /**
     * Item move
     *
     * @param fromPosition
     * @param toPosition
     * @return
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Only rows of types 0, 1, 3 and 9 can move, and only onto each other, so headers,
        // completed rows, separators and ads stop a drag and return false.
        try {
            val fromViewType = getItemViewType(fromPosition)
            val toViewType = getItemViewType(toPosition)
            if ((fromViewType == 0 || fromViewType == 1 || fromViewType == 9 || fromViewType == 3)
                && (toViewType == 0 || toViewType == 1 || toViewType == 9 || toViewType == 3)
            ) {
                // Both items are marked with userSort 1 and their two entries are exchanged in
                // listData; the adapter itself saves no order.
                val toItem: TodoItemData = listData[toPosition] as TodoItemData
                val fromItem: TodoItemData = listData[fromPosition] as TodoItemData
                // 사용자가 정렬시 기존 정렬에서 커스텀 정렬로 반영
                toItem.userSort = 1
                fromItem.userSort = 1
                listData[toPosition] = fromItem
                listData[fromPosition] = toItem
                notifyItemMoved(fromPosition, toPosition)
                // Marks that the order changed so the caller, through isMoveItem, can decide to
                // save it.
                moved = true
                return true
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        // Rejected moves and failures, such as an out-of-range position, return false so the drag
        // does not continue onto that row.
        return false
    }

    /**
     * TodoListOnStartDragListener
     */
    interface TodoListOnStartDragListener {

        /**
         * On start drag
         *
         * @param viewHolder
         */
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
    }
}
