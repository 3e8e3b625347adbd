package com.lantatix.fineadscreensdk.config;

/**
 * 컨텐츠 디비 체크/다운로드 결과 Listener
 * <p>
 * result: 0 최신, 1 업데이트됨, -1 실패, 2 강제 업데이트 제한/요청 불가, 3 공간 부족
 */
public interface ScreenCategoryDBListener {
    void onLoad(int result);
}
