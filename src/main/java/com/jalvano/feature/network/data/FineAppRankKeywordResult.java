package com.jalvano.feature.network.data;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Answer of the keyword ranking: keywords in rank order, each with its rank change since the last
 * ranking (positive up, negative down, 0 same, 999 new).
 */
@Keep
public class FineAppRankKeywordResult {
    public int resultCode;
    public ArrayList<KeywordItem> keywords;

    @Keep
    public static class KeywordItem {
        public String keyword;
        public int rankChange;

        public KeywordItem() {
        }

        public KeywordItem(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getRankChange() {
            return rankChange;
        }

        /** Two items are the same keyword, whatever their rank change. */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof KeywordItem)) return false;
            String other = ((KeywordItem) o).keyword;
            return keyword == null ? other == null : keyword.equals(other);
        }

        @Override
        public int hashCode() {
            return keyword == null ? 0 : keyword.hashCode();
        }

        /** JSON text, as the keyword list is stored. */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
