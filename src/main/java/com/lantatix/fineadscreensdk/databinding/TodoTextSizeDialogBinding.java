/*
 * Gives typed access to the views of the text-size dialog layout: a title, a divider, and a radio
 * group holding four size option buttons. inflate creates the tree from the dialog layout and
 * passes its root to bind. bind looks up the seven children in a fixed order and stops at the
 * first one that is missing, throwing with that view's resource name. The group and each of its
 * buttons are separate fields, so a caller can work with the whole group or with any single
 * option.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoTextSizeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View div;

  @NonNull
  public final RadioGroup radioGroupOption;

  /**
   * The options are looked up in order from 1 to 4, so if several are missing the error names the
   * lowest-numbered one.
   */
  @NonNull
  public final RadioButton radioTodoTextSizeOption1;

  @NonNull
  public final RadioButton radioTodoTextSizeOption2;

  @NonNull
  public final RadioButton radioTodoTextSizeOption3;

  @NonNull
  public final RadioButton radioTodoTextSizeOption4;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the views in the same order bind finds them. It does not check them itself, so direct
   * callers must pass the real children of rootView.
   */
  public TodoTextSizeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull RadioGroup radioGroupOption, @NonNull RadioButton radioTodoTextSizeOption1,
      @NonNull RadioButton radioTodoTextSizeOption2, @NonNull RadioButton radioTodoTextSizeOption3,
      @NonNull RadioButton radioTodoTextSizeOption4, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.div = div;
    this.radioGroupOption = radioGroupOption;
    this.radioTodoTextSizeOption1 = radioTodoTextSizeOption1;
    this.radioTodoTextSizeOption2 = radioTodoTextSizeOption2;
    this.radioTodoTextSizeOption3 = radioTodoTextSizeOption3;
    this.radioTodoTextSizeOption4 = radioTodoTextSizeOption4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TodoTextSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: the root has no parent layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoTextSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoTextSizeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the code after this block can name whichever view
    // broke out.
    missingId: {
      id = R.id.div;
      // Typed as a plain View, so any view class carrying this ID is accepted for the divider.
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.radio_group_option;
      // The generic lookup is cast to the declared type on assignment. A view of another class
      // under this ID therefore throws ClassCastException rather than triggering the missing-ID
      // break.
      RadioGroup radioGroupOption = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupOption == null) {
        break missingId;
      }

      id = R.id.radio_todo_text_size_option1;
      RadioButton radioTodoTextSizeOption1 = ViewBindings.findChildViewById(rootView, id);
      if (radioTodoTextSizeOption1 == null) {
        break missingId;
      }

      id = R.id.radio_todo_text_size_option2;
      RadioButton radioTodoTextSizeOption2 = ViewBindings.findChildViewById(rootView, id);
      if (radioTodoTextSizeOption2 == null) {
        break missingId;
      }

      id = R.id.radio_todo_text_size_option3;
      RadioButton radioTodoTextSizeOption3 = ViewBindings.findChildViewById(rootView, id);
      if (radioTodoTextSizeOption3 == null) {
        break missingId;
      }

      id = R.id.radio_todo_text_size_option4;
      RadioButton radioTodoTextSizeOption4 = ViewBindings.findChildViewById(rootView, id);
      if (radioTodoTextSizeOption4 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout's root is not a ConstraintLayout, even after
      // every child was found.
      return new TodoTextSizeDialogBinding((ConstraintLayout) rootView, div, radioGroupOption,
          radioTodoTextSizeOption1, radioTodoTextSizeOption2, radioTodoTextSizeOption3,
          radioTodoTextSizeOption4, tvTitle);
    }
    // Only reached by a break. The resource name of the last ID tried becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
