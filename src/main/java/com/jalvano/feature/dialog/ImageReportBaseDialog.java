package com.jalvano.feature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jalvano.feature.R;

/**
 * Form to report an image: a reason (adult, violence, copyright, other), the reporter's e-mail
 * and a text. Send checks the e-mail and hands the report to sendImageReport, which a subclass
 * sends to its server.
 */
public class ImageReportBaseDialog extends Dialog {
    public static final String TYPE_ADULT = "adult";
    public static final String TYPE_VIOLENCE = "violence";
    public static final String TYPE_COPYRIGHT = "copyright";
    public static final String TYPE_ETC = "etc";

    public final String srcImageUri;
    public View contentView;
    public RadioGroup typeGroup;
    public EditText emailEdit;
    public EditText contentEdit;
    public TextView btnOk;
    public TextView btnCancel;
    public View line;

    public ImageReportBaseDialog(@NonNull Context context, String srcImageUri) {
        super(context, R.style.DialogFullScreenTheme);
        this.srcImageUri = srcImageUri;
        // the views exist from here on, so a show listener can restyle the buttons
        create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libthm_dlg_image_report);
        contentView = findViewById(R.id.ll_libthm_report_content);
        typeGroup = findViewById(R.id.rg_libthm_report_type);
        emailEdit = findViewById(R.id.et_libthm_report_email);
        contentEdit = findViewById(R.id.et_libthm_report_content);
        btnOk = findViewById(R.id.tv_libthm_report_ok);
        btnCancel = findViewById(R.id.tv_libthm_report_cancel);
        line = findViewById(R.id.view_libthm_report_line);
        btnCancel.setOnClickListener(v -> dismiss());
        btnOk.setOnClickListener(v -> onClickSend());
    }

    /** The reason picked, TYPE_ETC when none. */
    public String getSelectedType() {
        int id = typeGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_libthm_report_adult) return TYPE_ADULT;
        if (id == R.id.rb_libthm_report_violence) return TYPE_VIOLENCE;
        if (id == R.id.rb_libthm_report_copyright) return TYPE_COPYRIGHT;
        return TYPE_ETC;
    }

    public final void onClickSend() {
        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(getContext(), R.string.libthm_report_invalid_email, Toast.LENGTH_SHORT).show();
            return;
        }
        sendImageReport(srcImageUri, email, getSelectedType(), contentEdit.getText().toString().trim());
    }

    /** Sends the report; here nothing is sent and the form closes. */
    public void sendImageReport(String imageUri, String email, String type, String content) {
        dismiss();
    }

    public TextView getBtnOk() {
        return btnOk;
    }

    public TextView getBtnCancel() {
        return btnCancel;
    }

    public View getLine() {
        return line;
    }

    public View getContentView() {
        return contentView;
    }
}
