package com.lantatix.fineadscreensdk.screen.loader.todo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnTodoListEventListener

/**
 * The recent searches of the todo search screen: a row per search word; a tap on the word searches
 * it again, a tap on the row's delete button asks to remove it.
 */
class TodoSearchAdapter(context: Context) : RecyclerView.Adapter<TodoSearchAdapter.ResentViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val listData = ArrayList<String>()
    private var listener: OnTodoListEventListener? = null

    fun setOnTodoListEventListener(listener: OnTodoListEventListener?) {
        this.listener = listener
    }

    fun setListData(list: List<String>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): String? = listData.getOrNull(position)

    override fun getItemCount(): Int = listData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResentViewHolder =
        ResentViewHolder(inflater.inflate(R.layout.fassdk_todo_search_list_row, parent, false))

    override fun onBindViewHolder(holder: ResentViewHolder, position: Int) {
        holder.tvTitle.text = listData[position]
    }

    inner class ResentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById<TextView>(R.id.tv_todo_search_resent_title)
        private val ivDelete: ImageView = view.findViewById<ImageView>(R.id.iv_todo_search_resent_delete)

        init {
            tvTitle.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onItemClick(position)
            }
            ivDelete.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onItemDelete(position)
            }
        }
    }
}
