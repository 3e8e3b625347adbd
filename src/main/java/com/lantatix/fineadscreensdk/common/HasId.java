/*
 * Contract for objects that expose an int id.
 */
package com.lantatix.fineadscreensdk.common;

public interface HasId {
    public int getId();
}
