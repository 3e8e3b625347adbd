package com.lantatix.finead.data;

import com.lantatix.finead.loader.FineADLoader;

/**
 * Why an ad request ended without an ad. Codes: 1 no ad, 2 timeout, 3 no ad config for the placement,
 * 4 bad request, 5 network error, 6 ads are off (full version), 7 no view to show the ad in,
 * 8 no ad is ready to show, 9 broken ad script, 10 not loaded.
 */
public class FineADError {
    public static final int ERROR_NO_AD = 1;
    public static final int ERROR_TIMEOUT = 2;
    public static final int ERROR_NO_CONFIG = 3;
    public static final int ERROR_BAD_REQUEST = 4;
    public static final int ERROR_NETWORK = 5;
    public static final int ERROR_AD_OFF = 6;
    public static final int ERROR_NO_CONTAINER = 7;
    public static final int ERROR_NOT_READY = 8;

    public FineADLoader fineADLoader;
    public int errorCode;
    public String errorMessage;

    public FineADLoader getFineADLoader() {
        return fineADLoader;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        if (errorMessage != null) return errorMessage;
        String platform = fineADLoader == null ? "" : "[" + fineADLoader.mPlatformCode + "] ";
        switch (errorCode) {
            case ERROR_NO_AD: return platform + "no ad";
            case ERROR_TIMEOUT: return platform + "timeout";
            case ERROR_NO_CONFIG: return platform + "no ad config";
            case ERROR_BAD_REQUEST: return platform + "bad request";
            case ERROR_NETWORK: return platform + "network error";
            case ERROR_AD_OFF: return platform + "ads are off";
            case ERROR_NO_CONTAINER: return platform + "no ad view";
            case ERROR_NOT_READY: return platform + "no ad ready";
            default: return platform + "error " + errorCode;
        }
    }

    @Override
    public String toString() {
        return "FineADError{" + errorCode + ", " + getErrorMessage() + "}";
    }

    public static class Builder {
        public FineADLoader fineADLoader;
        public int errorCode = ERROR_NO_AD;
        public String errorMessage;

        public Builder setFineADLoader(FineADLoader loader) {
            this.fineADLoader = loader;
            return this;
        }

        public Builder setErrorCode(int code) {
            this.errorCode = code;
            return this;
        }

        public Builder setErrorMessage(String message) {
            this.errorMessage = message;
            return this;
        }

        public FineADError build() {
            FineADError error = new FineADError();
            error.fineADLoader = fineADLoader;
            error.errorCode = errorCode;
            error.errorMessage = errorMessage;
            return error;
        }
    }
}
