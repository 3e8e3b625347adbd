package com.ralvarel.english.client;

/**
 * 서버로부터의 수신 응답을 처리하기 위한 callback
 */
public abstract class ResponseCallback {
    public void onResult(ClientResponse mResponse){};
}
