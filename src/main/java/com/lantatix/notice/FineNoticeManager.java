package com.lantatix.notice;

/**
 * Names shared with the notification actions; the notice logic is FineNoticeManagerKotlin.
 */
public class FineNoticeManager {
    public static final String APP_NOTICE_ACTION = FineNoticeManagerKotlin.APP_NOTICE_ACTION;
}
