/*
 * Handles the unload MRAID command by calling the controller's unload and always returning null,
 * so no error is reported; the JSON params and the pause flag are ignored.
 */
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.SdkError;

import org.json.JSONObject;

/**
 * unload command is called when the WebView should be unloaded
 */
public class UnloadCommand implements MraidCommand {

    @Override
    @Nullable
    public SdkError execute(JSONObject params,
                          MraidController controller,
                          boolean isPauseRequired) {
        controller.unload();
        return null;
    }

    @Override
    public boolean isAsync() {
        // Returns false, where PlayVideoCommand returns true.
        return false;
    }

    @Override
    public String getName() {
        return "unload";
    }
}
