package com.lantatix.fineadscreensdk.view.passlockview;

/** Events of the PIN pad (PassLockView). */
public interface PassLockListener {
    /** A digit was added or removed; pinLength is the length of intermediatePin. */
    void onPinChange(int pinLength, String intermediatePin);

    /** The PIN reached the set length. */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();
}
