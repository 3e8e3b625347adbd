package com.lantatix.finead.data;

import com.lantatix.finead.loader.FineADLoader;

/**
 * A filled ad: the loader (network) that filled it.
 */
public class FineADData {
    public FineADLoader fineADLoader;

    public FineADLoader getFineADLoader() {
        return fineADLoader;
    }

    public String getPlatformCode() {
        return fineADLoader == null ? null : fineADLoader.mPlatformCode;
    }

    public static class Builder {
        public FineADLoader fineADLoader;

        public Builder setFineADLoader(FineADLoader loader) {
            this.fineADLoader = loader;
            return this;
        }

        public FineADData build() {
            FineADData data = new FineADData();
            data.fineADLoader = fineADLoader;
            return data;
        }
    }
}
