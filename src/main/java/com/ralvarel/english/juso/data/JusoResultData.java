package com.ralvarel.english.juso.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of the address search: paging, error code ("0" when fine) and the addresses.
 * Empty when the request failed.
 */
public class JusoResultData implements Serializable {
    public int totalCount = 0;
    public int currentPage = 0;
    public int countPerPage = 0;
    public String errorCode = null;
    public String errorMessage = null;
    public ArrayList<JusoData> juso = new ArrayList<JusoData>();

    /** The search answered without error ("0"); an empty or failed answer is not OK. */
    public boolean isOK() {
        return "0".equals(errorCode);
    }
}
