package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import com.lantatix.fineadscreensdk.databinding.TodoDialogMessageBinding

/**
 * 메시지 알림창
 */
class TodoAlertDialog(context: Context, msg: String?) : TodoBaseDialog(context){
    private val binding = TodoDialogMessageBinding.inflate(mThemeLayoutInflater)
    init {
        // A null or blank message leaves the layout's own text in tvMessage.
        if (!msg.isNullOrBlank()) {
            binding.tvMessage.text = msg
        }
        setContentView(binding.root)
    }
}
