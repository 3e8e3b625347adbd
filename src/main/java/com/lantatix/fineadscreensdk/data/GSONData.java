package com.lantatix.fineadscreensdk.data;

import com.google.gson.Gson;

/**
 * Base of the small DTOs that travel as JSON: toString() gives the object's JSON (Gson field names).
 */
public class GSONData {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
