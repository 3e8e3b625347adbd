/*
 * Checks a playVideo MRAID request and passes its url to the controller with the pause flag. It
 * returns an SdkError with code 1009 when the request has no nested params object or no url.
 */
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.SdkError;

import org.json.JSONObject;

/**
 * playVideo command is called when some action should trigger the playing of an internal video.
 */
public class PlayVideoCommand implements MraidCommand {

    @Override
    @Nullable
    public SdkError execute(JSONObject params,
                            MraidController controller,
                            boolean isPauseRequired) {
        params = params.optJSONObject("params");
        if (params == null) {
            return new SdkError(1009, "Invalid MRAID command for playVideo event");
        }
        // The null fallback makes a missing "url" key come back as null, so that case falls
        // through to the error below instead of playing a bogus url.
        String url = params.optString("url", null);
        if (url != null) {
            controller.playVideo(url, isPauseRequired);
            return null;
        }
        return new SdkError(1009, "Invalid MRAID Url for playVideo event");
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public String getName() {
        return "playVideo";
    }
}
