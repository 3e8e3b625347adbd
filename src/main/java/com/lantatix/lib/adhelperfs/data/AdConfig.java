package com.lantatix.lib.adhelperfs.data;

/**
 * Ad settings of the custom ad networks; Dable holds the service id and public key of a Dable
 * channel.
 */
public class AdConfig {

    public class Dable {
        public String service_id;
        public String public_key;
    }
}
