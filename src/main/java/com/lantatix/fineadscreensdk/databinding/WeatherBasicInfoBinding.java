/*
 * Gives typed access to the nine views of the fassdk_view_screen_weather_basic_info2 layout: a
 * LinearLayout, a LottieAnimationView and seven text views, two of them AppCompatTextView. inflate
 * builds the tree, optionally attaches it to a parent, and hands the root to bind. bind resolves
 * each ID under the root in a fixed order and constructs the binding only if all nine are found;
 * otherwise it throws a NullPointerException naming the first missing ID. The fields are final and
 * set once, so the binding reflects the view tree it was built from.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.fineadscreensdk.R;

/**
 * Holds no state beyond the final view references, so a new binding is needed for each inflated or
 * bound tree.
 */
public final class WeatherBasicInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llTemperatureContainer;

    /**
     * A Lottie view, so the layout must declare LottieAnimationView for lottie_weather_icon or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LottieAnimationView lottieWeatherIcon;

    @NonNull
    public final TextView tvWeatherMaxTemperature;

    @NonNull
    public final TextView tvWeatherMinTemperature;

    @NonNull
    public final TextView tvWeatherSensibleTemperature;

    /**
     * Typed as AppCompatTextView rather than TextView, so AppCompat-specific text methods are
     * available without a cast; the layout's class for this ID must match.
     */
    @NonNull
    public final AppCompatTextView tvWeatherTemperature;

    @NonNull
    public final TextView tvWeatherTemperatureCompare;

    @NonNull
    public final AppCompatTextView tvWeatherTemperatureUnit;

    @NonNull
    public final TextView tvWeatherText;

    /**
     * Assigns the references unchecked; only bind verifies that each one exists.
     */
    public WeatherBasicInfoBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull LinearLayout llTemperatureContainer,
                                    @NonNull LottieAnimationView lottieWeatherIcon,
                                    @NonNull TextView tvWeatherMaxTemperature,
                                    @NonNull TextView tvWeatherMinTemperature,
                                    @NonNull TextView tvWeatherSensibleTemperature,
                                    @NonNull AppCompatTextView tvWeatherTemperature,
                                    @NonNull TextView tvWeatherTemperatureCompare,
                                    @NonNull AppCompatTextView tvWeatherTemperatureUnit,
                                    @NonNull TextView tvWeatherText) {
        this.rootView = rootView;
        this.llTemperatureContainer = llTemperatureContainer;
        this.lottieWeatherIcon = lottieWeatherIcon;
        this.tvWeatherMaxTemperature = tvWeatherMaxTemperature;
        this.tvWeatherMinTemperature = tvWeatherMinTemperature;
        this.tvWeatherSensibleTemperature = tvWeatherSensibleTemperature;
        this.tvWeatherTemperature = tvWeatherTemperature;
        this.tvWeatherTemperatureCompare = tvWeatherTemperatureCompare;
        this.tvWeatherTemperatureUnit = tvWeatherTemperatureUnit;
        this.tvWeatherText = tvWeatherText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, otherwise addView throws a
     * NullPointerException.
     */
    @NonNull
    public static WeatherBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root, not the
        // parent, which is what bind needs to find the IDs and cast the root.
        View root = inflater.inflate(R.layout.fassdk_view_screen_weather_basic_info2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherBasicInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, skipping the
        // constructor, with id still holding the ID that failed.
        missingId: {
            // The search order decides which view is named when several are missing: a layout
            // lacking both tv_weather_text and ll_temperature_container reports
            // ll_temperature_container, since it is checked first.
            id = R.id.ll_temperature_container;
            LinearLayout llTemperatureContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTemperatureContainer == null) {
                break missingId;
            }

            id = R.id.lottie_weather_icon;
            LottieAnimationView lottieWeatherIcon = ViewBindings.findChildViewById(rootView, id);
            if (lottieWeatherIcon == null) {
                break missingId;
            }

            id = R.id.tv_weather_max_temperature;
            TextView tvWeatherMaxTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherMaxTemperature == null) {
                break missingId;
            }

            id = R.id.tv_weather_min_temperature;
            TextView tvWeatherMinTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherMinTemperature == null) {
                break missingId;
            }

            id = R.id.tv_weather_sensible_temperature;
            TextView tvWeatherSensibleTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherSensibleTemperature == null) {
                break missingId;
            }

            // A view found under this ID but declared as a plain TextView throws
            // ClassCastException here instead of reaching the null check.
            id = R.id.tv_weather_temperature;
            AppCompatTextView tvWeatherTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherTemperature == null) {
                break missingId;
            }

            id = R.id.tv_weather_temperature_compare;
            TextView tvWeatherTemperatureCompare = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherTemperatureCompare == null) {
                break missingId;
            }

            id = R.id.tv_weather_temperature_unit;
            AppCompatTextView tvWeatherTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherTemperatureUnit == null) {
                break missingId;
            }

            id = R.id.tv_weather_text;
            TextView tvWeatherText = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherText == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new WeatherBasicInfoBinding((ConstraintLayout) rootView, llTemperatureContainer,
                    lottieWeatherIcon, tvWeatherMaxTemperature, tvWeatherMinTemperature,
                    tvWeatherSensibleTemperature, tvWeatherTemperature, tvWeatherTemperatureCompare,
                    tvWeatherTemperatureUnit, tvWeatherText);
        }
        // getResourceName turns the numeric ID into a package:id/entry name for the message and
        // throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
