package com.lantatix.core.util;

/**
 * The same log helper as com.lantatix.common.util.Logger, under the name the notice and common
 * code import.
 */
public class Logger extends com.lantatix.common.util.Logger {
}
