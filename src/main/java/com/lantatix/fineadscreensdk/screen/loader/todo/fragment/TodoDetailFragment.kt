package com.lantatix.fineadscreensdk.screen.loader.todo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.databinding.TodoFragmentContentsBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoDetailActivity
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoInsertActivity
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoDetailRecyclerAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem as TodoItemData
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoAlertDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoDeleteDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoDisplayDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoRepeatDeleteDialog
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogActionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogButtonClickListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatOptionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnTodoListEventListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.ItemTouchCallback
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.TNotificationManager

class TodoDetailFragment : Fragment() {
    private var _binding: TodoFragmentContentsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException from the !! operator.
     */
    private val binding: TodoFragmentContentsBinding get() = _binding!!

    /**
     * Assigned in onCreateView, so refreshList and the edit methods must not run before the view
     * is created.
     */
    lateinit var mTodoDBManager: TodoDatabase
    /**
     * refreshList replaces it with a browse adapter when it is null or textAlign changed, and
     * showEditMode replaces it with an edit adapter; setting it to null forces the next
     * refreshList to build a new one.
     */
    private var todoAdapter: TodoDetailRecyclerAdapter? = null
    /**
     * Exists only while in edit mode; refreshEditMode detaches and clears it when leaving.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Changed only by refreshEditMode, and each call flips it, so calls must alternate between
     * entering and leaving edit mode.
     */
    var isEditMode = false
    /**
     * Set by the delete button when a checked row has viewType 4 and reset in showEditMode;
     * completeEditMode logs its event only when this is set and multiDelete succeeded.
     */
    private var deleteCompleteSelected = false
    /**
     * This flag and the next are snapshots of adapter state taken at the delete-button click, read
     * after saving in completeEditMode to choose which analytics events to write.
     */
    private var allSelectedDelete = false
    private var completeSelectedDelete = false
    private var itemClickLocked = false
    /**
     * Starts at 0 while refreshList defaults to 1, so the first refresh or any change in the
     * stored setting fails the comparison and rebuilds the adapter.
     */
    private var textAlign = 0
    private var selectedItem: TodoItemData? = null
    /**
     * Rows pending deletion: filled by the delete button, possibly replaced by the delete dialog's
     * result, and cleared on cancel or whenever refreshEditMode runs.
     */
    private var selectedItems: ArrayList<TodoBaseItem> = ArrayList()
    /**
     * The list as last built by refreshList; completeEditMode compares the adapter's reordered
     * list against it position by position to detect moves.
     */
    private var displayItems: ArrayList<TodoBaseItem> = ArrayList()

    /**
     * Inflates the binding, gets the database and wires the buttons, then asks the host activity
     * to set its list app bar; the list itself is filled later in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TodoFragmentContentsBinding.inflate(inflater, container, false)
        mTodoDBManager = TodoDatabase.getInstance(context)
        initView()
        (activity as TodoDetailActivity).setListFragmentAppBar()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept; binding must not be read
        // after this.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        refreshList()
    }

    fun initView() {
        binding.tvDeleteBtn.setOnClickListener {
            if (todoAdapter != null) {
                var repeatItemSelected = false
                for (item in todoAdapter!!.getListData()) {
                    if (item.isDeleteChecked) {
                        selectedItems.add(item)
                        if (item.viewType == 4)
                            deleteCompleteSelected = true
                        else if (item.viewType == 3)
                            repeatItemSelected = true
                    }
                }
                allSelectedDelete = todoAdapter!!.isAllSelectedDelete()
                completeSelectedDelete = todoAdapter!!.isCompleteSelectedDelete()

                if (repeatItemSelected) {
                    // The dialog works on selectedItems, and on confirm its deleteData replaces
                    // that list, so what is deleted on save is what the dialog returned.
                    val deleteDialog = TodoDeleteDialog(requireContext(), selectedItems)
                    deleteDialog.setOnDialogConfirmListener{
                        selectedItems = deleteDialog.deleteData
                        todoAdapter?.removeListItem()
                        binding.tvDeleteBtn.visibility = View.GONE
                    }
                    deleteDialog.setOnDialogActionListener(object : OnDialogActionListener {
                        override fun onConfirm(value1: Int, value2: Int, value3: Int) { }
                        // Cancel discards everything collected by this click, including rows that
                        // are not viewType 3.
                        override fun onCancel() { selectedItems.clear() }
                    })
                    deleteDialog.show()
                } else {
                    // Rows are only removed from the adapter here; the database delete happens in
                    // completeEditMode after the user saves.
                    todoAdapter?.removeListItem()
                    binding.tvDeleteBtn.visibility = View.GONE
                }
            }
        }
        binding.ivTodoFloating.setOnClickListener {
            // -1 is passed as the key, while onEdited passes an existing item's primaryKey.
            TodoInsertActivity.startActivity(requireContext(), -1)
            try { FirebaseAnalyticsHelper.getInstance(context).writeLog("CLICK_TODO_INSERT_BTN") } catch (e: Exception) { LogUtil.printStackTrace(e) }
        }
        // Elevation is given in dp and converted to pixels: 6dp at a density of 2 becomes 12px.
        ViewCompat.setElevation(binding.ivTodoFloating, GraphicsUtil.pxFromDp(context, 6f))
    }

    /**
     * Builds displayItems in a fixed order. For example, on the full version with two remaining
     * and three completed items, it gives header (5), the 2 items, header (6) titled with 3, then
     * the 3 completed rows, 7 rows in all.
     */
    fun refreshList() {
        val value = mTodoDBManager.getSettingValue("textAlign")
        // A missing setting defaults to 1; toString().toInt() throws NumberFormatException if the
        // stored value is not an integer string.
        val newTextAlign = if (value != null) value.toString().toInt() else 1

        // The browse adapter gets false as its third argument, unlike the edit adapter in
        // showEditMode, and is reused unless it was discarded or the alignment changed.
        if (todoAdapter == null || textAlign != newTextAlign) {
            textAlign = newTextAlign
            todoAdapter = TodoDetailRecyclerAdapter(requireContext(), false, false)
            todoAdapter?.setOnTodoListEventListener(object : OnTodoListEventListener {
                override fun onItemClick(position: Int) {
                    if (!itemClickLocked) {
                        selectedItem = todoAdapter?.getItem(position) as TodoItemData
                        selectedItem?.let { item ->
                            var isCompleteDialogShown = false
                            val dialog = TodoDisplayDialog(requireContext(), item, false)
                            dialog.setOnDialogButtonClickListener(object : OnDialogButtonClickListener {
                                override fun onComplete() {
                                    if (!isCompleteDialogShown) {
                                        isCompleteDialogShown = true
                                        val completeDialog = TodoAlertDialog(requireContext(), getString(R.string.fassdk_todo_dialog_message2))
                                        completeDialog.setDialogView(true, null, getString(R.string.fassdk_todo_dialog_btn_text_complete), {
                                            // A true result refreshes the list and notification
                                            // right away; the listener's onConfirm, when called,
                                            // looks up the calendar ID and refreshes only if
                                            // addCompleteTodo succeeds.
                                            if (TodoCalendarHelper.completeTodoData(context, item, object : OnDialogActionListener {
                                                override fun onConfirm(value1: Int, value2: Int, value3: Int) {
                                                    val calendarId = TodoCalendarHelper.getGoogleCalendarID(context)
                                                    // selectedItem is read when the callback runs, not
                                                    // the captured item, so it reflects the row clicked
                                                    // most recently.
                                                    if (TodoCalendarHelper.addCompleteTodo(context, selectedItem, calendarId)) refreshList()
                                                }
                                                override fun onCancel() { }
                                            })) {
                                                refreshList()
                                                TNotificationManager.updateNotification(context)
                                            }
                                            completeDialog.dismiss()
                                        }, false)
                                        completeDialog.setOnDismissListener { isCompleteDialogShown = false }
                                        try { completeDialog.show() } catch (e: Exception) { LogUtil.printStackTrace(e) }
                                    }
                                }

                                override fun onDelete() {
                                    val viewType = item.viewType
                                    // Rows with a nonzero repeatCycle, unless viewType 4, get the
                                    // repeat-delete dialog, which takes the key, active time and
                                    // title; all other rows get a plain confirmation.
                                    if (item.repeatCycle != 0 && viewType != 4) {
                                        val repeatDialog = TodoRepeatDeleteDialog(requireContext(), item.primaryKey, item.activeTime, item.title)
                                        repeatDialog.setOnRepeatOptionListener(object : OnRepeatOptionListener {
                                            // The result values are ignored; the list is reloaded
                                            // whatever the user chose.
                                            override fun onResult(result: Boolean, position: Int, title: String?, alignment: Int, primaryKey: Long) {
                                                refreshList()
                                            }
                                        })
                                        try { repeatDialog.show() } catch (e: Exception) { LogUtil.printStackTrace(e) }
                                    } else {
                                        val deleteDialog = TodoAlertDialog(requireContext(), getString(R.string.fassdk_todo_dialog_message1))
                                        deleteDialog.setDialogView(true, null, getString(R.string.fassdk_todo_dialog_btn_text_delete), {
                                            // Only a successful delete reloads the list and
                                            // updates the notification; the dialog is dismissed
                                            // either way.
                                            if (TodoCalendarHelper.deleteTodoData(context, item)) {
                                                refreshList()
                                                TNotificationManager.updateNotification(context)
                                                if (viewType == 4) {
                                                    try { FirebaseAnalyticsHelper.getInstance(context).writeLog("DELETE_COMPLETE_TODO_DETAIL") } catch (e: Exception) { LogUtil.printStackTrace(e) }
                                                }
                                            }
                                            deleteDialog.dismiss()
                                        }, false)
                                        try { deleteDialog.show() } catch (e: Exception) { LogUtil.printStackTrace(e) }
                                    }
                                }

                                override fun onEdited() { TodoInsertActivity.startActivity(requireContext(), item.primaryKey) }
                            })
                            // show is wrapped because showing a dialog after its window is gone
                            // can throw; the error is only logged.
                            try { dialog.show() } catch (e: Exception) { LogUtil.printStackTrace(e) }
                        }
                    }
                }

                override fun onItemDelete(position: Int) {}
                override fun onButtonClick(itemView: View, position: Int) {}
            })
            // Both branches set the adapter on the RecyclerView, because edit mode may have left a
            // different adapter attached.
            binding.rvTodoDetailList.adapter = todoAdapter
        } else {
            binding.rvTodoDetailList.adapter = todoAdapter
        }

        // Cleared and refilled in place, so the same list object that refreshEditMode later passes
        // to the adapter stays current.
        displayItems.clear()
        val remainingList = getSortedTodoList()
        val completeList = mTodoDBManager.completeTodoList

        val headerItem = TodoItemData()
        headerItem.viewType = 5
        displayItems.add(headerItem)

        if (remainingList.isNullOrEmpty()) {
            val emptyItem = TodoBaseItem()
            emptyItem.viewType = 7
            displayItems.add(emptyItem)
        } else {
            displayItems.addAll(remainingList)
            // Outside the full version, a viewType 8 row follows the remaining items;
            // completeEditMode skips it when checking order.
            if (!ScreenAPI.getInstance(context).isFullVersion) {
                val noFullItem = TodoBaseItem()
                noFullItem.viewType = 8
                displayItems.add(noFullItem)
            }
        }

        val completeHeaderItem = TodoItemData()
        completeHeaderItem.viewType = 6
        // A null completed list counts as 0, and the count goes into both the header title and
        // repeatEndCount.
        val completeCount = completeList?.size ?: 0
        completeHeaderItem.title = getString(R.string.fassdk_todo_detail_header_title_complete, completeCount)
        completeHeaderItem.repeatEndCount = completeCount
        displayItems.add(completeHeaderItem)

        if (!completeList.isNullOrEmpty()) { displayItems.addAll(completeList) }

        todoAdapter?.setListData(displayItems)

        try {
            // When the activity's mNotifyId names an item key, the first row with that key that is
            // not viewType 4 is clicked once, and the ID is reset to -1 so later refreshes do not
            // reopen it.
            if (activity is TodoDetailActivity) {
                val ta = activity as TodoDetailActivity
                if (ta.mNotifyId > -1) {
                    var i = 0
                    for (item in todoAdapter!!.getListData()) {
                        if ((item as? TodoItemData)?.primaryKey == ta.mNotifyId && item.viewType != 4) {
                            todoAdapter?.contentsClick(i)
                            break
                        }
                        i++
                    }
                    ta.mNotifyId = -1
                }
            }
        } catch (e: Exception) { LogUtil.printStackTrace(e) }
    }

    /**
     * Merges remaining and repeat items and sorts them by descending orderByIndex. Returns null
     * when the remaining list is null or the merge is empty, which refreshList shows as the empty
     * row; when the remaining list is null, repeat items are not shown either.
     */
    private fun getSortedTodoList(): ArrayList<TodoItemData>? {
        val resultList = mTodoDBManager.getRemainingTodoList(false)
        val repeatList = mTodoDBManager.getRepeatTodoList()
        if (resultList != null) {
            if (!repeatList.isNullOrEmpty()) resultList.addAll(repeatList)
            if (resultList.isNotEmpty()) {
                resultList.sortWith(comparator = OrderByIndexComparator)
                return resultList
            }
        }
        return null
    }

    /**
     * Leaves edit mode, asking first if rows were moved or queued for deletion. Leaving drops
     * those changes, since nothing is written and the adapter is rebuilt from the database.
     */
    fun editModeBack() {
        if (todoAdapter != null && (todoAdapter!!.isMoveItem() || selectedItems.isNotEmpty())) {
            val editDialog = TodoAlertDialog(requireContext(), getString(R.string.fassdk_todo_dialog_message6))
            editDialog.setDialogView(true, null, getString(R.string.fassdk_todo_dialog_btn_text_leave), {
                refreshEditMode()
                // Setting the adapter to null before refreshList forces a fresh browse adapter
                // instead of reusing the edit one.
                todoAdapter = null
                refreshList()
                editDialog.dismiss()
            }, false)
            editDialog.show()
        } else {
            refreshEditMode()
            todoAdapter = null
            refreshList()
        }
    }

    /**
     * After confirmation, deletes the queued rows, then writes a changed order, then ends edit
     * mode and reloads the list.
     */
    fun completeEditMode() {
        if (todoAdapter != null && (todoAdapter!!.isMoveItem() || selectedItems.isNotEmpty())) {
            val editDialog = TodoAlertDialog(requireContext(), getString(R.string.fassdk_todo_dialog_message5))
            editDialog.setDialogView(true, null, getString(R.string.fassdk_todo_dialog_btn_text_save), {
                if (selectedItems.isNotEmpty()) {
                    // Deleted rows are dropped from displayItems before the position-by-position
                    // comparison below.
                    displayItems.removeAll(selectedItems.toSet())
                    val isDeleted = TodoCalendarHelper.multiDelete(context, selectedItems)
                    if (deleteCompleteSelected && isDeleted) {
                        try { FirebaseAnalyticsHelper.getInstance(context).writeLog("DELETE_COMPLETE_TODO_DETAIL") } catch (e: Exception) { LogUtil.printStackTrace(e) }
                    }
                }

                val orderedList = ArrayList<TodoItemData>()
                var changedOrderIndex = false
                todoAdapter?.let { adapter ->
                    var i = 0
                    for (item in adapter.getListData()) {
                        // Same position in the list kept before editing, to detect moved items
                        val index = i++
                        if (item.viewType == 2) continue
                        try {
                            val beforeItem = displayItems[index]
                            if (beforeItem.viewType != 8) {
                                // Any primaryKey mismatch at the same position marks the order as
                                // changed; only viewTypes 0, 1, 3 and 9 are collected for
                                // renumbering.
                                if ((beforeItem as TodoItemData).primaryKey != (item as TodoItemData).primaryKey) changedOrderIndex = true

                                val viewType = item.viewType
                                if (viewType == 0 || viewType == 1 ||
                                    viewType == 3 || viewType == 9
                                ) {
                                    orderedList.add(item)
                                }
                            }
                        } catch (e: Exception) { LogUtil.printStackTrace(e) }
                    }
                }

                if (changedOrderIndex && orderedList.isNotEmpty()) {
                    // Reversing gives the top row the highest index, matching the descending sort
                    // in getSortedTodoList: for rows A, B, C the indexes become C=0, B=1, A=2.
                    orderedList.reverse()
                    var indexCount = 0
                    for (item in orderedList) { item.orderByIndex = indexCount++ }
                    TodoDatabase.getInstance(context).swapTodoData(orderedList)
                    try { Toast.makeText(context, R.string.fassdk_todo_toast_edit_complete, Toast.LENGTH_SHORT).show() } catch (e: WindowManager.BadTokenException) { LogUtil.printStackTrace(e) }
                }

                // refreshEditMode turns isEditMode off and clears selectedItems; the analytics
                // flags read below are not touched by it.
                refreshEditMode()
                todoAdapter = null
                refreshList()

                if (allSelectedDelete) { try { FirebaseAnalyticsHelper.getInstance(context).writeLog("DELETE_ALL_SELECTED_DETAIL") } catch (e: Exception) { LogUtil.printStackTrace(e) } }
                if (completeSelectedDelete) { try { FirebaseAnalyticsHelper.getInstance(context).writeLog("DELETE_ALL_SELECTED_COMPLETE") } catch (e: Exception) { LogUtil.printStackTrace(e) } }
                editDialog.dismiss()
            }, false)
            editDialog.show()
        } else {
            refreshEditMode()
            todoAdapter = null
            refreshList()
        }
    }

    /**
     * Flips edit mode and sets the fragment's and host activity's buttons to match; selectedItems
     * is cleared in both directions.
     */
    fun refreshEditMode() {
        isEditMode = !isEditMode
        if (isEditMode) {
            // Edit mode shows the existing displayItems through the edit adapter built in
            // showEditMode, without reloading from the database.
            todoAdapter?.setListData(displayItems)
            binding.ivTodoFloating.visibility = View.GONE
            binding.rvTodoDetailList.adapter = todoAdapter

            val activity = activity as TodoDetailActivity
            activity.binding.navigationLayout.llMenuAll.visibility = View.GONE
            activity.binding.mainLayout.appbarLayout.tvTodoTitle.visibility = View.GONE
            activity.binding.mainLayout.appbarLayout.ivTodoSearchBtn.visibility = View.GONE
            activity.binding.mainLayout.appbarLayout.ivTodoEditBtn.visibility = View.GONE
            activity.binding.mainLayout.appbarLayout.tvTodoCompleteBtn.visibility = View.VISIBLE
            activity.binding.mainLayout.appbarLayout.ivTodoBackBtn.visibility = View.VISIBLE
            activity.binding.mainLayout.appbarLayout.ivTodoMenuBtn.visibility = View.INVISIBLE
        } else {
            // Detaching stops drag handling on the list before the helper is released.
            itemTouchHelper?.attachToRecyclerView(null)
            itemTouchHelper = null
            binding.ivTodoFloating.visibility = View.VISIBLE
            binding.tvDeleteBtn.visibility = View.GONE

            val activity = activity as TodoDetailActivity
            activity.binding.navigationLayout.llMenuAll.visibility = View.VISIBLE
            activity.binding.mainLayout.appbarLayout.tvTodoTitle.visibility = View.VISIBLE
            activity.binding.mainLayout.appbarLayout.ivTodoSearchBtn.visibility = View.VISIBLE
            activity.binding.mainLayout.appbarLayout.ivTodoEditBtn.visibility = View.VISIBLE
            activity.binding.mainLayout.appbarLayout.tvTodoCompleteBtn.visibility = View.GONE
            activity.binding.mainLayout.appbarLayout.ivTodoBackBtn.visibility = View.GONE
            activity.binding.mainLayout.appbarLayout.ivTodoMenuBtn.visibility = View.VISIBLE
        }
        selectedItems.clear()
    }

    /**
     * Does nothing until refreshList has filled displayItems. Resets the analytics flags and
     * builds an edit adapter tied to an ItemTouchHelper for dragging, then calls refreshEditMode,
     * which expects isEditMode to be false at this point.
     */
    fun showEditMode() {
        if (displayItems.isEmpty()) return
        deleteCompleteSelected = false
        allSelectedDelete = false
        completeSelectedDelete = false
        todoAdapter = TodoDetailRecyclerAdapter(requireContext(), false, true)
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(todoAdapter!!))
        itemTouchHelper!!.attachToRecyclerView(binding.rvTodoDetailList)

        todoAdapter?.setTodoListOnStartDragListener(object : TodoDetailRecyclerAdapter.TodoListOnStartDragListener {
            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
                // A drag starts only through the adapter's callback and only while the helper
                // exists.
                if (viewHolder != null && itemTouchHelper != null) itemTouchHelper!!.startDrag(viewHolder)
            }
        })

        todoAdapter?.setOnTodoListEventListener(object : OnTodoListEventListener {
            // The number of checked rows drives the delete button: shown with the count when
            // positive, hidden at zero.
            override fun onItemDelete(deleteCnt: Int) {
                if (deleteCnt > 0) {
                    binding.tvDeleteBtn.visibility = View.VISIBLE
                    binding.tvDeleteBtn.text = getString(R.string.fassdk_todo_list_delete_btn_text, deleteCnt)
                } else { binding.tvDeleteBtn.visibility = View.GONE }
            }

            override fun onButtonClick(itemView: View, position: Int) {}
            override fun onItemClick(position: Int) {}
        })

        refreshEditMode()
    }

    /**
     * Sorts by descending orderByIndex, so a higher index comes first; a null argument throws from
     * the !! operator.
     */
    private object OrderByIndexComparator: Comparator<TodoItemData> {
        override fun compare(o1: TodoItemData?, o2: TodoItemData?): Int = o2!!.orderByIndex.compareTo(o1!!.orderByIndex)
    }
}
