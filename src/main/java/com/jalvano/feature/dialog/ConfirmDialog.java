package com.jalvano.feature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvano.feature.R;

/**
 * Confirmation of the theme screens. Type TYPE_DELETE asks to delete the selected themes, with
 * their count; the right button removes, the left one cancels.
 */
public class ConfirmDialog extends Dialog {
    public static final int TYPE_DELETE = 2;

    public interface ButtonListener {
        void onRemove();

        void onCancel();
    }

    public final int type;
    public final ButtonListener listener;
    public int candiCount = 0;
    public TextView messageView;
    public TextView cancelButton;
    public TextView okButton;

    public ConfirmDialog(@NonNull Context context, int type, ButtonListener listener) {
        super(context, R.style.DialogFullScreenTheme);
        this.type = type;
        this.listener = listener;
    }

    /** How many themes the question is about. */
    public void setCandiCount(int count) {
        candiCount = count;
        updateMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libthm_dlg_confirm);
        messageView = findViewById(R.id.tv_libthm_confirm_message);
        cancelButton = findViewById(R.id.tv_libthm_confirm_cancel);
        okButton = findViewById(R.id.tv_libthm_confirm_ok);
        okButton.setText(R.string.libthm_confirm_delete_ok);
        updateMessage();
        cancelButton.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
        okButton.setOnClickListener(v -> {
            if (listener != null) listener.onRemove();
            dismiss();
        });
    }

    private void updateMessage() {
        if (messageView != null) {
            messageView.setText(getContext().getString(R.string.libthm_confirm_delete, candiCount));
        }
    }
}
