/*
 * Holds typed references to every view of the standard dust dialog layout, whose root is a
 * NestedScrollView. The layout contains two tab buttons with their labels and dividers, five
 * description and five index text views, a title, and an advisory text with its container. inflate
 * creates the layout and passes its root to bind, and bind can also wrap a view inflated
 * elsewhere. bind resolves the children in a fixed order and either returns a complete instance or
 * throws naming the first ID it could not find. The scroll view field is the root itself, so in an
 * instance built by bind, rootView and scrollWeatherPopupDust refer to one object.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherDustPopupBinding implements ViewBinding {
  /**
   * The root returned by getRoot. When built by bind it is the same NestedScrollView held in
   * scrollWeatherPopupDust.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * The tab buttons are typed as RelativeLayout, so the views found under these IDs must be
   * RelativeLayouts. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnWeatherPopupDustTab1;

  @NonNull
  public final RelativeLayout btnWeatherPopupDustTab2;

  /**
   * The tab dividers are held as plain View, so any view type in the layout satisfies them.
   */
  @NonNull
  public final View dustPopupTabDiv1;

  @NonNull
  public final View dustPopupTabDiv2;

  @NonNull
  public final TextView dustPopupTabText1;

  @NonNull
  public final TextView dustPopupTabText2;

  @NonNull
  public final LinearLayout llWeatherPopupDustWhoAdvisoryContainer;

  /**
   * Not looked up by ID: bind sets it by casting rootView, so it is the same object as rootView.
   */
  @NonNull
  public final NestedScrollView scrollWeatherPopupDust;

  /**
   * The description and index views are numbered 1 to 5 and bound in that order. Each desc field
   * comes from tv_weather_popup_dust_descN and each indices field from
   * tv_weather_popup_dust_indicesN.
   */
  @NonNull
  public final TextView tvWeatherPopupDustDesc1;

  @NonNull
  public final TextView tvWeatherPopupDustDesc2;

  @NonNull
  public final TextView tvWeatherPopupDustDesc3;

  @NonNull
  public final TextView tvWeatherPopupDustDesc4;

  @NonNull
  public final TextView tvWeatherPopupDustDesc5;

  @NonNull
  public final TextView tvWeatherPopupDustIndices1;

  @NonNull
  public final TextView tvWeatherPopupDustIndices2;

  @NonNull
  public final TextView tvWeatherPopupDustIndices3;

  @NonNull
  public final TextView tvWeatherPopupDustIndices4;

  @NonNull
  public final TextView tvWeatherPopupDustIndices5;

  @NonNull
  public final TextView tvWeatherPopupDustTitle;

  @NonNull
  public final TextView tvWeatherPopupDustWhoAdvisory;

  /**
   * Stores all 21 references unchanged. It accepts any scrollWeatherPopupDust, so only instances
   * from bind guarantee that it equals rootView.
   */
  public WeatherDustPopupBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout btnWeatherPopupDustTab1,
      @NonNull RelativeLayout btnWeatherPopupDustTab2, @NonNull View dustPopupTabDiv1,
      @NonNull View dustPopupTabDiv2, @NonNull TextView dustPopupTabText1,
      @NonNull TextView dustPopupTabText2,
      @NonNull LinearLayout llWeatherPopupDustWhoAdvisoryContainer,
      @NonNull NestedScrollView scrollWeatherPopupDust, @NonNull TextView tvWeatherPopupDustDesc1,
      @NonNull TextView tvWeatherPopupDustDesc2, @NonNull TextView tvWeatherPopupDustDesc3,
      @NonNull TextView tvWeatherPopupDustDesc4, @NonNull TextView tvWeatherPopupDustDesc5,
      @NonNull TextView tvWeatherPopupDustIndices1, @NonNull TextView tvWeatherPopupDustIndices2,
      @NonNull TextView tvWeatherPopupDustIndices3, @NonNull TextView tvWeatherPopupDustIndices4,
      @NonNull TextView tvWeatherPopupDustIndices5, @NonNull TextView tvWeatherPopupDustTitle,
      @NonNull TextView tvWeatherPopupDustWhoAdvisory) {
    this.rootView = rootView;
    this.btnWeatherPopupDustTab1 = btnWeatherPopupDustTab1;
    this.btnWeatherPopupDustTab2 = btnWeatherPopupDustTab2;
    this.dustPopupTabDiv1 = dustPopupTabDiv1;
    this.dustPopupTabDiv2 = dustPopupTabDiv2;
    this.dustPopupTabText1 = dustPopupTabText1;
    this.dustPopupTabText2 = dustPopupTabText2;
    this.llWeatherPopupDustWhoAdvisoryContainer = llWeatherPopupDustWhoAdvisoryContainer;
    this.scrollWeatherPopupDust = scrollWeatherPopupDust;
    this.tvWeatherPopupDustDesc1 = tvWeatherPopupDustDesc1;
    this.tvWeatherPopupDustDesc2 = tvWeatherPopupDustDesc2;
    this.tvWeatherPopupDustDesc3 = tvWeatherPopupDustDesc3;
    this.tvWeatherPopupDustDesc4 = tvWeatherPopupDustDesc4;
    this.tvWeatherPopupDustDesc5 = tvWeatherPopupDustDesc5;
    this.tvWeatherPopupDustIndices1 = tvWeatherPopupDustIndices1;
    this.tvWeatherPopupDustIndices2 = tvWeatherPopupDustIndices2;
    this.tvWeatherPopupDustIndices3 = tvWeatherPopupDustIndices3;
    this.tvWeatherPopupDustIndices4 = tvWeatherPopupDustIndices4;
    this.tvWeatherPopupDustIndices5 = tvWeatherPopupDustIndices5;
    this.tvWeatherPopupDustTitle = tvWeatherPopupDustTitle;
    this.tvWeatherPopupDustWhoAdvisory = tvWeatherPopupDustWhoAdvisory;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDustPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false so LayoutInflater returns the dialog root instead of the parent, while the
   * parent still shapes the root's layout params. The explicit addView then attaches the root when
   * requested, which needs a non-null parent.
   */
  @NonNull
  public static WeatherDustPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_dialog_standard_dust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDustPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared exit. A null result breaks out with id still
    // holding that lookup's ID, so the exception names exactly the first missing view. Later
    // lookups are skipped, so a layout lacking several IDs reports only one per call.
    missingId: {
      id = R.id.btn_weather_popup_dust_tab1;
      RelativeLayout btnWeatherPopupDustTab1 = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherPopupDustTab1 == null) {
        break missingId;
      }

      id = R.id.btn_weather_popup_dust_tab2;
      RelativeLayout btnWeatherPopupDustTab2 = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherPopupDustTab2 == null) {
        break missingId;
      }

      id = R.id.dust_popup_tab_div_1;
      View dustPopupTabDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (dustPopupTabDiv1 == null) {
        break missingId;
      }

      id = R.id.dust_popup_tab_div_2;
      View dustPopupTabDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (dustPopupTabDiv2 == null) {
        break missingId;
      }

      id = R.id.dust_popup_tab_text_1;
      TextView dustPopupTabText1 = ViewBindings.findChildViewById(rootView, id);
      if (dustPopupTabText1 == null) {
        break missingId;
      }

      id = R.id.dust_popup_tab_text_2;
      TextView dustPopupTabText2 = ViewBindings.findChildViewById(rootView, id);
      if (dustPopupTabText2 == null) {
        break missingId;
      }

      id = R.id.ll_weather_popup_dust_who_advisory_container;
      LinearLayout llWeatherPopupDustWhoAdvisoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherPopupDustWhoAdvisoryContainer == null) {
        break missingId;
      }

      // findChildViewById searches only the views below the one it is given, so the scroll view,
      // being the root itself, is taken by a cast instead. This cast throws ClassCastException if
      // the root is not a NestedScrollView, before any text view is looked up.
      NestedScrollView scrollWeatherPopupDust = (NestedScrollView) rootView;

      id = R.id.tv_weather_popup_dust_desc1;
      TextView tvWeatherPopupDustDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_desc2;
      TextView tvWeatherPopupDustDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_desc3;
      TextView tvWeatherPopupDustDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_desc4;
      TextView tvWeatherPopupDustDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustDesc4 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_desc5;
      TextView tvWeatherPopupDustDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustDesc5 == null) {
        break missingId;
      }

      // For example, if desc1 through desc5 are all present but tv_weather_popup_dust_indices1 is
      // absent, the block exits here with id equal to R.id.tv_weather_popup_dust_indices1, and no
      // later view is searched.
      id = R.id.tv_weather_popup_dust_indices1;
      TextView tvWeatherPopupDustIndices1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustIndices1 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_indices2;
      TextView tvWeatherPopupDustIndices2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustIndices2 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_indices3;
      TextView tvWeatherPopupDustIndices3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustIndices3 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_indices4;
      TextView tvWeatherPopupDustIndices4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustIndices4 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_indices5;
      TextView tvWeatherPopupDustIndices5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustIndices5 == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_title;
      TextView tvWeatherPopupDustTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustTitle == null) {
        break missingId;
      }

      id = R.id.tv_weather_popup_dust_who_advisory;
      TextView tvWeatherPopupDustWhoAdvisory = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherPopupDustWhoAdvisory == null) {
        break missingId;
      }

      // rootView and scrollWeatherPopupDust both receive the same root object here: one through
      // this cast, the other through the earlier one.
      return new WeatherDustPopupBinding((NestedScrollView) rootView, btnWeatherPopupDustTab1,
          btnWeatherPopupDustTab2, dustPopupTabDiv1, dustPopupTabDiv2, dustPopupTabText1,
          dustPopupTabText2, llWeatherPopupDustWhoAdvisoryContainer, scrollWeatherPopupDust,
          tvWeatherPopupDustDesc1, tvWeatherPopupDustDesc2, tvWeatherPopupDustDesc3,
          tvWeatherPopupDustDesc4, tvWeatherPopupDustDesc5, tvWeatherPopupDustIndices1,
          tvWeatherPopupDustIndices2, tvWeatherPopupDustIndices3, tvWeatherPopupDustIndices4,
          tvWeatherPopupDustIndices5, tvWeatherPopupDustTitle, tvWeatherPopupDustWhoAdvisory);
    }
    // getResourceName resolves the integer ID through the root's Resources into a readable
    // package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
