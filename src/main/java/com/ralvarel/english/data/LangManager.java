package com.ralvarel.english.data;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages of the translator, voice input and handwriting, and the popup list to pick one.
 */
public class LangManager {

    private static LangManager instance = null;

    public static final String DEFAULT_LANG_CODE = "en";

    private final ArrayList<LangData> langList = new ArrayList<LangData>();

    public static synchronized LangManager getInstance(Context context) {
        if (instance == null)
            instance = new LangManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    private LangManager(Context context) {
        // code, speech code, voice input, handwriting input
        langList.add(new LangData("en", "en_US", true, true));
        langList.add(new LangData("ko", "ko_KR", true, true));
        langList.add(new LangData("ja", "ja_JP", true, true));
        langList.add(new LangData("zh-CN", "zh_CN", true, true));
        langList.add(new LangData("zh-TW", "zh_TW", true, true));
        langList.add(new LangData("es", "es_ES", true, true));
        langList.add(new LangData("fr", "fr_FR", true, true));
        langList.add(new LangData("de", "de_DE", true, true));
        langList.add(new LangData("it", "it_IT", true, true));
        langList.add(new LangData("pt", "pt_PT", true, true));
        langList.add(new LangData("ru", "ru_RU", true, true));
        langList.add(new LangData("vi", "vi_VN", true, true));
        langList.add(new LangData("th", "th_TH", true, false));
        langList.add(new LangData("id", "in_ID", true, true));
        langList.add(new LangData("ar", "ar_SA", true, false));
        langList.add(new LangData("hi", "hi_IN", true, false));
    }

    public List<LangData> getLangList() {
        return langList;
    }

    /**
     * The language with this code, ignoring case and '-'/'_' ("zh_cn" finds "zh-CN"); a bare
     * language ("zh") finds its first regional entry. Unknown or empty codes give English.
     */
    public LangData getByLangCode(String langCode) {
        if (langCode != null && langCode.length() > 0) {
            String code = langCode.replace('_', '-');
            for (LangData data : langList) {
                if (data.lang_code.equalsIgnoreCase(code))
                    return data;
            }
            String lang = code.split("-")[0];
            for (LangData data : langList) {
                if (data.lang_code.split("-")[0].equalsIgnoreCase(lang))
                    return data;
            }
        }
        return langList.get(0);
    }

    /**
     * Shows the languages in a popup under anchor; the picked one goes to listener with m_type.
     * selected, when given, is shown checked.
     */
    public void showLangList(View anchor, final int m_type, LangData selected, final OnLangSelectChanged listener) {
        final ListPopupWindow popup = new ListPopupWindow(anchor.getContext());
        ArrayAdapter<LangData> adapter = new ArrayAdapter<LangData>(anchor.getContext(),
                android.R.layout.simple_list_item_single_choice, langList);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (listener != null)
                    listener.onChanged(m_type, langList.get(position));
            }
        });
        popup.show();
        if (selected != null && popup.getListView() != null) {
            int idx = langList.indexOf(getByLangCode(selected.lang_code));
            popup.getListView().setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
            popup.getListView().setItemChecked(idx, true);
        }
    }
}
