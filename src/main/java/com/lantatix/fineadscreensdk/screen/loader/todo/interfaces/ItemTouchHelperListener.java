/*
 * One callback reporting a drag from one adapter position to another; its result is returned by
 * the drag callback's onMove.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces;

public interface ItemTouchHelperListener {
    boolean onItemMove(int from, int to);
}
