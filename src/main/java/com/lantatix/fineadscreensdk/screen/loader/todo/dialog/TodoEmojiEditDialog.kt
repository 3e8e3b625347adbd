package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoDialogEmojiEditBinding
import com.lantatix.fineadscreensdk.databinding.TodoListRowEmojiBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.ItemTouchHelperListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.ItemTouchHelperCallback
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class TodoEmojiEditDialog(context: Context) :
    TodoBaseDialog(context) {

    var binding : TodoDialogEmojiEditBinding

    /**
     * Adapter position of the cell shown as an EditText. -1 matches no position, so every cell
     * starts in display mode. It is set in onClick and read in bind.
     */
    private var editingPosition : Int = -1

    /**
     * Set in initRecyclerView. It is nullable, so onSaveClicked does nothing if it was never set.
     */
    private var adapter : EmojiListAdapter? = null

    /**
     * Order matters here: the binding must be inflated and set as content before initRecyclerView
     * reads binding.rvEmojiGrid.
     */
    init {
        binding  = TodoDialogEmojiEditBinding.inflate(mThemeLayoutInflater)
        setContentView(binding.root)
        initRecyclerView()
        setDialogView(true, null, context.getString(R.string.fassdk_todo_dialog_btn_text_save),
            { onSaveClicked(context, it)}, false)
    }

    /**
     * Saves the adapter's current list, including edits and drag reorders, then closes the dialog.
     * Logging is wrapped so an analytics failure cannot block the dismiss.
     */
    private fun onSaveClicked(context : Context, view : View?) {
        adapter?.let{
            mTodoDBManager.updateEmojiList(it.emojiList)
            try{
                FirebaseAnalyticsHelper.getInstance(context).writeLog("EDITED_EMOJI")
            }catch (e : Exception){ LogUtil.printStackTrace(e) }
            this@TodoEmojiEditDialog.dismiss()
        }
    }

    private fun initRecyclerView() {
        adapter = EmojiListAdapter()
        binding.rvEmojiGrid.adapter = adapter
        // Centered rows that wrap, so the nine cells flow into lines whose count depends on the
        // dialog width.
        val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        binding.rvEmojiGrid.layoutManager = flexboxLayoutManager

        // The adapter goes to the callback as its ItemTouchHelperListener. The non-null assertion
        // holds because the adapter was assigned at the start of this method.
        val helper = ItemTouchHelper(ItemTouchHelperCallback(adapter!!))
        helper.attachToRecyclerView(binding.rvEmojiGrid)
    }

    inner class EmojiListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperListener{
        /**
         * Shared by bind, the text watchers, onItemMove and onSaveClicked.
         */
        var emojiList : ArrayList<String>? = null

        //이모티콘 필터 (글자, 숫자, 공백만으로 된 입력 방지)
        private val emojiFilter = object : InputFilter{
            // Returning null accepts the source as typed, and returning "" drops it. Input is kept
            // only when it starts at offset 0 and holds at least one character outside the listed
            // types. For example, "a" finishes the loop and returns "", but an emoji's first char
            // is a surrogate, so it reaches the else branch and is kept. Inserts at dstart > 0 are
            // always dropped. Deletions pass an empty source, so returning "" still lets them
            // happen.
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                if (dstart == 0) { //한글자만 입력되도록
                    for (i in start until end) {
                        val type = Character.getType(source[i])
                        when(type){
                            Character.CONTROL.toInt()
                            ,Character.FORMAT.toInt()
                            ,Character.LOWERCASE_LETTER.toInt()
                            ,Character.MODIFIER_LETTER.toInt()
                            ,Character.OTHER_LETTER.toInt()
                            ,Character.TITLECASE_LETTER.toInt()
                            ,Character.UPPERCASE_LETTER.toInt()
                            ,Character.DECIMAL_DIGIT_NUMBER.toInt()
                            ,Character.LINE_SEPARATOR.toInt()
                            ,Character.PARAGRAPH_SEPARATOR.toInt()
                            ,Character.SPACE_SEPARATOR.toInt()
                            -> {
                            }
                            else ->{
                                return null
                            }
                        }
                    }
                }
                return ""
            }
        }

        /**
         * Falls back to the bundled array when the database list is null or empty.
         */
        init{
            emojiList = mTodoDBManager.emojiList
            if (emojiList.isNullOrEmpty()) {
                emojiList = arrayListOf(*context.resources.getStringArray(
                    R.array.fassdk_todo_emoji_list
                ))
            }
        }

        /**
         * The grid always has nine cells, whatever the list size. bind indexes emojiList by
         * position with no bounds check, so the list needs at least nine entries.
         */
        override fun getItemCount(): Int {
            return 9
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view  = TodoListRowEmojiBinding.inflate(layoutInflater, parent, false)
            return EmojiViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as EmojiViewHolder).bind()
        }

        inner class EmojiViewHolder(contentBinding : TodoListRowEmojiBinding) :
            RecyclerView.ViewHolder(contentBinding.root), View.OnClickListener {
            private val binding = contentBinding
            private var textWatcher : TextWatcher? = null

            fun bind() {
                binding.root.setOnClickListener(this)
                binding.etEmoji.apply{ this.filters = arrayOf(emojiFilter)}
                // Holders are recycled, so the previous watcher is removed first. Without this,
                // every bind would add one more listener to the same EditText.
                textWatcher?.let { binding.etEmoji.removeTextChangedListener(it) }
                val watcher = object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }
                    override fun afterTextChanged(s: Editable) {
                        // Read when the text changes, not captured at bind time, so the write
                        // lands on the holder's current position after recycling or moves.
                        val position = bindingAdapterPosition
                        emojiList?.let {
                            if (position >= 0 && position < it.size) {
                                try {
                                    // 앞뒤 공백을 뺀 내용이 있을 때만 목록에 반영
                                    var startIndex = 0
                                    var endIndex = s.toString().length - 1
                                    var trimming = false
                                    while (startIndex <= endIndex) {
                                        val b: Boolean =
                                            s.toString()[if (!trimming) startIndex else endIndex] > ' '
                                        if (!trimming) {
                                            if (b) {
                                                trimming = true
                                            } else {
                                                startIndex++
                                            }
                                        } else {
                                            if (b) {
                                                break
                                            } else {
                                                endIndex--
                                            }
                                        }
                                    }
                                    val value: String =
                                        s.toString().subSequence(startIndex, endIndex + 1).toString()
                                    if (!TextUtils.isEmpty(value)) {
                                        // Stores the untrimmed text, not value. Empty or blank
                                        // edits leave the entry unchanged.
                                        it[position] = s.toString()
                                        binding.tvEmoji.text = it[position]
                                    }
                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }
                            }
                        }
                    }
                }
                textWatcher = watcher
                // The watcher is added before the setText below, so the initial setText fires
                // afterTextChanged and writes the same value back.
                binding.etEmoji.addTextChangedListener(watcher)
                binding.etEmoji.setOnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        val content = (v as EditText).text.toString()
                        if (TextUtils.isEmpty(content)) {
                            // The hint holds the stored value from bind, so leaving an emptied
                            // field restores the previous emoji.
                            v.setText(v.hint)
                        }
                        binding.etEmoji.visibility = View.GONE
                        binding.tvEmoji.visibility = View.VISIBLE
                    }
                }
                emojiList?.let{
                    binding.etEmoji.apply{
                        this.hint = it[bindingAdapterPosition]
                        this.setText(it[bindingAdapterPosition])
                    }
                    binding.tvEmoji.text = it[bindingAdapterPosition]
                }

                // Chooses the view by position, not by holder, so a recycled holder shows the edit
                // field only at the position being edited.
                if (editingPosition == bindingAdapterPosition) {
                    binding.tvEmoji.visibility = View.GONE
                    binding.etEmoji.visibility = View.VISIBLE
                } else {
                    binding.tvEmoji.visibility = View.VISIBLE
                    binding.etEmoji.visibility = View.GONE
                }
            }

            override fun onClick(v: View) {
                try {
                    // Only one position is in edit mode at a time. The previously edited cell
                    // shows its text view again when it is rebound or loses focus.
                    editingPosition = bindingAdapterPosition

                    binding.tvEmoji.visibility = View.GONE
                    binding.etEmoji.visibility = View.VISIBLE

                    // Posted so focus and the keyboard request run after this click, once the
                    // EditText is visible.
                    binding.etEmoji.post {
                        binding.etEmoji.apply{
                            isFocusableInTouchMode = true
                            requestFocus()
                            val manager = this@TodoEmojiEditDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            manager.showSoftInput(binding.etEmoji, 0)
                            val length: Int = text.length
                            // Puts the cursor at the end. Combined with emojiFilter, typed input
                            // is then dropped unless the field is empty or the selection starts at
                            // offset 0.
                            setSelection(length)
                            isSelected = true

                        }
                        // Keeps the edited cell in view.
                        this@TodoEmojiEditDialog.binding.rvEmojiGrid.smoothScrollToPosition(bindingAdapterPosition)
                    }
                } catch (e : Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }

        /**
         * Removing and then inserting shifts the items in between. For example, moving 0 to 2
         * turns [A,B,C,D] into [B,C,A,D]. Returns false when the list is null or an index is out
         * of range, because the exception is caught.
         */
        override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
            try{
                emojiList?.let{
                    val temp = it[fromPosition]
                    it.removeAt(fromPosition)
                    it.add(toPosition, temp)
                    notifyItemMoved(fromPosition, toPosition)
                    return true
                }
            }catch (e : Exception){ LogUtil.printStackTrace(e) }
            return false
        }

    }

}
