/*
 * Generic callback carrying a required event name, an int type and an untyped payload.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces;

import androidx.annotation.NonNull;

public interface OnFragmentEventListener {
    void onFragmentEvent(@NonNull String eventName, int eventType, Object object);
}
