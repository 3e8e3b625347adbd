package com.lantatix.util;

/**
 * Base64 decoding of server answers (standard alphabet; line breaks and other non-alphabet
 * characters are skipped).
 */
public class Base64 {

    public static byte[] decode(String data) {
        if (data == null) return new byte[0];
        return java.util.Base64.getMimeDecoder().decode(data.trim());
    }
}
