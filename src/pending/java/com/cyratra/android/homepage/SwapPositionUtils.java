package com.cyratra.android.homepage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SwapPositionUtils class contains utility methods for handling item positions
 * and filtering them based on whether they are present in a blacklist array.
 */
public class SwapPositionUtils {
    private static final String TAG = "h";

    /**
     * Checks if a given position is present in the provided blacklist array.
     *
     * @param blackListArray An optional JSON array containing blacklisted positions.
     * @param position       The position to be checked for presence in the blacklist.
     * @return true if the position is present in the blacklist, false otherwise.
     */
    public static boolean isPositionBlacklisted(@Nullable JSONArray blackListArray, int position) {
        if (blackListArray == null) {
            return false;
        }

        for (int counter = 0; counter < blackListArray.length(); counter++) {
            try {
                Integer blackItem = blackListArray.getInt(counter);
                // Unboxed before comparing, so values are compared, not Integer references.
                if (blackItem == position) {
                    // the position is found in the blacklist
                    return true;
                }
            } catch (JSONException e) {
                Logger.e(TAG, String.format("Found invalid position. message - %s, continue to next position", e.getLocalizedMessage()), e);
            }
        }

        // the position is not found in the blacklist
        return false;
    }

    /**
     * There are 2 reasons for not being swappable:
     * (1) when the position is in the BlackList (we have this data through the HomePage config)
     * (2) when the position is < 0
     * <p>
     * if the message has no items, an empty list is returned, meaning nothing is swappable
     *
     * @param message A message representing the object to be parsed
     * @return return a list containing the valid request positions.
     */
    public static List<Integer> getValidRequestPositionList(@NonNull JSONObject message) {
        return getValidRequestPositionList(message, null);
    }

    /**
     * Returns a list containing all the valid positions in the message's "items" array.
     * A position is considered valid when the position is a non-negative integer, and when
     * it does not appear as one of the values in the blackListArray.
     *
     * @param message        A message representing the object to be parsed
     * @param blackListArray A JSONArray representing a placement's black list.
     * @return The list of all the valid positions for the message.
     */
    @NonNull
    public static List<Integer> getValidRequestPositionList(@NonNull JSONObject message, @Nullable JSONArray blackListArray) {
        // The set drops duplicate positions, so the returned list has no defined order;
        // sortByPositions puts it in ascending order.
        Set<Integer> validPositionList = new HashSet<>();
        int position;
        JSONObject nextValidItem;
        JSONArray messageItems = message.optJSONArray("items");
        if (messageItems != null) {
            for (int counter = 0; counter < messageItems.length(); counter++) {
                nextValidItem = messageItems.optJSONObject(counter);

                if (nextValidItem != null) {
                    // A missing or non-numeric "i" becomes -1 and is rejected along with
                    // negatives. Example: i = 3, 3, -2, 5 with blacklist [5] gives [3].
                    position = nextValidItem.optInt("i", -1);

                    if (position >= 0) {
                        if (!isPositionBlacklisted(blackListArray, position)) {
                            validPositionList.add(position);
                        } else {
                            Logger.w(TAG, String.format("Position is blacklisted , on items for swapping homepage. item= %s for region= %s", nextValidItem, message.optString("region", "NotFound")));
                        }
                    } else {
                        Logger.w(TAG, String.format("Found negative/not a number position, on items for swapping homepage. item= %s for region= %s", nextValidItem, message.optString("region", "NotFound")));
                    }
                }
            }
        }
        return new ArrayList<>(validPositionList);
    }

    /**
     * Sorts a list of positions based on their relative order.
     *
     * @param positions A List<Integer> containing the positions to be sorted.
     * @return A List<Integer> with the sorted positions.
     */
    @NonNull
    public static List<Integer> sortByPositions(List<Integer> positions) {
        // Sorts the given list in place and returns that same list. Null or empty input gives a
        // new empty list.
        if (positions == null || positions.size() == 0) {
            // If the list is not valid, return an empty list to avoid issues.
            return new ArrayList<>();
        }
        Collections.sort(positions, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // == compares references only; equals catches equal values held in distinct
                // Integer objects. Example: [5, 1, 3] becomes [1, 3, 5].
                if (o1 == o2 || o1.equals(o2)) {
                    return 0;
                } else if (o1 > o2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        return positions;
    }
}
