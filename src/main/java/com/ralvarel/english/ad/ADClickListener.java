package com.ralvarel.english.ad;

/** told when the user clicked an ad shown in the contents */
public interface ADClickListener {
    void onADClick();
}
