package com.ralvarel.english.client.data;

import java.io.Serializable;

/**
 * <pre>
 * 이벤트 당첨자 리스트에 필요한 정보를 가지고 있는 Data Class
 * </pre>
 */
public class WinnerInfoData implements Serializable {

    public String player_id = null; // Winner 고유번호
    public String player_name = null; // Winner 닉네임
    public String address = null; // Winner 주소
    public String address_detail = null; // Winner 상세주소
    public String phone = null; // Winner 전화번호

    /**
     * 당첨하여 받은 선물
     */
    private String gift = null;

    /**
     * This int identifier is separate from player_id. Like the other fields, it keeps its default
     * of 0 or null until assigned.
     */
    public int no = 0; // Winner 고유번호
    public long rank = 0; // 당첨한 순위
    public long register_date = 0; //등록날짜

    /**
     * 당첨하여 받은 선물 Get 메소드
     * @return 당첨하여 받은 선물
     */
    public String getGift()
    {
        return gift;
    }

    /**
     * 당첨하여 받은 선물 Set 메소드
     * @param gift 당첨하여 받은 선물 문자열
     */
    public void setGift(String gift)
    {
        // gift is the only field kept behind accessors. All other fields are public.
        this.gift = gift;
    }

}
