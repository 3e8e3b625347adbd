package com.lantatix.fineadscreensdk.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantatix.fineadscreensdk.activity.PhotoThemeEditActivity;
import com.lantatix.fineadscreensdk.activity.ScreenThemePhotoSearchActivity;
import com.lantatix.fineadscreensdk.activity.ScreenThemeRecommendActivity;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.theme.ScreenThemeHttpManager;
import com.lantatix.fineadscreensdk.theme.CaptureImagePathHelper;
import com.lantatix.fineadscreensdk.theme.ThemeConfigDb;
import com.google.gson.Gson;
import com.jalvano.feature.data.ThemePhoto;
import com.jalvano.feature.fragment.ThemePhotoFragment;
import com.jalvano.feature.network.data.FineAppImageSearchResult;

import java.util.List;

import org.json.JSONArray;

/**
 * ThemePhotoFragment 를 상속한 ScreenThemePhotoFragment 를 정의하는 클래스
 */
public class ScreenThemePhotoFragment extends ThemePhotoFragment {

    @Override
    public int getRecommendThemeMaxCnt() {
        // At most three recommended themes are shown.
        return 3;
    }

    @Override
    public boolean enablePhotoRecommendAD() {
        return false;
    }

    @Override
    public boolean enableGifRecommendAD() {
        return false;
    }

    @Override
    public void setImageMargin(View[] views) {
        // The cast applies to density before the multiply, so a density of 2.75 gives 2 * 8 = 16
        // px, not 22.
        int margin = (int) getResources().getDisplayMetrics().density * 8;
        for (int i = 0; i < views.length; i++) {
            ViewGroup.LayoutParams layoutParams = views[i].getLayoutParams();
            // The last view is the top and bottom spacer and gets a height. Every other view gets
            // a width. An empty array changes nothing.
            if (i == views.length - 1) { // 상하 이미지
                layoutParams.height = margin;
            } else { // 좌우 이미지
                layoutParams.width = margin;
            }
        }
    }

    @Override
    public void setImageLayoutParams(View view) {
        float screenWidth = getResources().getDisplayMetrics().widthPixels; // 스크린 길이
        // The height is 41.4% of the screen width, for example 1080 px * 0.414 = 447 px.
        float ratioMaxHeight = screenWidth * 0.414f; // 전체 길이 비율 최대 높이 설정

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) ratioMaxHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setGifMarkLayoutParams(View[] views) {
        // The density is truncated before the multiply, for example 3.5 gives 3 * 5 = 15 px.
        int margin = (int) getResources().getDisplayMetrics().density * 5;
        for (View view : views) {
            // Each view must sit in a FrameLayout, or this cast throws.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Only the right and bottom margins are set.
            layoutParams.setMargins(0, 0, margin, margin);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 앱의 프로모션 탭 데이터를 반환하는 메서드
     *
     * @return 앱의 프로모션 탭 데이터
     */
    @Override
    public JSONArray getPromotionList() {
        return ThemeConfigDb.getInstance(getContext()).getPromotionList();
    }

    /**
     * 추천 사진 목록 데이터를 반환하는 메서드
     *
     * @return 추천 사진 목록 데이터
     */
    @Override
    public JSONArray getRecommendPhotoList() {
        return ThemeConfigDb.getInstance(getContext()).getRecommendPhotoList();
    }

    /**
     * 추천 GIF 목록 데이터를 반환하는 메서드
     *
     * @return 추천 GIF 목록 데이터
     */
    @Override
    public JSONArray getRecommendGifList() {
        return ThemeConfigDb.getInstance(getContext()).getRecommendGifList();
    }

    /**
     * 테마 키워드 순위 데이터를 반환하는 메서드
     *
     * @return 테마 키워드 순위 데이터
     */
    @Override
    public JSONArray getThemeKeywordRankList() {
        return ThemeConfigDb.getInstance(getContext()).getThemeKeywordRankList();
    }

    /**
     * 검색용 추천 테마 데이터를 검색 결과 목록에 추가하는 메서드
     */
    @Override
    public void getRecommendListForSearch() {
        try {
            // Any parse failure is caught and logged, and mSearchResultURIs is left unchanged.
            // Parsed results are appended to the list, not replacing it.
            FineAppImageSearchResult searchResult = new Gson().fromJson(ThemeConfigDb.getInstance(getContext()).getRecommendPhotoListForSearch(), FineAppImageSearchResult.class);
            if (searchResult != null && searchResult.recommendedImages != null) {
                mSearchResultURIs.addAll(searchResult.recommendedImages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasPermissions(int requestCode) {
        // With no context the check is skipped and true is returned.
        if (getContext() != null) {
            PermissionChecker permissionChecker = new PermissionChecker(getContext());
            boolean isGrantPermission = permissionChecker.isStoragePermissionGrant();
            if (!isGrantPermission) {
                // Permission is requested but false is still returned, so the caller stops this
                // time.
                permissionChecker.requestStoragePermission(getActivity(), requestCode);
            }
            return isGrantPermission;
        }
        return true;
    }

    /**
     * 갤러리 권한 확인 및 실행 메서드
     */
    @Override
    public void doCheckPermAndLoadGallery() {
        // Request code 2054 is the one passed to the storage permission request.
        if (hasPermissions(REQ_STORAGE_PERMISSION_FOR_GALLERY)) {
            super.doCheckPermAndLoadGallery();
        }
    }

    /**
     * 사진 편집 Activity로 이동하는 메서드
     */
    @Override
    public void goPhotoEditActivity(Activity activity, ThemePhoto themePhoto) {
        PhotoThemeEditActivity.startActivity(activity, themePhoto);
    }

    /**
     * 테마 검색 결과를 요청하는 메서드
     *
     * @param searchKeyword 검색 키워드
     * @param isSearchPhoto 사진 검색 여부
     * @param isSearchGif   GIF 검색 여부
     */
    @Override
    public void doRequestSearchForTheme(String searchKeyword, boolean isSearchPhoto, boolean isSearchGif) {
        // 테마 검색 요청
        ScreenThemeHttpManager.getInstance(getContext()).searchForTheme(searchKeyword, isSearchPhoto, isSearchGif, new ScreenThemeHttpManager.OnSearchListener() {
            @Override
            public void onSearchDone(List<FineAppImageSearchResult.ImageObject> imageObjectList, List<FineAppImageSearchResult.ImageObject> recommendImageObjects, FineAppImageSearchResult fineAppImageSearchResult, Throwable t) {
                doSearchDone(imageObjectList, recommendImageObjects, fineAppImageSearchResult, t);
            }
        });
    }

    /**
     * 추천 테마 Activity로 이동하는 메서드
     *
     * @param themeType 테마 타입
     */
    @Override
    public void goRecommendActivity(int themeType) {
        // Recommend and search screens share request code 2050.
        ScreenThemeRecommendActivity.startActivity(getActivity(), themeType, REQ_PHOTO_SEARCH);
    }

    /**
     * 특정 키워드로 검색하는 Activity로 이동하는 메서드
     *
     * @param keyword    검색 키워드
     * @param searchType 검색 타입
     * @param isFromUser 사용자 요청 여부
     */
    @Override
    public void goSearchActivity(String keyword, String searchType, boolean isFromUser) {
        ScreenThemePhotoSearchActivity.startActivity(getActivity(), keyword, REQ_PHOTO_SEARCH, searchType, isFromUser);
    }

    /**
     * 사진 촬영 실행 메서드
     */
    @Override
    public void doCheckCameraPermAndTakePicture() {
        PermissionChecker permissionChecker = new PermissionChecker(getContext());

        // Both camera and storage permission are needed. Only one is requested per call: camera
        // first, then storage once camera is granted.
        if (permissionChecker.isCameraPermissionGrant() && permissionChecker.isStoragePermissionGrant()) {
            super.doCheckCameraPermAndTakePicture();
        } else {
            if (!permissionChecker.isCameraPermissionGrant()) {
                permissionChecker.requestCameraPermission(getActivity(), REQ_CAMERA_PERMISSION);
            } else {
                permissionChecker.requestStoragePermission(getActivity(), REQ_CAMERA_PERMISSION);
            }
        }
    }

    /**
     * 캡처 이미지 저장 경로 Uri를 생성하는 메서드
     *
     * @return 캡처의 uri
     */
    @Override
    public Uri createCaptureImageSavePathUri() {
        return CaptureImagePathHelper.createInstance(getContext()).createCaptureImageSavePathUri();
    }

    /**
     * 액티비티가 result 얻을 때 처리해야하는 함수
     *
     * @param requestCode 요청코드
     * @param resultCode  결과
     * @param data        전달 데이터
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result before the camera retry below.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2056 is the one used for the camera and storage requests. On success the
        // flow is rerun, so it either asks for the next missing permission or takes the picture.
        boolean goThemeCamera = (requestCode == REQ_CAMERA_PERMISSION) && (resultCode == Activity.RESULT_OK);
        if (goThemeCamera) {
            doCheckCameraPermAndTakePicture();
        }
    }

    /**
     * Glide 로딩 이미지 리소스 ID를 반환하는 메서드
     *
     */
    @Override
    public int getGlideLoadingResourceId() {
        return getResourceLoader().drawable.get("fassdk_loading");
    }
}
