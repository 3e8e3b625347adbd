package com.lantatix.finechubsdk.data;

import java.util.ArrayList;

/** The apps a CPI request answered. */
public class AppAdResponse {
    public ArrayList<Object> appAdArrayList = new ArrayList<>();

    public ArrayList<Object> getAppAdArrayList() {
        return appAdArrayList;
    }
}
