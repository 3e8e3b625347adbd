/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralvarel.english.view;

public final class ViewPlaceholder {
}
