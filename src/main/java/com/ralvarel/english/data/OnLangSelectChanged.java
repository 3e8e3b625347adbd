package com.ralvarel.english.data;

/**
 * Called when the user picks a language from LangManager.showLangList.
 */
public interface OnLangSelectChanged {
    void onChanged(int m_type, LangData mData);
}
