/*
 * Collects request parameters in a JSON object and produces the encoded string that ClientManager
 * posts as its param field. set may be called in any order before getParam, and setting a key
 * again overwrites its earlier value.
 */
package com.ralvarel.english.client;

import android.util.Base64;

import com.lantatix.util.LogUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * FSE 서버와의 통신을 위한 Request 전송 데이터
 */
public class ClientRequest {

    public JSONObject payload;

    public ClientRequest()
    {
        payload = new JSONObject();
    }

    /**
     * 파라미터 적용
     * @param param_code
     * @param value
     */
    public boolean set(String param_code, String value)
    {
        try {
            // Returns false instead of throwing when org.json rejects the entry, such as a null
            // key; ClientManager ignores the return value.
            payload.put(param_code, value);
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    public boolean set(String param_code, boolean value)
    {
        try {
            payload.put(param_code, value);
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    public boolean set(String param_code, int value)
    {
        try {
            payload.put(param_code, value);
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    public boolean set(String param_code, long value)
    {
        try {
            payload.put(param_code, value);
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * 파라미터 확인
     * @param param_code
     */
    public String get(String param_code)
    {
        try {
            // A missing key yields null. A non-string value comes back as its text; for example, a
            // long 5 becomes "5".
            return payload.getString(param_code);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * 파라미터 전용 스트링 리턴 (Base64 인코딩 후 URL 인코딩)
     */
    public String getParam()
    {
        try {
            // The UTF-8 JSON is Base64-encoded with the DEFAULT flag, which wraps lines and ends
            // with a newline. It is then URL-encoded so that +, / and = survive; for example, a
            // tail of "==" plus the newline becomes %3D%3D%0A.
            byte[] b =  payload.toString().getBytes("UTF-8");
            byte[] outByte = Base64.encodeToString(b, Base64.DEFAULT).getBytes("UTF-8");
            return URLEncoder.encode(new String(outByte, "UTF-8"), "UTF-8");
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return null;
    }

    /**
     * 문자열 전용 확인용 리턴
     */
    @Override
    public String toString()
    {
        return payload.toString();
    }
}
