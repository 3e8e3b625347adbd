/*
 * Builds one JSON request per server operation, sends it as a single form field in an asynchronous
 * HTTP POST, and returns each outcome to a ResponseCallback as a ClientResponse. Each do/get/add
 * method fills a ClientRequest with a req code and its arguments, then calls sendRequest.
 * sendRequest checks connectivity, encodes the payload with ClientRequest.getParam and posts it. A
 * success body goes through reportResponse to handleResponse, which reverses the encoding and
 * wraps the JSON. Network, encoding and decoding failures go through sendError, which builds a
 * REQ_ERROR response, so callers read failures with the same object type as successes. The stored
 * context serves connectivity checks, responses, the database cache and the ad configuration
 * lookup.
 */
package com.ralvarel.english.client;

import android.content.Context;
import android.text.TextUtils;

import com.lantatix.finead.config.FineADConfig;
import com.lantatix.util.Base64;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.client.data.AchievementData;
import com.ralvarel.english.client.data.AchievementList;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.client.data.WeeklyRankInfo;
import com.ralvarel.english.client.data.WinnerInfoData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * FSE 서비스 서버와 통신하기 위한 클라이언트
 */

public class ClientManager {

    /**
     * Context used for connectivity checks, ClientResponse construction, database access and the
     * ad configuration lookup; set once per instance by the constructor.
     */
    public Context context;

    public static ClientManager instance;

    /**
     * Lazy singleton: only the context passed on the first call is kept, and later calls return
     * that same instance and ignore their argument.
     */
    public static ClientManager getInstance(Context context)
    {
        if(instance == null) {
            instance = new ClientManager(context);
        }

        return instance;
    }


    /**
     * Public, so callers can also build separate instances that do not share the singleton's
     * context.
     */
    public ClientManager(Context context)
    {
        this.context = context;
    }




    /**
     * SET_FAVORITE 요청
     * 성공시 RESULT_OK
     *
     * @param myPlayerId player_id
     * @param targetPlayerId 대상 player_id
     */
    public void doAddFavorite(String myPlayerId, String targetPlayerId, ResponseCallback mCallback)
    {
        // The target goes under from_player_id. ClientResponse parses the reply's data as an
        // ArrayList of FavoriteData, the same as for the list and delete requests.
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_SET_FAVORITE);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);
        request.set(ServiceConfig.PARAM_FROM_PLAYER_ID, targetPlayerId);

        sendRequest(request, mCallback);
    }

    /**
     * DEL_FAVORITE 요청
     * 성공시 RESULT_OK
     *
     * @param myPlayerId player_id
     * @param targetPlayerId 대상 player_id
     */
    public void doDelFavorite(String myPlayerId, String targetPlayerId, ResponseCallback mCallback)
    {
        // Same fields as doAddFavorite; only the req code differs, so the server tells add from
        // delete by that code alone.
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_DEL_FAVORITE);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);
        request.set(ServiceConfig.PARAM_FROM_PLAYER_ID, targetPlayerId);

        sendRequest(request, mCallback);
    }

    /**
     * GET_FAVORITE_LIST 요청
     * 성공시 ClientResponse.isOK() == true
     * 결과데이터 : ArrayList - ClientResponse.getResultData()
     *
     * @param myPlayerId player_id
     */
    public void doGetFavorite(String myPlayerId, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_GET_FAVORITE_LIST);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);

        sendRequest(request, mCallback);
    }

    /**
     * SET_COMMENT 요청
     * 성공시 RESULT_OK
     *
     * @param myPlayerId player_id
     * @param targetPlayerId 대상 player_id
     * @param comment 저장 comment
     */
    public void doAddComment(String myPlayerId, String targetPlayerId, String comment, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_SET_COMMENT);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);
        request.set(ServiceConfig.PARAM_FROM_PLAYER_ID, targetPlayerId);
        request.set(ServiceConfig.PARAM_COMMENT, comment);
        // The device clock in milliseconds since the epoch is stored as a JSON number, so the
        // server receives whatever time the device reports.
        request.set(ServiceConfig.PARAM_DATE, System.currentTimeMillis());

        sendRequest(request, mCallback);
    }

    /**
     * GET_COMMENT_LIST 요청
     * 성공시 ClientResponse.isOK() == true
     * 결과데이터 : ArrayList - ClientResponse.getResultData()
     *
     * @param myPlayerId player_id
     */
    public void doGetComment(String myPlayerId, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_GET_COMMENT_LIST);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);

        sendRequest(request, mCallback);
    }


    /**
     * GET_PLAYER_INFO 요청
     * 성공시 ClientResponse.isOK() == true
     * 결과데이터 : PlayerData - ClientResponse.getResultData()
     *
     * @param myPlayerId player_id
     */
    public void doGetPlayerInfo(String myPlayerId, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_GET_PLAYER_INFO);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);

        sendRequest(request, mCallback);
    }

    /**
     * SET_PLAYER_INFO 요청
     * 성공시 ClientResponse.isOK() == true
     * 결과데이터 : PlayerData - ClientResponse.getResultData()
     *
     * @param player Player 정보
     */
    public void doUpdatePlayerInfo(PlayerData player, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_SET_PLAYER_INFO);
        // The whole PlayerData is serialized by Gson into a string and stored as a string value,
        // so the server receives JSON text nested inside the payload JSON rather than a nested
        // object.
        Gson gson = new Gson();
        String jsonScore = gson.toJson(player);
        request.set(ServiceConfig.PARAM_PLAYER, jsonScore);

        sendRequest(request, mCallback);
    }

    /**
     * GET_ACHIEVEMENT 요청
     * 성공시 ClientResponse.isOK() == true
     * 결과데이터 : AchievementList - ClientResponse.getResultData()
     *
     * @param myPlayerId player_id
     */
    public void doGetUserAchievement(String myPlayerId, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_GET_ACHIEVEMENT);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);

        sendRequest(request, mCallback);
    }

    /**
     * SET_ACHIEVEMENT 요청
     * 성공시 ClientResponse.isOK() == true
     * 결과데이터 : AchievementList - ClientResponse.getResultData()
     *
     * @param achievementList 업적 목록
     */
    public void doUpdateUserAchievement(AchievementList achievementList, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_SET_ACHIEVEMENT);
        // Same nesting as for PlayerData: the achievement list travels as serialized JSON text
        // under the achievement key.
        Gson gson = new Gson();
        String jsonScore = gson.toJson(achievementList);
        request.set(ServiceConfig.PARAM_ACHIEVEMENT, jsonScore);

        sendRequest(request, mCallback);
    }

    /**
     * ADD_ACHIEVEMENT 요청
     * 성공시 ClientResponse.isOK() == true
     * 결과데이터 : AchievementList - ClientResponse.getResultData()
     *
     * @param playerId Player ID
     * @param achievementData 업데이트할 업적 데이터
     */
    public void doUnlockAchievement(String playerId, AchievementData achievementData, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_ADD_ACHIEVEMENT);

        request.set(ServiceConfig.PARAM_PLAYER_ID, playerId);
        //전송 전 상태값 초기화
        achievementData.state = 0;

        Gson gson = new Gson();
        String jsonScore = gson.toJson(achievementData);
        request.set(ServiceConfig.PARAM_ACHIEVEMENT, jsonScore);

        sendRequest(request, mCallback);
    }

    /**
     * 현재 사용자 정보 삭제 요청
     *
     * @param myPlayerId player_id
     */
    public void doDelPlayer(String myPlayerId, ResponseCallback mCallback)
    {
        // ClientResponse.parse has no branch for this op, so getResultData stays null and only the
        // result code carries the outcome.
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_DEL_PLAYER_INFO);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);

        sendRequest(request, mCallback);
    }



    /**
     * SET_WEEKLY_SCORE 요청
     * 성공시 ClientResponse.isOK() == true
     * 결과데이터 : RankData - ClientResponse.getResultData()
     */
    public void doSetWeeklyScore(PlayerData player, long weekly_score, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_SET_WEEKLY_SCORE);
        Gson gson = new Gson();
        String jsonScore = gson.toJson(player);
        request.set(ServiceConfig.PARAM_PLAYER, jsonScore);
        // weekly_score is sent as a separate JSON number beside the serialized player, and the
        // reply's data is parsed as RankData.
        request.set(ServiceConfig.PARAM_WEEKLY_SCORE, weekly_score);

        sendRequest(request, mCallback);
    }


    /**
     * SET_WEEKLY_WINNER_INFO 요청
     * 성공시 ClientResponse.isOK() == true
     */
    public void doSendWinnerAddress(WinnerInfoData winnerInfo, ResponseCallback mCallback)
    {
        // A null winner is rejected at once with ERROR_INVALID_PARAM, before any network check,
        // and nothing is sent.
        if(winnerInfo == null)
        {
            mCallback.onResult(new ClientResponse(context, ServiceConfig.ERROR_INVALID_PARAM, null));
            return;
        }
        ClientRequest request = new ClientRequest();
        Gson gson = new Gson();
        String jsonScore = gson.toJson(winnerInfo);
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_SET_WEEKLY_WINNER_INFO);
        request.set(ServiceConfig.PARAM_WINNER_INFO, jsonScore);
        sendRequest(request, mCallback);
    }


    //이벤트 정보 요청 명령
    public void doGetEventInfo(final ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_GET_EVENT);
        sendRequest(request, mCallback);
    }

    //주간 랭킹정보 히스토리
    public void doGetWeeklyRankInfo(int last_no, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_GET_WEEKLY_RANK_INFO);
        // last_no is sent under no; ClientResponse parses the reply's data into a
        // WeeklyRankInfoList.
        request.set(ServiceConfig.PARAM_NO, last_no);
        sendRequest(request, mCallback);
    }

    //현재 적용중인 최신 랭킹정보 확인
    public void doGetCurrentWeeklyRankInfo(ResponseCallback mCallback)
    {
        //최신 랭킹정보는 한번 가져오고나면 디비에 캐시해서 재활용
        WeeklyRankInfo weeklyRanking = AppDatabase.getDatabase(context).getCurrentWeeklyRankInfo();
        // A cached entry answers at once with RESULT_OK and the cached object as result data, with
        // no network access. ClientResponse.parse writes this cache when a
        // REQ_GET_CURRENT_WEEKLY_RANK_INFO reply is decoded, so the first call goes to the server.
        if(weeklyRanking != null)
        {
            mCallback.onResult(new ClientResponse(context, ServiceConfig.RESULT_OK, weeklyRanking));
            return;
        }

        ClientRequest request = new ClientRequest();
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_GET_CURRENT_WEEKLY_RANK_INFO);
        sendRequest(request, mCallback);
    }


    //사용자의 프로필 접속 카운트 확인 API
    public void getAchievementVisitCount(String myPlayerId, ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        // The reply's data is parsed as an Integer; for example, data 7 gives result data 7.
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_GET_VISIT_COUNT);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);
        sendRequest(request, mCallback);
    }

    //사용자의 프로필 접속 시 증가 카운트 요청 API
    public void addAchievementVisitCount(String myPlayerId, String fromPlayerId, final ResponseCallback mCallback)
    {
        ClientRequest request = new ClientRequest();
        // ClientResponse.parse has no branch for this op, so only the result code is meaningful to
        // the callback.
        request.set(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_SET_VISIT_COUNT);
        request.set(ServiceConfig.PARAM_PLAYER_ID, myPlayerId);
        request.set(ServiceConfig.PARAM_FROM_PLAYER_ID, fromPlayerId);
        sendRequest(request, mCallback);
    }


    /**
     * 전송 요청
     *
     * @param mRequest 전송할 요청데이터 (ClientRequest)
     *
     */
    public final void sendRequest(final ClientRequest mRequest, final ResponseCallback callback)
    {
        // Connectivity is checked before the null check. With no network, even a null request gets
        // an ERROR_NETWORK callback; a null request on a working network returns with no callback
        // at all.
        if(NetworkUtil.isConnectNetwork(context) == false)
        {
            sendError(ServiceConfig.ERROR_NETWORK, callback);
            return;
        }

        if(mRequest == null)
            return;

        // A new client is made for each call, so the header and encoding settings below apply to
        // this request only.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The whole payload travels in one form field named param, holding the
        // Base64-then-URL-encoded JSON from getParam; handleResponse undoes the same two layers on
        // replies.
        params.add("param", mRequest.getParam());

        client.addHeader("Cache-Control", "no-cache");
        client.setURLEncodingEnabled(true);
        try
        {
            // Logs the plain JSON from ClientRequest.toString, not the encoded form that is
            // posted.
            LogUtil.e("ClientManager", "doRequest("+ ServiceConfig.getSvcUrl() +") : " + mRequest.toString());
            client.post(ServiceConfig.getSvcUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // If reading the failure body throws, the catch only logs it, so reportError
                    // below still runs.
                    try {
                        LogUtil.e("ClientManager", "onFailure() : " + new String(responseBody, "UTF-8"));
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                    // Every HTTP failure, whatever its status code, reaches the callback as
                    // ERROR_NETWORK; the server's body is only logged.
                    reportError(ClientManager.this,ServiceConfig.ERROR_NETWORK, callback);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The body is read as UTF-8 text before handleResponse; an exception here
                        // turns into ERROR_INVALID_RESPONSE.
                        String response =  new String(responseBody, "UTF-8");
                        reportResponse(ClientManager.this,response, callback);
                    } catch (Exception e) {
                        reportError(ClientManager.this,ServiceConfig.ERROR_INVALID_RESPONSE, callback);
                        LogUtil.printStackTrace(e);
                    }
                }



            });
        }
        catch(Exception e){
            // Exceptions thrown while setting up the post are reported at once as ERROR_NETWORK.
            LogUtil.printStackTrace(e);
            sendError(ServiceConfig.ERROR_NETWORK, callback);
        }
    }


    /**
     * 오류가 발생했을 때 처리
     */
    public final void sendError(String resultCode, ResponseCallback mCallback)
    {
        // Builds an object shaped like a server reply so it passes through the same ClientResponse
        // parsing. REQ_ERROR matches no branch, so resultData stays null, and isOK is false
        // because the code is not RESULT_OK. For example, sendError(ERROR_NETWORK, cb) gives
        // getOP() REQ_ERROR and getResultCode() ERROR_NETWORK.
        JSONObject json = new JSONObject();
        try {
            json.put(ServiceConfig.PARAM_REQ, ServiceConfig.REQ_ERROR);
            json.put(ServiceConfig.PARAM_RESULT_CODE, resultCode);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        mCallback.onResult(new ClientResponse(context, json));
    }

    /**
     * Static wrappers through which the anonymous HTTP handler calls this manager's methods, using
     * ClientManager.this.
     */
    public static void reportError(ClientManager clientManager, String resultCode, ResponseCallback callback) {
clientManager.sendError(resultCode,callback);
    }

    public static void reportResponse(ClientManager clientManager,String response,ResponseCallback callback) {
clientManager.handleResponse(response,callback);
    }

    /**
     * 네트워크 결과처리
     * @param response
     */
    public final void handleResponse(String response, ResponseCallback mCallback)
    {
        String strResponse = null;
        // Null or empty text is rejected before any decoding.
        if(TextUtils.isEmpty(response))
        {
            sendError(ServiceConfig.ERROR_INVALID_RESPONSE, mCallback);
            return;
        }

        try {
            JSONObject json;

            //URL 디코딩 후 Base64 디코딩
            response = URLDecoder.decode(response, "utf-8");

            byte[] b = Base64.decode(response);
            strResponse = new String(b, "UTF-8");

            LogUtil.e("ClientManager", "doReportResult() : " + strResponse);
            json = new JSONObject(strResponse);

            if(mCallback != null)
            {
                // On success, ClientResponse.parse sets the op, the result code and the typed
                // result data, and this method returns before the error report.
                mCallback.onResult(new ClientResponse(context, json));
                return;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // Reached when decoding or JSON parsing threw.
        sendError(ServiceConfig.ERROR_INVALID_RESPONSE, mCallback);
    }



    /**
     * Google ADID 가 비활성 상태이면 FineADConfig 의 UUID 를 Player 데이터에 적용.
     * @param myPlayerData
     */
    public PlayerData checkValidMyPlayerID(PlayerData myPlayerData)
    {
        // A null argument is returned unchanged.
        if( myPlayerData != null )
        {
            FineADConfig config = FineADConfig.getInstance(context);
            int adidStatus = config.getGoogleADIDStatus();
            // The configuration's UUID is considered only when the ad ID status is inactive; for
            // any other status the player data stays as it is and only player_id is logged.
            if( adidStatus == FineADConfig.GOOGLE_ADID_STATUS_INACTIVE)
            {
                String uuid = config.getUUID();
                // The comparison ignores case, and nothing changes when player_id already equals
                // the UUID. Otherwise the UUID is written into the uuid field of the same object
                // that is returned, so the caller's object changes in place.
                if( !myPlayerData.player_id.equalsIgnoreCase(uuid) )
                {
                    myPlayerData.uuid = uuid;
                    LogUtil.e("ClientManager", "isLogon user(GOOGLE_ADID_STATUS_INACTIVE) use UUID : " + uuid );
                }
            }
            else
            {
                LogUtil.e("ClientManager", "isLogon user use ADID : " + myPlayerData.player_id );
            }
        }

        //Player 데이터가 아니면 여기서 특별히 해줄 조치가 없음.
        return myPlayerData;
    }
}
