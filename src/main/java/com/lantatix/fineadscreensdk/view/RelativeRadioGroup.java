package com.lantatix.fineadscreensdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;

/**
 * Lays RadioButton children out with RelativeLayout rules but keeps RadioGroup-style single
 * selection, tracked by view id. checkedRadioButtonId is -1 while nothing is selected.
 */
public class RelativeRadioGroup extends RelativeLayout{
    public int checkedRadioButtonId = -1;

    public OnCheckedChangeListener checkedChangeCallback;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public RelativeRadioGroup.HierarchyChangeHandler hierarchyChangeHandler;
    /**
     * True only while the group itself changes a child's checked state, so
     * InnerCheckChangeListener ignores that change instead of treating it as a new user selection.
     */
    public boolean checkingInProgress = false;

    public RelativeRadioGroup(Context context) {
        super(context);
        initListeners();
    }

    public RelativeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public final void initListeners() {
        this.checkedChangeListener = new RelativeRadioGroup.InnerCheckChangeListener();
        this.hierarchyChangeHandler = new RelativeRadioGroup.HierarchyChangeHandler();
        // Goes to super because this class's setOnHierarchyChangeListener only stores a delegate.
        // The handler must stay installed so that added buttons get the inner listener.
        super.setOnHierarchyChangeListener(this.hierarchyChangeHandler);
    }

    /**
     * A button that arrives already checked takes over the selection. The previous button is
     * unchecked under the guard, and the id is recorded and reported before the child is attached.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton)child;
            if (button.isChecked()) {
                this.checkingInProgress = true;

                if (this.checkedRadioButtonId != -1) {
                    this.setChildChecked(this.checkedRadioButtonId, false);
                }

                this.checkingInProgress = false;

                this.setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking {@link #clearCheck()}.</p>
     *
     * @param id the unique id of the radio button to select in this group
     *
     * @see #getCheckedRadioButtonId()
     * @see #clearCheck()
     *
     */
    public void check(@IdRes int id) {
        // don't even bother
        if (id != -1 && (id == this.checkedRadioButtonId)) {
            return;
        }

        // Unchecking the previous child runs under the guard. Checking the new child still reaches
        // InnerCheckChangeListener, because the guard is not set for it. A listener may therefore
        // be called more than once for one check() call.
        if (this.checkedRadioButtonId != -1) {
            this.checkingInProgress = true;
            this.setChildChecked(this.checkedRadioButtonId, false);
            this.checkingInProgress = false;
        }

        if (id != -1) {
            this.setChildChecked(id, true);
        }

        this.setCheckedId(id);
    }

    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RelativeLayout.LayoutParams;
    }

    /**
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and {@link #getCheckedRadioButtonId()} returns
     * -1.</p>
     *
     * @see #check(int)
     * @see #getCheckedRadioButtonId()
     *
     */
    public void clearCheck() {
        this.check(-1);
    }

    public RelativeLayout.LayoutParams generateDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public CharSequence getAccessibilityClassName() {
        // Reports itself as a RadioGroup so accessibility services announce it as a radio group.
        return RadioGroup.class.getName();
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     *
     * @see #check(int)
     * @see #clearCheck()
     */
    @IdRes
    public int getCheckedRadioButtonId() {
        return this.checkedRadioButtonId;
    }

    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RelativeLayout.LayoutParams(this.getContext(), attrs);
    }

    private void setCheckedId(@IdRes int id) {
        this.checkedRadioButtonId = id;
        if (this.checkedChangeCallback != null) {
            this.checkedChangeCallback.onCheckedChanged(this, id);
        }

    }

    /**
     * Searches the whole subtree by id. A missing id or a view that is not a RadioButton is
     * silently ignored.
     */
    public final void setChildChecked(int id, boolean checked) {
        View child = findViewById(id);

        if (child != null && child instanceof RadioButton) {
            ((RadioButton)child).setChecked(checked);
        }
    }

    /**
     * Re-applies a selection recorded while children were added during inflation. The guard keeps
     * the inner listener quiet, and the callback is then fired once more.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        if (this.checkedRadioButtonId != -1) {
            this.checkingInProgress = true;
            this.setChildChecked(this.checkedRadioButtonId, true);
            this.checkingInProgress = false;

            this.setCheckedId(this.checkedRadioButtonId);
        }
    }

    /**
     * <p>Sets the callback to be invoked when the checked radio button
     * changed in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeCallback = listener;
    }

    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        this.hierarchyChangeHandler.delegate = listener;
    }

    /**
     * Any change to a child, checked or unchecked, makes that child the recorded selection after
     * the previous one is unchecked under the guard.
     */
    public class InnerCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        public InnerCheckChangeListener() {
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (RelativeRadioGroup.this.checkingInProgress) {
                return;
            }

            RelativeRadioGroup.this.checkingInProgress = true;
            if (RelativeRadioGroup.this.checkedRadioButtonId != -1) {
                RelativeRadioGroup.this.setChildChecked(RelativeRadioGroup.this.checkedRadioButtonId, false);
            }

            RelativeRadioGroup.this.checkingInProgress = false;
            int id = buttonView.getId();
            RelativeRadioGroup.this.setCheckedId(id);
        }
    }

    /**
     * Only direct RadioButton children are wired. Every event, wired or not, is forwarded to the
     * delegate set through setOnHierarchyChangeListener.
     */
    public class HierarchyChangeHandler implements ViewGroup.OnHierarchyChangeListener {
        public ViewGroup.OnHierarchyChangeListener delegate;

        public HierarchyChangeHandler() {
        }

        public void onChildViewAdded(View parent, View child) {
            if (parent == RelativeRadioGroup.this && child instanceof RadioButton) {
                // An id is required because the selection is stored and looked up by id.
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }

                ((RadioButton)child).setOnCheckedChangeListener(RelativeRadioGroup.this.checkedChangeListener);
            }

            if (this.delegate != null) {
                this.delegate.onChildViewAdded(parent, child);
            }

        }

        public void onChildViewRemoved(View parent, View child) {
            // Removal detaches the listener only. checkedRadioButtonId keeps the removed button's
            // id.
            if (parent == RelativeRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton)child).setOnCheckedChangeListener(null);
            }

            if (this.delegate != null) {
                this.delegate.onChildViewRemoved(parent, child);
            }

        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RelativeRadioGroup group, @IdRes int checkedId);
    }
}
