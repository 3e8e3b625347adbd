/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.lantatix.fineadscreensdk.activity;

public final class EmptyHolderL {
}
