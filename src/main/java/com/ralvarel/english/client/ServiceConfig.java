package com.ralvarel.english.client;

import com.lantatix.fineadscreensdk.config.LibraryConfig;

/**
 * FSE 서비스 서버와 통신하기 위한 설정 데이터
 */
public class ServiceConfig {

    //최대 100명의 유저에 대한 순위
    public static final int MAX_LEADERBOARDS_RANK = 100;

    public static String getSvcUrl() {
        // 디버그 빌드는 테스트 서버 사용
        return System.getProperty("server.english", (LibraryConfig.isDebug())?  "https://api.service.example/test_server/index.php" : "https://api.service.example/index_v2.php") ;
    }

    //오류 코드값
    public static final String ERROR_INVALID_RESPONSE = "ERROR_INVALID_RESPONSE";   //서버 응답데이터 에러
    public static final String ERROR_NETWORK = "ERROR_NETWORK"; //네트워크 에러
    public static final String ERROR_INVALID_PARAM = "ERROR_INVALID_PARAM";   // 입력값 오류
    public static final String ERROR_DB_FAILED = "ERROR_DB_FAILED"; //DB 연동 오류
    public static final String ERROR_NO_DATA = "ERROR_NO_DATA"; //데이터 없음

    public static final String RESULT_OK = "RESULT_OK"; //성공

    /////////////////////////////////////////////////////////////
    // 전송 인자값 및 데이터 항목
    /////////////////////////////////////////////////////////////

    //요청과 응답
    public static final String PARAM_REQ = "req"; // 요청 종류
    public static final String PARAM_DATA = "data"; // 요청 데이터
    public static final String PARAM_RESULT_CODE = "result_code"; // 응답 결과값

    //요청 코드
    //이벤트 정보 요청
    public static final String REQ_GET_EVENT = "REQ_GET_EVENT";
    //유저 정보 업데이트
    public static final String REQ_SET_PLAYER_INFO = "REQ_SET_PLAYER_INFO";
    //유저 정보 요청
    public static final String REQ_GET_PLAYER_INFO = "REQ_GET_PLAYER_INFO";
    //유저 정보 삭제
    public static final String REQ_DEL_PLAYER_INFO = "REQ_DEL_PLAYER_INFO";
    //북마크 추가 요청
    public static final String REQ_SET_FAVORITE = "REQ_SET_FAVORITE";
    //북마크 목록 요청
    public static final String REQ_GET_FAVORITE_LIST = "REQ_GET_FAVORITE_LIST";
    //북마크 삭제 요청
    public static final String REQ_DEL_FAVORITE = "REQ_DEL_FAVORITE";
    //유저 코멘트 정보 추가
    public static final String REQ_SET_COMMENT = "REQ_SET_COMMENT";
    //유저 코멘트 정보 요청
    public static final String REQ_GET_COMMENT_LIST = "REQ_GET_COMMENT_LIST";
    //업적 정보 추가 요청
    public static final String REQ_ADD_ACHIEVEMENT = "REQ_ADD_ACHIEVEMENT";
    //업적 정보 요청
    public static final String REQ_GET_ACHIEVEMENT = "REQ_GET_ACHIEVEMENT";
    //업적 전체 정보 전송
    public static final String REQ_SET_ACHIEVEMENT = "REQ_SET_ACHIEVEMENT";



    //실시간 랭킹 정보 등록 요청
    public static final String REQ_SET_WEEKLY_SCORE = "REQ_SET_WEEKLY_SCORE";

    //주간 랭킹 우승자 정보 등록
    public static final String REQ_SET_WEEKLY_WINNER_INFO = "REQ_SET_WEEKLY_WINNER_INFO";

    //오류 응답
    public static final String REQ_ERROR = "REQ_ERROR";

    //한주간에 체크된 랭킹 정보를 얻기
    public static final String REQ_GET_WEEKLY_RANK_INFO = "REQ_GET_WEEKLY_RANK_INFO";
    //현재 적용되고 있는 랭킹 정보를 얻기
    public static final String REQ_GET_CURRENT_WEEKLY_RANK_INFO = "REQ_GET_CURRENT_WEEKLY_RANK_INFO";

    //프로필 방문 카운트 증가
    public static final String REQ_SET_VISIT_COUNT = "REQ_SET_VISIT_COUNT";
    //프로필 방문 카운트 요청
    public static final String REQ_GET_VISIT_COUNT = "REQ_GET_VISIT_COUNT";

    /////////////////////////////////////////////////////////////
    // 전송 인자값 및 데이터 항목
    /////////////////////////////////////////////////////////////
    public static final String PARAM_PLAYER_ID = "player_id"; // 개인 player_id
    public static final String PARAM_FROM_PLAYER_ID = "from_player_id"; // 대상 player_id
    public static final String PARAM_COMMENT = "comment"; // 등록할 코멘트 문자열
    public static final String PARAM_PLAYER = "player"; // 유저 정보
    public static final String PARAM_DATE = "date"; // 최신 날짜 정보
    public static final String PARAM_ACHIEVEMENT = "achievement"; // 등록할 업적 정보
    public static final String PARAM_WEEKLY_SCORE = "weekly_score"; // 등록할 주간 점수
    public static final String PARAM_NO = "no"; // 이 no 이후로 새롭게 추가된 weekly_ranking_info 를 요청하는 용도로 사용
    public static final String PARAM_WINNER_INFO = "winner_info"; // 등록할 우승자 정보
}
