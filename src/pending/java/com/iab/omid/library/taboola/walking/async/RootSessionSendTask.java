/*
 * Serializes d with no check and passes the string, with e, to method a of the state publisher of
 * each registered ad session whose id is in c_3.
 */
package com.iab.omid.library.taboola.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class RootSessionSendTask extends a_2 {
    public RootSessionSendTask(b.b_2 sessionContext, final HashSet<String> sessionIds, final JSONObject state, final long timestamp) {
        super(sessionContext, sessionIds, state, timestamp);
    }

    @Override
    public String doInBackground(Object... objs) {
        return d.toString();
    }

    @Override
    public void onPostExecute(final String result) {
        // Unlike the save task there is no emptiness test, so every result is published before
        // super.onPostExecute.
        publishToSessions(result);
        super.onPostExecute(result);
    }

    private void publishToSessions(final String context) {
        final com.iab.omid.library.taboola.internal.c sessionManager = com.iab.omid.library.taboola.internal.c.c();
        // A null manager means nothing is published.
        if (sessionManager != null) {
            for (final com.iab.omid.library.taboola.adsession.a_2 adSession : sessionManager.b()) {
                if (c_3.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().a(context, e);
                }
            }
        }
    }
}
