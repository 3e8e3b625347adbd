/*
 * Single-method callback interface whose onTouch takes no arguments.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment;

public interface OnUserInterAction {

    void onTouch();
}
