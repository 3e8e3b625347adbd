/*
 * A final class with no fields, methods or behaviour.
 */
package com.lantatix.fineadscreensdk.common.activity;

public final class EmptyActivityHolder{

}
