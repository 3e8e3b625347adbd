package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lantatix.util.RManager;
import com.ralvarel.english.data.WebDicManager;

import java.util.ArrayList;

/**
 * Lets the user pick the dictionaries shown in the dictionary tab's menu: every dictionary with a
 * check for those kept; OK keeps the checked ones (at least one), cancel keeps the old choice.
 */
public class SelectDicDialogActivity extends Activity {

    public AlertDialog dialog;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectDicDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebDicManager manager = WebDicManager.getInstance(this);
        final int[] all = manager.getDicList();
        int[] selected = manager.getSelectedDicList();
        String[] names = new String[all.length];
        final boolean[] checked = new boolean[all.length];
        for (int i = 0; i < all.length; i++) {
            names[i] = manager.getDicName(all[i]);
            for (int s : selected) {
                if (s == all[i]) checked[i] = true;
            }
        }
        dialog = new AlertDialog.Builder(this)
                .setTitle(RManager.getText(this, "fassdk_title_select_dic"))
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(RManager.getText(this, "fassdk_btn_ok"), (d, w) -> {
                    ArrayList<Integer> keep = new ArrayList<>();
                    for (int i = 0; i < all.length; i++) {
                        if (checked[i]) keep.add(all[i]);
                    }
                    int[] ids = new int[keep.size()];
                    for (int i = 0; i < ids.length; i++) ids[i] = keep.get(i);
                    manager.setSelectedDicList(ids);
                    setResult(RESULT_OK);
                })
                .setNegativeButton(RManager.getText(this, "fassdk_btn_cancel"), null)
                .setOnDismissListener(d -> finish())
                .create();
        dialog.show();
    }
}
