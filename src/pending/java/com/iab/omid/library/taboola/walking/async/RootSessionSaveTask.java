/*
 * doInBackground turns d into a string unless the utils check c.h(d, b.a()) holds. onPostExecute
 * then hands a non-empty result, with e, to the state publisher of each registered ad session
 * whose id is in c_3.
 */
package com.iab.omid.library.taboola.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class RootSessionSaveTask extends a_2 {
    public RootSessionSaveTask(b.b_2 sessionContext, final HashSet<String> sessionIds, final JSONObject state, final long timestamp) {
        super(sessionContext, sessionIds, state, timestamp);
    }

    @Override
    public String doInBackground(Object... objs) {
        // When the check holds, null is returned, so onPostExecute saves nothing.
        if (com.iab.omid.library.taboola.utils.c.h(d, b.a())) {
            return null;
        }
        b.a(d);
        return d.toString();
    }

    @Override
    public void onPostExecute(final String result) {
        // isEmpty is true for null and "", and super.onPostExecute runs either way.
        if (!TextUtils.isEmpty(result)) {
            saveToSessions(result);
        }
        super.onPostExecute(result);
    }

    private void saveToSessions(final String context) {
        final com.iab.omid.library.taboola.internal.c sessionManager = com.iab.omid.library.taboola.internal.c.c();
        // With no session manager, no session receives the result.
        if (sessionManager != null) {
            for (final com.iab.omid.library.taboola.adsession.a_2 adSession : sessionManager.b()) {
                if (c_3.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(context, e);
                }
            }
        }
    }
}
