/*
 * Binds a layout holding one edit ImageView and nine AppCompatTextView slots, numbered 1 to 9,
 * under a ConstraintLayout root. Both inflate overloads end in bind. bind resolves the ten
 * children in order and builds the instance only when all ten exist; otherwise it throws naming
 * the first missing id. The resulting object carries only final references, and callers read or
 * change the views through them.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * ViewBinding for todo view emoji
 * 
 */
public final class TodoViewEmojiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmojiEdit;

  /**
   * The nine slots are separate fields, from tv_emoji_1 to tv_emoji_9, not an array, so code that
   * walks them must name each field. Adding a slot means adding a field, a constructor parameter
   * and a lookup in bind.
   */
  @NonNull
  public final AppCompatTextView tvEmoji1;

  @NonNull
  public final AppCompatTextView tvEmoji2;

  @NonNull
  public final AppCompatTextView tvEmoji3;

  @NonNull
  public final AppCompatTextView tvEmoji4;

  @NonNull
  public final AppCompatTextView tvEmoji5;

  @NonNull
  public final AppCompatTextView tvEmoji6;

  @NonNull
  public final AppCompatTextView tvEmoji7;

  @NonNull
  public final AppCompatTextView tvEmoji8;

  @NonNull
  public final AppCompatTextView tvEmoji9;

  /**
   * Parameter order follows the field order, and bind passes the slots in ascending number, so
   * swapping two arguments would silently swap two slots.
   */
  public TodoViewEmojiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmojiEdit,
      @NonNull AppCompatTextView tvEmoji1, @NonNull AppCompatTextView tvEmoji2,
      @NonNull AppCompatTextView tvEmoji3, @NonNull AppCompatTextView tvEmoji4,
      @NonNull AppCompatTextView tvEmoji5, @NonNull AppCompatTextView tvEmoji6,
      @NonNull AppCompatTextView tvEmoji7, @NonNull AppCompatTextView tvEmoji8,
      @NonNull AppCompatTextView tvEmoji9) {
    this.rootView = rootView;
    this.ivEmojiEdit = ivEmojiEdit;
    this.tvEmoji1 = tvEmoji1;
    this.tvEmoji2 = tvEmoji2;
    this.tvEmoji3 = tvEmoji3;
    this.tvEmoji4 = tvEmoji4;
    this.tvEmoji5 = tvEmoji5;
    this.tvEmoji6 = tvEmoji6;
    this.tvEmoji7 = tvEmoji7;
    this.tvEmoji8 = tvEmoji8;
    this.tvEmoji9 = tvEmoji9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoViewEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root carries no
    // layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoViewEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the manual addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fassdk_todo_view_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoViewEmojiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run from the edit icon through slots 1 to 9. If slots 4 and 7 are both absent, the
    // message names only tv_emoji_4, because the block is left at the first null.
    missingId: {
      id = R.id.iv_emoji_edit;
      ImageView ivEmojiEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiEdit == null) {
        break missingId;
      }

      id = R.id.tv_emoji_1;
      AppCompatTextView tvEmoji1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji1 == null) {
        break missingId;
      }

      id = R.id.tv_emoji_2;
      AppCompatTextView tvEmoji2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji2 == null) {
        break missingId;
      }

      id = R.id.tv_emoji_3;
      AppCompatTextView tvEmoji3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji3 == null) {
        break missingId;
      }

      id = R.id.tv_emoji_4;
      AppCompatTextView tvEmoji4 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji4 == null) {
        break missingId;
      }

      id = R.id.tv_emoji_5;
      AppCompatTextView tvEmoji5 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji5 == null) {
        break missingId;
      }

      id = R.id.tv_emoji_6;
      AppCompatTextView tvEmoji6 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji6 == null) {
        break missingId;
      }

      id = R.id.tv_emoji_7;
      AppCompatTextView tvEmoji7 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji7 == null) {
        break missingId;
      }

      id = R.id.tv_emoji_8;
      AppCompatTextView tvEmoji8 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji8 == null) {
        break missingId;
      }

      id = R.id.tv_emoji_9;
      AppCompatTextView tvEmoji9 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji9 == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root of another type fails
      // with ClassCastException rather than with the missing-view message.
      return new TodoViewEmojiBinding((ConstraintLayout) rootView, ivEmojiEdit, tvEmoji1, tvEmoji2,
          tvEmoji3, tvEmoji4, tvEmoji5, tvEmoji6, tvEmoji7, tvEmoji8, tvEmoji9);
    }
    // getResourceName itself throws Resources.NotFoundException if the root's resources cannot
    // resolve id, and that exception then replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
