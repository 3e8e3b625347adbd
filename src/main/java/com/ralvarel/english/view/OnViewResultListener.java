/*
 * Listener that HandWriteView notifies about touches, cleared input, recognition requests and
 * candidate results.
 */
package com.ralvarel.english.view;

import java.util.ArrayList;

public interface OnViewResultListener {
  public static final int EVENT_TOUCH = 0;
  public static final int EVENT_NO_DATA = 1;

  public void onDataChanged();

  public void onViewResult(ArrayList<String> candidates);

  public void onViewChanged(int event);

}
