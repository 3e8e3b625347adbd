package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherDetailContentView;

/**
 * Binding of one place's page of the weather screen: the scrolling detail content.
 */
public final class FragmentWeatherDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WeatherDetailContentView weatherDetailContent;

  private FragmentWeatherDetailBinding(@NonNull FrameLayout rootView, @NonNull WeatherDetailContentView weatherDetailContent) {
    this.rootView = rootView;
    this.weatherDetailContent = weatherDetailContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_fragment_weather_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.weather_detail_content;
      WeatherDetailContentView weatherDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailContent == null) {
        break missingId;
      }

      return new FragmentWeatherDetailBinding((FrameLayout) rootView, weatherDetailContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
