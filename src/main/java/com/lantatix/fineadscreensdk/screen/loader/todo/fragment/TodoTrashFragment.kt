package com.lantatix.fineadscreensdk.screen.loader.todo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoTrashBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoDetailActivity
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoDetailRecyclerAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoAlertDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoDisplayDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnTodoListEventListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil

/**
 * 휴지통 프래그먼트
 */
class TodoTrashFragment : Fragment() {
    private var trashBinding: TodoTrashBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding get() = trashBinding!!

    /**
     * Set only by refreshTrashList, so showClearMode and the click handlers depend on at least one
     * refresh having run.
     */
    private lateinit var trashData: ArrayList<TodoDetailItem>

    /**
     * 초기 뷰 표시
     *
     */
    fun initView() {
        (activity as TodoDetailActivity).binding.mainLayout.appbarLayout.tvTodoTitle.setText(R.string.fassdk_todo_nav_menu_title_trash)
        refreshTrashList()
    }

    /**
     * 휴지통 데이터를 새로고침
     *
     */
    fun refreshTrashList() {
        // A new adapter replaces the old one on every refresh, so no stale listener or list
        // survives a reload.
        val adapter = TodoDetailRecyclerAdapter(requireContext(), true, false)
        binding.rvTodoTrashList.adapter = adapter

        val trashData = ArrayList<com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem>()

        this@TodoTrashFragment.trashData = TodoDatabase.getInstance(context).trashList
        // With an empty trash, only the empty message shows, the app bar is told false, and no
        // listener or data is set on the new adapter.
        if (this@TodoTrashFragment.trashData.isEmpty()) {
            binding.tvTodoInfo.visibility = View.GONE
            binding.tvTrashEmpty.visibility = View.VISIBLE

            (activity as TodoDetailActivity).setTrashFragmentAppBar(false)
        } else {
            binding.tvTodoInfo.visibility = View.VISIBLE
            binding.tvTrashEmpty.visibility = View.GONE

            (activity as TodoDetailActivity).setTrashFragmentAppBar(true)

            trashData.addAll(this@TodoTrashFragment.trashData)

            adapter.setOnTodoListEventListener(object : OnTodoListEventListener {
                override fun onItemClick(position: Int) {
                    // The position indexes the field, which lines up with the adapter because the
                    // adapter's list was copied from it in the same order.
                    val dialog = TodoDisplayDialog(requireContext(), this@TodoTrashFragment.trashData[position], true)
                    dialog.setOnDialogButtonClickListener(TrashItemActionListener(this@TodoTrashFragment, this@TodoTrashFragment.trashData[position]))

                    // A failure to show the dialog is logged rather than crashing the fragment.
                    try {
                        dialog.show()
                    } catch (e: Exception) { LogUtil.printStackTrace(e) }
                }

                // Item delete and button callbacks do nothing on this screen. Items are changed
                // only through the display dialog.
                override fun onItemDelete(position: Int) {
                }

                override fun onButtonClick(view: View, position: Int) {
                }
            })

            adapter.setListData(trashData)
        }

    }

    /**
     * 전체삭제 버튼 이벤트
     */
    private fun onDeleteAllClick(
        fragment: TodoTrashFragment,
        dialog: TodoAlertDialog,
        v: View
    ) {
        // Items are deleted one by one by primary key string, and the refresh after the loop
        // reloads the now-empty list.
        for (item in fragment.trashData) TodoDatabase.getInstance(context).deleteTrashData(item.primaryKey.toString())

        fragment.refreshTrashList()
        dialog.dismiss()
        try {
            FirebaseAnalyticsHelper.getInstance(fragment.context).writeLog("휴지통_비우기")
        } catch (e: Exception) { LogUtil.printStackTrace(e) }
    }

    /**
     * 전체삭제 확인 다이얼로그 표시
     *
     */
    fun showClearMode() {
        // With nothing in the trash, no confirmation dialog is shown.
        if (trashData.isEmpty()) return

        // The message is formatted with the item count, for example 3 for three trashed items.
        val dlg =  TodoAlertDialog(requireContext(), getString(R.string.fassdk_todo_trash_delete_msg, trashData.size))
        dlg.setDialogView(true, null, getString(R.string.fassdk_todo_dialog_btn_text_delete), { v -> onDeleteAllClick(this@TodoTrashFragment, dlg, v) }, false)
        dlg.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created before initView because the refresh writes to its views.
        trashBinding = TodoTrashBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released.
        trashBinding = null
    }
}
