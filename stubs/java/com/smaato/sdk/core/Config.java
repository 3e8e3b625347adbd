// Stand-in for the Smaato ad SDK, not served here: only the members SmaatoLoader calls. The
// network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.smaato.sdk.core;

import com.smaato.sdk.core.log.LogLevel;

public class Config {
    public final LogLevel logLevel;
    public final boolean httpsOnly;

    Config(LogLevel logLevel, boolean httpsOnly) {
        this.logLevel = logLevel;
        this.httpsOnly = httpsOnly;
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    public static class ConfigBuilder {
        private LogLevel logLevel = LogLevel.INFO;
        private boolean httpsOnly = false;

        public ConfigBuilder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public ConfigBuilder setHttpsOnly(boolean httpsOnly) {
            this.httpsOnly = httpsOnly;
            return this;
        }

        public Config build() {
            return new Config(logLevel, httpsOnly);
        }
    }
}
