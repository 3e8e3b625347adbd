package com.ralvarel.english.juso.data;

import java.io.Serializable;

/**
 * One address found by the address search (element "juso" of its XML answer).
 */
public class JusoData implements Serializable {
    public String roadAddr = null;
    public String roadAddrPart1 = null;
    public String roadAddrPart2 = null;
    public String jibunAddr = null;
    public String engAddr = null;
    public String zipNo = null;
    public String admCd = null;
    public String rnMgtSn = null;
    public String bdMgtSn = null;
    public String detBdNmList = null;
}
