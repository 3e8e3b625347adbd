package com.lantatix.fineadscreensdk.data;

/**
 * 알림바 쇼핑 메뉴 설정 (설정 서버의 notibar_shopping)
 */
public class ConfigNotibarShopping extends GSONData {
    public String link;
}
