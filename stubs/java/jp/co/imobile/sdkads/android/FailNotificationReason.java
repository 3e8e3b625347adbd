// Stand-in for the i-mobile ad SDK, not served here: only the members ImobileLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback (onFailed).
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    NOT_DELIVERY_AD, NETWORK_NOT_READY, UNKNOWN
}
