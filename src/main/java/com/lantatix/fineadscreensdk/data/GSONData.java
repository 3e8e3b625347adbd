package com.lantatix.fineadscreensdk.data;

import com.google.gson.Gson;

/**
 * Base of the data objects that travel as JSON: toString gives the object's fields as JSON.
 */
public class GSONData {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
