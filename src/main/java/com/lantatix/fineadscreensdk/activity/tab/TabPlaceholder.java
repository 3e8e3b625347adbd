/*
 * An empty final class in the tab package, with no members.
 */
package com.lantatix.fineadscreensdk.activity.tab;

public final class TabPlaceholder {
}
