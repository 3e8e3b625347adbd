package com.lantatix.finechubsdk;

import org.junit.rules.ExternalResource;

/** Each test's contents-hub stand-in server as server.chub; stopped and the property cleared after the test. */
public class ContentsHubRule extends ExternalResource {
    private ContentsHubStandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new ContentsHubStandInServer();
        server.start();
        System.setProperty("server.chub", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("server.chub");
    }

    public String baseUrl() {
        return server.baseUrl();
    }
}
