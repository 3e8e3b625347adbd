package com.lantatix.fineadscreensdk.screen.loader.todo.util;

/**
 * 문자열을 다루기 위한 유틸리티 클래스입니다.
 */
public final class StringUtil {
}
