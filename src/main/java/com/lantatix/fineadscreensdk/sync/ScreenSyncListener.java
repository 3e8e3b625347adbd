/*
 * Receives whether handleCommand parsed and applied a command, on its worker thread.
 */
package com.lantatix.fineadscreensdk.sync;

public interface ScreenSyncListener {
	public void onHandle(boolean isResult);
}
