package com.cyratra.android.homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyratra.android.DebugSettings;
import com.cyratra.android.OverlayView;
import com.cyratra.android.global_components.monitor.MonitorHelper;
import com.cyratra.android.utils.Logger;
import com.cyratra.android.utils.UnswappableViewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The UnswappableViewsManager class is responsible for managing the saving and restoration
 * of views' states, particularly those considered unswappable.
 */
public class UnswappableViewsManager {

    private static final String TAG = "k";

    /**
     * Keyed by the root view's hashCode. Child views are held weakly, but an entry itself stays
     * until clear().
     */
    private final ConcurrentHashMap<Integer, HashMap<WeakReference<View>, JSONObject>> viewStates = new ConcurrentHashMap<>();

    // Overlay views are skipped only when debug mode is on or overlays are added to swapped items
    private boolean shouldSkipView(View view, MonitorHelper monitorConfig) {
        return (DebugSettings.isDebugModeOn() || monitorConfig.shouldAddOverlayToSwappedItems()) && view instanceof OverlayView;
    }

    /**
     * Saves "clickable" and "visibility"; revertViewsState reads them back with the defaults false
     * and VISIBLE.
     */
    public static JSONObject createViewProperties(View view) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("clickable", view.isClickable());
            properties.put("visibility", view.getVisibility());
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
        return properties;
    }

    private void saveChildrenState(View rootView, HashMap<WeakReference<View>, JSONObject> viewState, TextView contentTextView, TextView descriptionTextView, ImageView imageView, MonitorHelper monitorConfig) {
        // rootView must be a ViewGroup, or this cast throws.
        ViewGroup viewGroup = (ViewGroup) rootView;
        int length = viewGroup.getChildCount();
        for (int index = 0; index < length; index++) {

            View view = viewGroup.getChildAt(index);
            if (shouldSkipView(view, monitorConfig)) {
                continue;
            }

            if (view instanceof ViewGroup) {
                // Recurses first, so both the descendants and the group itself can be recorded.
                saveChildrenState(view, viewState, contentTextView, descriptionTextView, imageView, monitorConfig);
            }

            if (UnswappableViewUtil.shouldHandleUnswappableView(view, contentTextView, descriptionTextView, imageView)) {
                viewState.put(new WeakReference<>(view), createViewProperties(view));
            }
        }
    }

    /**
     * Handles saving the state of views, particularly unswappable views, for future restoration.
     *
     * @param rootView           The root view containing the views to be saved.
     * @param contentTextView    The TextView representing the content of the item (can be null).
     * @param descriptionTextView   The TextView representing the cta of the item (can be null)
     * @param imageView          The ImageView representing the thumbnail of the item (can be null)
     * @param monitorConfig      monitor settings deciding whether overlay views are skipped
     */
    public void handleSavingViewsState(View rootView, TextView contentTextView, TextView descriptionTextView, ImageView imageView, MonitorHelper monitorConfig) {
        // Must run before hideUnswappableViews, otherwise the hidden state is what gets saved and
        // restored. Only the first save per hash is kept until clear().
        int viewHashCode = rootView.hashCode();
        // Check if the view state for the provided rootView is already saved
        if (viewStates.containsKey(viewHashCode)) {
            return;
        }

        HashMap<WeakReference<View>, JSONObject> viewState = new HashMap<>();
        saveChildrenState(rootView, viewState, contentTextView, descriptionTextView, imageView, monitorConfig);

        // Save the view state for future restoration
        viewStates.put(viewHashCode, viewState);
    }

    /**
     * Hides unswappable views within the provided root view.
     *
     * @param rootView         The root view containing the views to be checked.
     * @param contentTextView  The TextView representing the content of the item (can be null).
     * @param cTATextView The TextView representing the cta of the item (can be null)
     * @param imageView        The ImageView representing the thumbnail of the item (can be null)
     * @param monitorConfig    monitor settings deciding whether overlay views are skipped
     * @return true if there are unswappable views in the layout, false otherwise.
     */
    public boolean hideUnswappableViews(View rootView, TextView contentTextView, TextView cTATextView, ImageView imageView, MonitorHelper monitorConfig) {
        boolean containsUnswappableViews = false;
        ViewGroup viewGroup = (ViewGroup) rootView;
        int length = viewGroup.getChildCount();
        for (int index = 0; index < length; index++) {

            View view = viewGroup.getChildAt(index);
            if (shouldSkipView(view, monitorConfig)) {
                continue;
            }

            if (view instanceof ViewGroup) {
                boolean childContainsUnswappableViews = hideUnswappableViews(view, contentTextView, cTATextView, imageView, monitorConfig);
                // A child group is hidden as a whole only when its recursive pass reported false
                // and the group itself qualifies.
                if (!childContainsUnswappableViews && UnswappableViewUtil.shouldHandleUnswappableView(view, contentTextView, cTATextView, imageView)) {
                    UnswappableViewUtil.makeViewInvisibleAndNotClickable(view);
                }
                containsUnswappableViews |= childContainsUnswappableViews;
            } else {
                // Check if the view should be handled as an unswappable view
                if (UnswappableViewUtil.shouldHandleUnswappableView(view, contentTextView, cTATextView, imageView)) {
                    UnswappableViewUtil.makeViewInvisibleAndNotClickable(view);
                } else {
                    // Leaves that do not qualify are left as they are and set the result to true.
                    containsUnswappableViews = true;
                }
            }
        }


        return containsUnswappableViews;
    }

    /**
     * Reverts the state of views to their original state, if previously saved.
     *
     * @param rootView The root view containing the views to be restored.
     */
    public void revertViewsState(View rootView) {
        // Looked up by hashCode. The entry is kept after reverting, so calling this again
        // reapplies the same values.
        int viewHashCode = rootView.hashCode();

        // Check if a view state for the provided rootView is saved
        if (!viewStates.containsKey(viewHashCode)) {
            return;
        }

        final HashMap<WeakReference<View>, JSONObject> viewState = viewStates.get(viewHashCode);
        if (viewState == null) {
            return;
        }

        // Iterate through the saved view state and revert each view to its original state
        for (Map.Entry<WeakReference<View>, JSONObject> entry : viewState.entrySet()) {
            WeakReference<View> view = entry.getKey();
            JSONObject viewProperties = entry.getValue();

            boolean isClickable = viewProperties.optBoolean("clickable", false);
            int visibility = viewProperties.optInt("visibility", View.VISIBLE);

            View tempView = view.get();
            // Views that have already been collected are skipped.
            if (tempView == null) {
                continue;
            }

            // Revert the view to its original state
            tempView.setClickable(isClickable);
            tempView.setVisibility(visibility);
        }
    }

    /**
     * Clears the stored views state.
     */
    public void clear() {
        // Drops all saved states, so the next save for any root records fresh values.
        viewStates.clear();
    }

}
