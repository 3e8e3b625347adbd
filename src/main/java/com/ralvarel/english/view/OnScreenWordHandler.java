/*
 * Declares one callback that takes an integer command code.
 */
package com.ralvarel.english.view;

public interface OnScreenWordHandler {
  
  public void onCommand(int command);
  
}
