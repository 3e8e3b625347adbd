// Stand-in for the Smaato ad SDK, not served here: only the members SmaatoLoader calls. The
// network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.smaato.sdk.core.log;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR
}
