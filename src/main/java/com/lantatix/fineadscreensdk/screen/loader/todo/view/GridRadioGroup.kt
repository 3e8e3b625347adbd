package com.lantatix.fineadscreensdk.screen.loader.todo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.gridlayout.widget.GridLayout

/**
 * @class GridRadioGroup
 */
class GridRadioGroup : GridLayout, ViewGroup.OnHierarchyChangeListener {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: GridRadioGroup?, @IdRes checkedId: Int)
    }

    /**
     * class GridCheckedChangeListener
     */
    inner class GridCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        /**
         * A child that becomes checked makes its id the checked id; an uncheck only clears the
         * checked id when it was that child. The previous selection is unchecked with ignoreChange
         * set, so the callback that uncheck triggers returns early.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

            if (ignoreChange) {
                return
            }

            if (!isChecked) {
                if (buttonView.id == checkedId) {
                    setCheckedId(uncheckedId)
                }
                return
            }

            ignoreChange = true
            if (checkedId != uncheckedId) {
                setChildChecked(checkedId, false)
            }
            ignoreChange = false
            setCheckedId(buttonView.id)
        }
    }

    /**
     * constructor
     * @param context
     */
    constructor(context: Context?) : this(context, null)

    /**
     * constructor
     * @param context
     * @param attrs
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // -1 equals View.NO_ID, the id of a child that has none assigned.
        uncheckedId = -1
        checkedId = uncheckedId

        setupListeners()
    }

    /**
     * setCheckedId
     * @param id
     */
    private fun setCheckedId(id: Int) {
        checkedId = id
        onCheckedChangeListener?.onCheckedChanged(this, checkedId)
    }

    /**
     * check
     * @param id
     */
    fun check(@IdRes id: Int) {
        // Checking the current id again does nothing. Clearing with uncheckedId always runs and
        // notifies the listener.
        if (id == uncheckedId || id != checkedId) {
            // Child listeners are not suppressed here, so each setChecked also runs
            // GridCheckedChangeListener. The listener can therefore be notified more than once per
            // call.
            if (checkedId != uncheckedId) {
                setChildChecked(checkedId, false)
            }

            if (id != uncheckedId) {
                setChildChecked(id, true)
            }
            setCheckedId(id)
        }
    }

    /**
     * addView
     * @param child
     * @param index
     * @param params
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // This runs before super.addView, so the child has no checked-change listener yet. A
        // checked child without an id gets one generated here before its id is recorded.
        if (child is AppCompatRadioButton) {
            val button = child
            if (button.isChecked) {
                if (button.id == -1) {
                    button.id = View.generateViewId()
                }
                ignoreChange = true
                if (checkedId != uncheckedId) {
                    setChildChecked(checkedId, false)
                }
                ignoreChange = false
                setCheckedId(button.id)
            }
        }
        super.addView(child, index, params)
    }

    /**
     * setupListeners
     */
    fun setupListeners() {
        checkedChangeListener = GridCheckedChangeListener()
        // The group is its own hierarchy listener; that is how children get ids and the
        // checked-change listener.
        super.setOnHierarchyChangeListener(this)
    }

    /**
     * setChildChecked
     * @param id
     * @param checked
     */
    fun setChildChecked(@IdRes id: Int, checked: Boolean) {
        val v: View? = findViewById(id)
        // Unknown ids and views that are not AppCompatRadioButton are ignored.
        if (v != null && v is AppCompatRadioButton) {
            val radio = v
            radio.setChecked(checked)
        }
    }

    /**
     * clearCheck
     */
    fun clearCheck() {
        check(uncheckedId)
    }

    /**
     * onChildViewAdded
     * @param parent
     * @param child
     */
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (parent === this && child is AppCompatRadioButton) {
            var id = child.id
            // generates an id if it's missing
            if (id == -1) {
                id = View.generateViewId()
                child.id = id
            }
            child.setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    /**
     * onChildViewRemoved
     * @param parent
     * @param child
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {
        if (parent === this && child is AppCompatRadioButton) {
            child.setOnCheckedChangeListener(null)
        }
    }

    /**
     * onFinishInflate
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // This reapplies a selection recorded while children were added during inflation.
        // ignoreChange keeps the child listener from running, then the group listener is notified.
        if (checkedId != uncheckedId) {
            ignoreChange = true
            setChildChecked(checkedId, true)
            ignoreChange = false
            setCheckedId(checkedId)
        }
    }

    /**
     * setOnCheckedChangeListener
     * @param listener
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    @IdRes
    private var checkedId = 0

    @IdRes
    val uncheckedId: Int
    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var ignoreChange = false
}
