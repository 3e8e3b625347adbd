/*
 * Holds one settings binding, one alignment value and two colors fixed at construction, and on
 * each click passes them with the clicked view to the loader's applyLeftAlign method, so each
 * listener instance stands for one alignment choice.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo;

import android.view.View;

import com.lantatix.fineadscreensdk.databinding.TodoSettingAlignBinding;

public final class TodoContentsClickListener implements View.OnClickListener {
    public final TodoSettingAlignBinding binding;
    public final int alignment;
    public final int selectedColor;
    public final int normalColor;
    public final TodoContentsLoader loader;

    public TodoContentsClickListener(TodoSettingAlignBinding todoSettingAlignBinding, int alignment, int selectedColor, int normalColor, TodoContentsLoader todoContentsLoader) {
        this.binding = todoSettingAlignBinding;
        this.alignment = alignment;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.loader = todoContentsLoader;
    }

    @Override
    public final void onClick(View view) {
        // The argument order differs from the constructor's, with the two colors before alignment,
        // so keep this order in step with applyLeftAlign's signature if either changes.
        this.loader.applyLeftAlign(this.binding, this.selectedColor, this.normalColor, this.alignment, view);
    }
}
