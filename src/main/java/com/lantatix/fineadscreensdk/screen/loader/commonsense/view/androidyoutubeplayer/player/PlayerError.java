package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player;

/**
 * Errors the embedded player reports (codes of the iframe player API).
 */
public enum PlayerError {
    UNKNOWN, INVALID_PARAMETER_IN_REQUEST, HTML_5_PLAYER, VIDEO_NOT_FOUND, VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER;

    /** Maps an iframe API error code (2, 5, 100, 101/150) to a PlayerError. */
    public static PlayerError fromCode(String code) {
        if ("2".equals(code)) {
            return INVALID_PARAMETER_IN_REQUEST;
        } else if ("5".equals(code)) {
            return HTML_5_PLAYER;
        } else if ("100".equals(code)) {
            return VIDEO_NOT_FOUND;
        } else if ("101".equals(code) || "150".equals(code)) {
            return VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER;
        }
        return UNKNOWN;
    }
}
