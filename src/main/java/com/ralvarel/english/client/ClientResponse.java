/*
 * Turns a JSON reply, whether from the server or built by ClientManager.sendError, into an op
 * code, a result code and typed result data. Every constructor runs parse. With JSON, parse reads
 * req and result_code and picks a Gson target type from the op code; the code-only constructors
 * keep the values they were given. The current weekly rank reply is also written to the database,
 * and ClientManager.doGetCurrentWeeklyRankInfo reads it back on later calls.
 */
package com.ralvarel.english.client;

import android.content.Context;

import com.lantatix.util.LogUtil;
import com.ralvarel.english.client.data.AchievementList;
import com.ralvarel.english.client.data.CommentData;
import com.ralvarel.english.client.data.EventData;
import com.ralvarel.english.client.data.FavoriteData;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.client.data.RankData;
import com.ralvarel.english.client.data.WeeklyRankInfo;
import com.ralvarel.english.client.data.WeeklyRankInfoList;
import com.ralvarel.english.db.AppDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FSE 서버와 통신하기 위한 Response 수신 데이터
 */
public class ClientResponse {

    public Context context;
    public JSONObject responseJson;

    /**
     * Stays in effect when the JSON constructor is given null, so such a response is not OK.
     */
    public String resultCode = ServiceConfig.ERROR_INVALID_RESPONSE;
    public Object resultData = null;
    public String opCode = null;


    public ClientResponse(Context context, JSONObject json)
    {
        this.context = context;
        this.responseJson = json;
        parse();
    }

    /**
     * Used for local results such as cached data or rejected input. With responseJson null, parse
     * returns at once and opCode stays null.
     */
    public ClientResponse(Context context, String resultCode)
    {
        this.context = context;
        this.responseJson = null;
        this.resultCode = resultCode;
        parse();
    }

    public ClientResponse(Context context, String resultCode, Object resultData)
    {
        this.context = context;
        this.responseJson = null;
        this.resultCode = resultCode;
        this.resultData = resultData;
        parse();
    }

    /**
     * 수신데이터 처리
     */
    public final void parse()
    {
        try {
            if(responseJson == null)
                return;

            // opt yields null for a missing key, which leaves resultCode null and isOK false. A
            // non-string value makes the cast throw and ends in ERROR_INVALID_RESPONSE.
            opCode = (String) responseJson.opt(ServiceConfig.PARAM_REQ);
            resultCode = (String) responseJson.opt(ServiceConfig.PARAM_RESULT_CODE);

            // Op codes are matched ignoring case. Data is decoded whatever the result code, so
            // when a matching op has no data field, get throws and the server's code is replaced
            // by ERROR_INVALID_RESPONSE. Ops with no branch, such as REQ_DEL_PLAYER_INFO,
            // REQ_SET_VISIT_COUNT or REQ_ERROR, leave resultData null.
            if(ServiceConfig.REQ_GET_EVENT.equalsIgnoreCase(opCode))
            {
                Gson gson = new Gson();
                resultData = gson.fromJson(responseJson.get(ServiceConfig.PARAM_DATA).toString(), EventData.class);
            }
            else if(ServiceConfig.REQ_GET_WEEKLY_RANK_INFO.equalsIgnoreCase(opCode))
            {
                Gson gson = new Gson();
                resultData = gson.fromJson(responseJson.get(ServiceConfig.PARAM_DATA).toString(), WeeklyRankInfoList.class);
            }
            else if(ServiceConfig.REQ_GET_CURRENT_WEEKLY_RANK_INFO.equalsIgnoreCase(opCode))
            {
                // data holds an array, read through getString as text and parsed again. Only
                // element 0 is used, and an empty array makes get(0) throw, giving
                // ERROR_INVALID_RESPONSE.
                JSONArray dataList = new JSONArray(responseJson.getString(ServiceConfig.PARAM_DATA));
                Gson gson = new Gson();
                resultData = gson.fromJson(dataList.get(0).toString(), WeeklyRankInfo.class);

                //최신 랭킹정보는 한번 가져오고나면 디비에 캐시해서 재활용
                try{
                    // Caching errors are caught here, so they are only logged and leave the result
                    // code and data unchanged.
                    AppDatabase.getDatabase(context).setCurrentWeeklyRankInfo((WeeklyRankInfo) resultData);
                }catch(Exception e){
                    LogUtil.printStackTrace(e);
                }
            }
            else if(ServiceConfig.REQ_SET_ACHIEVEMENT.equalsIgnoreCase(opCode)
                    || ServiceConfig.REQ_GET_ACHIEVEMENT.equalsIgnoreCase(opCode)
                    || ServiceConfig.REQ_ADD_ACHIEVEMENT.equalsIgnoreCase(opCode))
            {
                Gson gson = new Gson();
                resultData = gson.fromJson(responseJson.get(ServiceConfig.PARAM_DATA).toString(), AchievementList.class);
            }
            else if(ServiceConfig.REQ_GET_PLAYER_INFO.equalsIgnoreCase(opCode)
                || ServiceConfig.REQ_SET_PLAYER_INFO.equalsIgnoreCase(opCode))
            {
                Gson gson = new Gson();
                resultData = gson.fromJson(responseJson.get(ServiceConfig.PARAM_DATA).toString(), PlayerData.class);
            }
            else if(ServiceConfig.REQ_SET_FAVORITE.equalsIgnoreCase(opCode)
                    || ServiceConfig.REQ_GET_FAVORITE_LIST.equalsIgnoreCase(opCode)
                    || ServiceConfig.REQ_DEL_FAVORITE.equalsIgnoreCase(opCode))
            {
                JSONArray dataList;
                Type listType;
                Gson gson;
                // Set and delete replies are decoded as the full favorite list, the same as the
                // list request.
                listType = new TypeToken<ArrayList<FavoriteData>>(){}.getType();
                gson = new Gson();
                dataList = new JSONArray(responseJson.getString(ServiceConfig.PARAM_DATA));
                resultData = gson.fromJson(dataList.toString(), listType);
            }
            else if(ServiceConfig.REQ_SET_COMMENT.equalsIgnoreCase(opCode)
                    || ServiceConfig.REQ_GET_COMMENT_LIST.equalsIgnoreCase(opCode))
            {
                JSONArray dataList;
                Type listType;
                Gson gson;
                listType = new TypeToken<ArrayList<CommentData>>(){}.getType();
                gson = new Gson();
                dataList = new JSONArray(responseJson.getString(ServiceConfig.PARAM_DATA));
                resultData = gson.fromJson(dataList.toString(), listType);
            }
            else if(ServiceConfig.REQ_GET_VISIT_COUNT.equalsIgnoreCase(opCode))
            {
                Gson gson = new Gson();
                // The data value is read as one number; for example, 12 becomes Integer 12.
                resultData = gson.fromJson(responseJson.get(ServiceConfig.PARAM_DATA).toString(), Integer.class);
            }
            else if(ServiceConfig.REQ_SET_WEEKLY_SCORE.equalsIgnoreCase(opCode))
            {
                Gson gson = new Gson();
                resultData = gson.fromJson(responseJson.get(ServiceConfig.PARAM_DATA).toString(), RankData.class);
            }
        } catch (Exception e) {
            // Any failure replaces the result code, even one the server sent as OK; resultData
            // keeps whatever it held before the failing step.
            resultCode = ServiceConfig.ERROR_INVALID_RESPONSE;
            LogUtil.printStackTrace(e);
        }
    }

    public String getOP()
    {
        return opCode;
    }

    public String getResultCode()
    {
        return resultCode;
    }

    public Object getResultData()
    {
        return resultData;
    }

    public boolean isOK()
    {
        // Compares against RESULT_OK ignoring case; a null resultCode gives false.
        if( ServiceConfig.RESULT_OK.equalsIgnoreCase(resultCode))
            return true;

        return false;
    }
}
