package com.lantatix.fineadscreensdk.screen.loader.todo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewbinding.ViewBinding
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.ItemWideAdBinding
import com.lantatix.fineadscreensdk.databinding.TodoEmptyViewPagerBinding
import com.lantatix.fineadscreensdk.databinding.TodoListHeaderCalendarBinding
import com.lantatix.fineadscreensdk.databinding.TodoListRowBinding
import com.lantatix.fineadscreensdk.databinding.TodoRowContentsCenterBinding
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoInsertActivity
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoTagItem
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnTodoListEventListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import java.util.Calendar

/**
 * 할일 전용 레이어 어댑터
 */
class TodoListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only by setWideAdView; WideAdViewHolder.bind checks isInitialized and returns
     * early, so an ad row stays empty until the request has been set.
     */
    lateinit var mRequest : ScreenContentsLoaderRequest

    // 1이면 중앙 정렬 레이아웃 사용
    var textAlign = 0
    /**
     * Gets item clicks as a position and button clicks as codes: 0 for add calendar, 1 for more, 2
     * for an ad that failed or was closed.
     */
    private var eventListener: OnTodoListEventListener? = null
    private var todoData: ArrayList<TodoBaseItem>? = null
    private var calendarData: ArrayList<TodoBaseItem>? = null
    private var adPosition: Int = -1

    var listData: ArrayList<TodoBaseItem> = ArrayList()

    // 텍스트 사이즈 (0 이하이면 XML 레이아웃 기본값 유지)
    var textSize = 16


    /**
     * Content text gets textSize in sp. The tag and notify-time views get textSize minus 6, capped
     * at 12. For example 16 gives 10 sp, and 20 gives 14, which the cap lowers to 12.
     */
    private fun applyTextSizes(contentsView: TextView?, tagView: TextView?, notifyView: TextView?) {
        if (contentsView != null && textSize > 0) {
            contentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
        if (tagView != null && textSize > 0) {
            val tagSize = (textSize - 6).let { if (it > 12) 12 else it }
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagSize.toFloat())
        }
        if (notifyView != null && textSize > 0) {
            val notifySize = (textSize - 6).let { if (it > 12) 12 else it }
            notifyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, notifySize.toFloat())
        }
    }

    /**
     * textSize에 따라 세로방향 패딩을 다르게 적용
     */
    private fun applyVerticalPadding(contentsView: TextView) {
        if (textSize <= 0) return
        // Top and bottom padding: textSize 18 gives 10dp, 20 gives 12dp and any other positive
        // size gives 8dp. The value is converted with the display density, so 8dp at density 2.0
        // becomes 16 px.
        val padPx = when (textSize) {
            18 -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt()
            20 -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
            else -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
        }
        val container = contentsView.rootView as ConstraintLayout
        // Replaces only the vertical padding and keeps the existing start and end padding.
        container.setPaddingRelative(container.paddingStart, padPx, container.paddingEnd, padPx)
    }

    /**
     * Adds a space and a placeholder character to the text, then draws the memo drawable over that
     * last character, so the icon follows the final line of text. Nothing happens for a null view
     * or string, or when the drawable is missing. Exceptions are logged and leave the text as it
     * was.
     */
    private fun setMemoIcon(textView: TextView?, string: String?) {
        if (textView != null && string != null) {
            try {
                val text = string + " i"
                val ssb = SpannableStringBuilder(text)
                ContextCompat.getDrawable(context, R.drawable.fassdk_todo_memo)?.apply {
                    // mutate() gives this drawable its own state, so the tint, bounds and alpha do
                    // not change other uses of the same resource.
                    mutate()?.apply {
                        setTint(Color.parseColor("#66ffffff")) // 연한 아이콘 색상
                        this.bounds = Rect(
                            0,
                            0,
                            GraphicsUtil.dpToPixel(context, 16.0),
                            GraphicsUtil.dpToPixel(context, 16.0)
                        )
                        this.alpha = 179
                        // The span covers only the final character, which is the placeholder
                        // appended above, and centers the 16dp icon on the line.
                        ssb.setSpan(ImageSpan(this, DynamicDrawableSpan.ALIGN_CENTER), ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        textView.setText(ssb, TextView.BufferType.SPANNABLE)
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }



    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the same value getItemViewType returns, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        if(getItemViewType(position) == 10){
            (holder as AddButtonsViewHolder).bind()
        }else {
            // The placeholder card set its click listener when it was created, so there is nothing
            // to bind.
            if (getItemViewType(position) == 7) return
            if (getItemViewType(position) == 8) {
                (holder as WideAdViewHolder).bind()
            } else {
                if (textAlign == 1) {
                    (holder as TodoViewHolder).bind()
                } else {
                    (holder as TodoMemoViewHolder).bind()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // 1 gives the center-aligned row, 10 the header buttons, 7 the empty placeholder card and
        // 8 the wide ad. Every other value, including textAlign 0, gives the row layout with a
        // memo ImageView.
        return when (viewType) {
            1 -> TodoViewHolder(TodoRowContentsCenterBinding.inflate(inflater, parent, false))
            10 -> AddButtonsViewHolder(TodoListHeaderCalendarBinding.inflate(inflater, parent, false))
            7 -> InsertViewHolder(TodoEmptyViewPagerBinding.inflate(inflater, parent, false))
            8 -> WideAdViewHolder(ItemWideAdBinding.inflate(inflater, parent, false))
            else -> TodoMemoViewHolder(TodoListRowBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Center-aligned content row used when textAlign is 1. It has no memo ImageView, so setBind
     * draws the memo icon inline with setMemoIcon.
     */
    inner class TodoViewHolder(val binding: TodoRowContentsCenterBinding) : ViewHolder(binding.root) {
        fun bind(){
            // The listener is set again on each bind. It reads bindingAdapterPosition when the
            // click happens, so the reported position is the current one.
            itemView.setOnClickListener { onItemClick(it) }
            setBind(binding, bindingAdapterPosition, this)
        }

        private fun onItemClick(view: View){
            setItemClick(bindingAdapterPosition)
        }
    }


    /**
     * Each bind starts a new native banner load into this row through mRequest.
     */
    inner class WideAdViewHolder(private val binding: ItemWideAdBinding) : ViewHolder(binding.root) {
        fun bind() {
            if (!this@TodoListAdapter::mRequest.isInitialized) return

            mRequest.doLoadNativeBanner(binding.root, object : FineADListener.SimpleFineADListener() {
                // When loading fails, the request shows its banner ad and the listener gets code 2
                // with the row's root view.
                override fun onADFailed(error: FineADError) {
                    mRequest.doShowBannerAD()
                    eventListener?.onButtonClick(binding.root, 2)
                }

                override fun onADLoaded(view: FineADView) {
                    // If adding the loaded ad view or its close listener throws, the row falls
                    // back the same way as a failed load.
                    try {
                        binding.wideAdView.addAdContentsView(view)
                        binding.wideAdView.setCloseButtonListener { onCloseClick(it) }
                    } catch (e: Exception) {
                        mRequest.doShowBannerAD()
                        eventListener?.onButtonClick(binding.root, 2)
                        LogUtil.printStackTrace(e)
                    }
                }
            })
        }
        private fun onCloseClick(view: View) {
            // Closing the ad sends the same code 2 used for load failures.
            eventListener?.onButtonClick(view, 2)
        }
    }

    inner class InsertViewHolder(binding: TodoEmptyViewPagerBinding) : ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onCardClick(it) }
        }
        private fun onCardClick(view: View) {
            TodoInsertActivity.startActivity(context, -1L)
        }
    }

    /**
     * Header row. Its click listeners are set again on each bind.
     */
    inner class AddButtonsViewHolder(private val binding: TodoListHeaderCalendarBinding) : ViewHolder(binding.root) {
        fun bind() {
            binding.tvAddCalendar.setOnClickListener {
                onAddClick(it)
            }
            binding.tvMoreBtn.setOnClickListener {
                onMoreClick(it)
            }
        }

        private fun onAddClick(view: View) {
            // The listener is notified before the analytics event is written. A failure while
            // logging is caught, so it cannot stop the click from being handled.
            eventListener?.onButtonClick(view, 0)
            try {
                FirebaseAnalyticsHelper.getInstance(context).writeLog("첫화면_캘린더_추가버튼_클릭")
            } catch (e: java.lang.Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        private fun onMoreClick(view: View) {
            // Reports code 1 to the listener, then writes its own analytics event.
            eventListener?.onButtonClick(view, 1)
            try {
                FirebaseAnalyticsHelper.getInstance(context).writeLog("첫화면_더보기_캘린더")
            } catch (e: java.lang.Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Items of type 10, 7 or 8 keep their type. Every other item, whatever its own viewType (0, 1,
     * 2, 3, 4 or 9), is mapped to textAlign, and the item's viewType is used only later in setBind
     * to choose the content. A position out of range also returns textAlign.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if(item?.viewType == 10) return 10
        if(item?.viewType == 7) return 7
        if(item?.viewType == 8) return 8
        return textAlign
    }

    fun getItem(position: Int): TodoBaseItem? {
        // Returns null instead of throwing for positions outside listData, such as
        // RecyclerView.NO_POSITION (-1).
        return if (position >= 0 && position < listData.size) {
            listData[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Indexes listData directly, so position must be valid. It first resets whatever a recycled
     * holder may still carry, then fills the views according to the item's own viewType.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setBind(binding: ViewBinding, position: Int, holder: ViewHolder) {
        val viewType = listData[position].viewType


        GraphicsUtil.setTypepace(binding.root)

        // Recycled rows may have been marked activated or faded, so both are reset.
        binding.root.isActivated = false
        binding.root.alpha = 1f
        val tvTodoTypeTagText: TextView
        val tvTodoNotifyTime: TextView
        val tvTodoContentsText: TextView
        val ivTodoMemo: ImageView?
        if (binding is TodoRowContentsCenterBinding) {
            // The center layout has no memo ImageView, so ivTodoMemo is null and the later
            // visibility calls do nothing.
            tvTodoTypeTagText = binding.tvTodoTypeTagText
            tvTodoNotifyTime = binding.tvTodoNotifyTime
            tvTodoContentsText = binding.tvTodoContentsText
            ivTodoMemo = null
        } else {
            val rowBinding = binding as TodoListRowBinding
            tvTodoTypeTagText = rowBinding.tvTodoTypeTagText
            tvTodoNotifyTime = rowBinding.tvTodoNotifyTime
            tvTodoContentsText = rowBinding.tvTodoContentsText
            ivTodoMemo = rowBinding.ivTodoMemo
        }

        // 텍스트 색상 초기화 (재사용 Holder에서 이전 색상 잔류 방지)
        tvTodoTypeTagText.setTextColor(ContextCompat.getColor(context, R.color.fassdk_todo_list_option_text))
        // 기본값 이외(DDAY, 완료 등)는 각 케이스에서 다시 설정하므로 여기서 초기화
        tvTodoContentsText.setTextColor(Color.WHITE)
        tvTodoContentsText.alpha = 1f

        // 재사용 Holder의 - 접기가 따라가지 않도록 항상 펼친 상태로 초기화
        tvTodoContentsText.maxLines = Integer.MAX_VALUE
        // Removes compound drawables left by an earlier bind.
        tvTodoContentsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

            // 텍스트 사이즈 적용
        applyTextSizes(tvTodoContentsText, tvTodoTypeTagText, tvTodoNotifyTime)
        // Padding is applied before the content is filled; viewType 4 applies it again.
        applyVerticalPadding(tvTodoContentsText)

        ivTodoMemo?.visibility = View.GONE
        // Set true only for detail types 0, 1, 3 and 9, and only when the memo has non-blank text.
        var showTodoMemo = false

        val item = getItem(position)
        item?.let {
            when (viewType) {
                1 -> {
                    val d = it as TodoDetailItem
                    val tagText = TodoCalendarHelper.getTodoTagText(context, d)
                    if (tagText.isNullOrEmpty()) {
                        tvTodoTypeTagText.visibility = View.GONE
                    } else {
                        if (context.getString(R.string.fassdk_todo_dday_tag2) == tagText) {
                            tvTodoTypeTagText.setTextColor(Color.parseColor("#ffea00"))
                        }
                        tvTodoTypeTagText.visibility = View.VISIBLE
                        tvTodoTypeTagText.text = tagText
                    }
                    tvTodoContentsText.text = d.title
                    tvTodoContentsText.setTextColor(d.textColor)
                    showTodoMemo = !d.memo.isNullOrBlank()
                }
                0 -> {
                    val d = it as TodoDetailItem
                    val tagText = TodoCalendarHelper.getTodoTagText(context, d)
                    if (tagText.isNullOrEmpty()) {
                        tvTodoTypeTagText.visibility = View.GONE
                    } else {
                        tvTodoTypeTagText.visibility = View.VISIBLE
                        tvTodoTypeTagText.text = tagText
                    }
                    tvTodoContentsText.text = d.title
                    tvTodoContentsText.setTextColor(d.textColor)
                    showTodoMemo = !d.memo.isNullOrBlank()
                }
                3 -> {
                    val d = it as TodoDetailItem
                    val tagText = TodoCalendarHelper.getTodoTagText(context, d)
                    if (tagText.isNullOrEmpty()) {
                        tvTodoTypeTagText.visibility = View.GONE
                    } else {
                        tvTodoTypeTagText.visibility = View.VISIBLE
                        tvTodoTypeTagText.text = tagText
                    }
                    tvTodoContentsText.text = d.title
                    tvTodoContentsText.setTextColor(d.textColor)
                    showTodoMemo = !d.memo.isNullOrBlank()
                }
                9 -> {
                    val d = it as TodoDetailItem
                    val tagText = TodoCalendarHelper.getTodoTagText(context, d)
                    if (tagText.isNullOrEmpty()) {
                        tvTodoTypeTagText.visibility = View.GONE
                    } else {
                        tvTodoTypeTagText.visibility = View.VISIBLE
                        tvTodoTypeTagText.text = tagText
                    }
                    tvTodoContentsText.text = d.title
                    tvTodoContentsText.setTextColor(d.textColor)
                    showTodoMemo = !d.memo.isNullOrBlank()
                }
                2 -> {
                    // Tag item. Spaces become non-breaking spaces so the title does not wrap at
                    // them.
                    val d = it as TodoTagItem
                    val todoTag = d.title.replace(" ","\u00A0")
                    // When tagText equals the fassdk_todo_todo_tag_text string, the row hides its
                    // tag and shows the title dimmed and struck through. Otherwise startTime, if
                    // present, is shown as the tag.
                    if (d.tagText == context.getString(R.string.fassdk_todo_todo_tag_text)) {
                        tvTodoTypeTagText.visibility = View.GONE
                        tvTodoContentsText.alpha = 0.3f

                        val content = SpannableString(todoTag)
                        content.setSpan(StrikethroughSpan(), 0, todoTag.length, 0)
                        tvTodoContentsText.setText(content)
                    } else {
                        if (d.startTime.isNullOrEmpty()) {
                            tvTodoTypeTagText.visibility = View.GONE
                        } else {
                            tvTodoTypeTagText.visibility = View.VISIBLE
                            tvTodoTypeTagText.text = d.startTime
                        }
                        tvTodoContentsText.text = todoTag
                    }
                }

                4 -> {
                    // Type 4 has no tag and no memo icon; its title is dimmed to 0.3 alpha and
                    // struck through.
                    val d = it as TodoDetailItem
                    tvTodoTypeTagText.visibility = View.GONE
                    tvTodoContentsText.alpha = 0.3f

                    // A null title leaves the text cleared here.
                    tvTodoContentsText.text = ""
                    d.title?.let { content ->
                        val spannable = SpannableString(content)
                        spannable.setSpan(StrikethroughSpan(), 0, content.length, 0)
                        tvTodoContentsText.text = spannable
                    }
                    applyVerticalPadding(tvTodoContentsText)
                }

            }

            // The row layout's memo ImageView follows showTodoMemo. In the center layout
            // ivTodoMemo is null and these calls do nothing.
            if (showTodoMemo) {
                ivTodoMemo?.visibility = View.VISIBLE
            } else {
                ivTodoMemo?.visibility = View.GONE
            }

            try {
                val notifyTime = (it as TodoDetailItem).notifyTime
                if (notifyTime.isNullOrEmpty()) {
                    tvTodoNotifyTime.visibility = View.GONE
                } else {
                    val date = Calendar.getInstance()
                    val timeS = notifyTime.split(":")
                    date.set(Calendar.HOUR_OF_DAY, timeS[0].toInt())
                    date.set(Calendar.MINUTE, timeS[1].toInt())
                    tvTodoNotifyTime.visibility = View.VISIBLE
                    val pattern = if (DateFormat.is24HourFormat(context)) {
                        "HHmm"
                    } else {
                        "aahhmm"
                    }
                    tvTodoNotifyTime.text = TodoCalendarHelper.getDatePatternText(date.time, pattern)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                tvTodoNotifyTime.visibility = View.GONE
            }

        }

        // Read on every bind. The stored value is converted to text and then to an Int, and 1
        // turns on masking.
        val isHideText = TodoDatabase.getInstance(context).getSettingValue("isHideText").toString().toInt() == 1
        var text = tvTodoContentsText.text
        // 내용 숨김 설정 + 실제 텍스트가 있는 경우에만 일부 가리기
        if (isHideText && !tvTodoContentsText.text.isNullOrBlank()) {
            if (text.length >= 2) {
                // Everything after the first two characters is replaced by one "*", so "Meeting"
                // becomes "Me*". Text of one character is left as it is.
                text = text.replaceRange(2, text.length, "*")
            }
            tvTodoContentsText.text = text
        }

        // The inline memo icon is used only in the center layout (textAlign 1), which has no memo
        // ImageView. It is drawn after masking, so it shows the text as masked.
        if (showTodoMemo && viewType != 2 && viewType != 4 && textAlign == 1 && !text.isNullOrBlank()) {
            setMemoIcon(tvTodoContentsText, text.toString())
        }
    }


    /**
     * Default content row, with a separate memo ImageView.
     */
    inner class TodoMemoViewHolder(val binding: TodoListRowBinding) : ViewHolder(binding.root) {
        fun bind(){
            bindingAdapter
            itemView.setOnClickListener { onItemClick(it) }
            setBind(binding, bindingAdapterPosition, this)
        }

        private fun onItemClick(view: View){
            setItemClick(bindingAdapterPosition)
        }

    }



    fun setItemClick(position: Int){
        // Skips negative positions, such as NO_POSITION from a holder that is no longer bound.
        if(position >= 0){
            eventListener?.onItemClick(position)
        }
    }

    fun setOnTodoListEventListener(listener: OnTodoListEventListener?) {
        // Passing null removes the listener, and later clicks notify no one.
        eventListener = listener
    }

    /**
     * 배너광고 init
     *
     * @param request
     */
    fun setWideAdView(request: ScreenContentsLoaderRequest) {
        mRequest = request
    }



    /**
     * 캘린더 데이터갱신
     *
     * @param data
     */
    fun updateCalendarData(data: ArrayList<TodoBaseItem>){
        try {
            calendarData = data
            listData.clear()
            todoData?.run {
                listData.addAll(this)
            }
            listData.addAll(data)
            notifyDataSetChanged()
        } catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 할일 데이터갱신
     *
     * @param data
     */
    fun updateTodoData(data: ArrayList<TodoBaseItem>){
        try {
            todoData = data
            listData.clear()
            listData.addAll(data)

            if(data.isEmpty()) {
                todoData = ArrayList<TodoBaseItem>()
                val tempItem = TodoBaseItem()
                tempItem.viewType = 7
                todoData?.add(tempItem)
                listData.add(tempItem)
            }else{
                if (data[0].viewType != 8) {
                    adPosition = -1
                }
            }

            calendarData?.run {
                listData.addAll(this)
            }
            // Rebinds every visible row, so each visible ad row calls doLoadNativeBanner again.
            notifyDataSetChanged()
        } catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }

}
