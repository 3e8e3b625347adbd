/*
 * Declares an empty final class with no members or behavior.
 */
package com.lantatix.fineadscreensdk.screen.loader.humor;

public final class HumorPlaceholder {
}
