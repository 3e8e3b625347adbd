package com.lantatix.fineadscreensdk.screen.loader.commonsense.utill;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.util.RManager;

/**
 * Texts of a commonsense entry as the screens show them.
 */
public class CommonsenseContentHelper {

    /** The explanation, never null. */
    public static String getExplain(CommonsenseModel model) {
        if (model == null || model.getExplain() == null) {
            return "";
        }
        return model.getExplain().trim();
    }

    /** The Chinese characters of an idiom entry ("sound_means"), never null. */
    public static String getIdiom(CommonsenseModel model) {
        if (model == null || model.getSound_means() == null) {
            return "";
        }
        return model.getSound_means().trim();
    }

    /**
     * The word the quiz hides in the explanation: the title without its subtitle and spaces
     * around it.
     */
    public static String getStudyExampleTitle(CommonsenseModel model) {
        if (model == null || model.getTitle() == null) {
            return "";
        }
        return model.getTitle().trim();
    }

    /**
     * Shows "reported by NAME" under the entry when it has a reporting user, else hides the
     * view. With inBrackets the text is put in square brackets.
     */
    public static void setReportUser(Context context, TextView view, CommonsenseModel model, boolean inBrackets) {
        if (view == null) {
            return;
        }
        if (model == null || TextUtils.isEmpty(model.getReportUserName())) {
            view.setVisibility(View.GONE);
            return;
        }
        String text = context.getString(RManager.getStringID(context, "fassdk_commonsense_report_user_detail"), model.getReportUserName());
        view.setText(inBrackets ? "[" + text + "]" : text);
        view.setVisibility(View.VISIBLE);
    }
}
