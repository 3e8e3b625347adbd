package com.lantatix.fineadscreensdk.screen.loader.todo.util;

/**
 * 컬러와 투명도를 다루기 위한 유틸리티 클래스입니다.
 */
public final class ColorUtil {
}
