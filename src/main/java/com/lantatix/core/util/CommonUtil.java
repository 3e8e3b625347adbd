package com.lantatix.core.util;

/**
 * The same helpers as com.lantatix.common.util.CommonUtil, under the name the notice and common
 * code import.
 */
public class CommonUtil extends com.lantatix.common.util.CommonUtil {
}
