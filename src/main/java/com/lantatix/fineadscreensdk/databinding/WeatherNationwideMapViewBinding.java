/*
 * Wraps the weatherlib_map_view_nationwide layout in typed view references: inflate builds the
 * tree, optionally adds it to a parent, then hands the root to bind. bind resolves three
 * Guidelines, twenty NationwideWeatherItemView children, two ImageViews, a LinearLayout and three
 * TextViews by ID in a fixed order. It builds the binding around the NestedScrollView root only
 * when every one of them is found. All fields are final, so the object holds nothing beyond these
 * references once bind returns.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.NationwideWeatherItemView;

public final class WeatherNationwideMapViewBinding implements ViewBinding {
  /**
   * bind casts the passed view to NestedScrollView only after all child lookups succeed, so a
   * layout with a different root type fails with ClassCastException, not with a missing-ID
   * message.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * The three Guideline fields are resolved first in bind, so a layout missing one of them is
   * reported before any item view is checked.
   */
  @NonNull
  public final Guideline guidelineBtnHorizontal;

  @NonNull
  public final Guideline guidelineBtnVertical;

  @NonNull
  public final Guideline guidelineMap;

  /**
   * The twenty NationwideWeatherItemView fields come from the item_* IDs, which bind looks up in
   * alphabetical order from item_andong to item_yeosu; none of them is optional.
   */
  @NonNull
  public final NationwideWeatherItemView itemAndong;

  @NonNull
  public final NationwideWeatherItemView itemBusan;

  @NonNull
  public final NationwideWeatherItemView itemChangwon;

  @NonNull
  public final NationwideWeatherItemView itemCheongju;

  @NonNull
  public final NationwideWeatherItemView itemChuncheon;

  @NonNull
  public final NationwideWeatherItemView itemDaegu;

  @NonNull
  public final NationwideWeatherItemView itemDaejeon;

  @NonNull
  public final NationwideWeatherItemView itemGangneung;

  @NonNull
  public final NationwideWeatherItemView itemGwangju;

  @NonNull
  public final NationwideWeatherItemView itemHongseong;

  @NonNull
  public final NationwideWeatherItemView itemIncheon;

  @NonNull
  public final NationwideWeatherItemView itemJeju;

  @NonNull
  public final NationwideWeatherItemView itemJeonju;

  @NonNull
  public final NationwideWeatherItemView itemMokpo;

  @NonNull
  public final NationwideWeatherItemView itemPohang;

  @NonNull
  public final NationwideWeatherItemView itemSeoul;

  @NonNull
  public final NationwideWeatherItemView itemSuwon;

  @NonNull
  public final NationwideWeatherItemView itemUlleung;

  @NonNull
  public final NationwideWeatherItemView itemUlsan;

  @NonNull
  public final NationwideWeatherItemView itemYeosu;

  /**
   * ivBackBtn and ivKoreaMap are plain ImageViews; this class sets no listeners or images on them.
   */
  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final ImageView ivKoreaMap;

  /**
   * The three TextViews below are found by their own IDs, so bind does not check that they sit
   * inside this container.
   */
  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final TextView tvCurrentBtn;

  @NonNull
  public final TextView tvDayBtn;

  @NonNull
  public final TextView tvNightBtn;

  /**
   * Stores each reference as given with no checks of its own; only bind guarantees that all of
   * them are non-null and come from the matching layout.
   */
  public WeatherNationwideMapViewBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guidelineBtnHorizontal, @NonNull Guideline guidelineBtnVertical,
      @NonNull Guideline guidelineMap, @NonNull NationwideWeatherItemView itemAndong,
      @NonNull NationwideWeatherItemView itemBusan,
      @NonNull NationwideWeatherItemView itemChangwon,
      @NonNull NationwideWeatherItemView itemCheongju,
      @NonNull NationwideWeatherItemView itemChuncheon,
      @NonNull NationwideWeatherItemView itemDaegu,
      @NonNull NationwideWeatherItemView itemDaejeon,
      @NonNull NationwideWeatherItemView itemGangneung,
      @NonNull NationwideWeatherItemView itemGwangju,
      @NonNull NationwideWeatherItemView itemHongseong,
      @NonNull NationwideWeatherItemView itemIncheon, @NonNull NationwideWeatherItemView itemJeju,
      @NonNull NationwideWeatherItemView itemJeonju, @NonNull NationwideWeatherItemView itemMokpo,
      @NonNull NationwideWeatherItemView itemPohang, @NonNull NationwideWeatherItemView itemSeoul,
      @NonNull NationwideWeatherItemView itemSuwon, @NonNull NationwideWeatherItemView itemUlleung,
      @NonNull NationwideWeatherItemView itemUlsan, @NonNull NationwideWeatherItemView itemYeosu,
      @NonNull ImageView ivBackBtn, @NonNull ImageView ivKoreaMap,
      @NonNull LinearLayout llBtnContainer, @NonNull TextView tvCurrentBtn,
      @NonNull TextView tvDayBtn, @NonNull TextView tvNightBtn) {
    this.rootView = rootView;
    this.guidelineBtnHorizontal = guidelineBtnHorizontal;
    this.guidelineBtnVertical = guidelineBtnVertical;
    this.guidelineMap = guidelineMap;
    this.itemAndong = itemAndong;
    this.itemBusan = itemBusan;
    this.itemChangwon = itemChangwon;
    this.itemCheongju = itemCheongju;
    this.itemChuncheon = itemChuncheon;
    this.itemDaegu = itemDaegu;
    this.itemDaejeon = itemDaejeon;
    this.itemGangneung = itemGangneung;
    this.itemGwangju = itemGwangju;
    this.itemHongseong = itemHongseong;
    this.itemIncheon = itemIncheon;
    this.itemJeju = itemJeju;
    this.itemJeonju = itemJeonju;
    this.itemMokpo = itemMokpo;
    this.itemPohang = itemPohang;
    this.itemSeoul = itemSeoul;
    this.itemSuwon = itemSuwon;
    this.itemUlleung = itemUlleung;
    this.itemUlsan = itemUlsan;
    this.itemYeosu = itemYeosu;
    this.ivBackBtn = ivBackBtn;
    this.ivKoreaMap = ivKoreaMap;
    this.llBtnContainer = llBtnContainer;
    this.tvCurrentBtn = tvCurrentBtn;
    this.tvDayBtn = tvDayBtn;
    this.tvNightBtn = tvNightBtn;
  }

  /**
   * Returns the NestedScrollView root, which the caller adds to a container when inflate was
   * called without attaching.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static WeatherNationwideMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherNationwideMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because inflate(..., parent, true) would return the
    // parent instead of the layout root that bind needs; passing parent still lets the inflater
    // build layout params for the root.
    View root = inflater.inflate(R.layout.weatherlib_map_view_nationwide, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById result is assigned to its declared type, so a view that exists under
   * the right ID but has another class throws ClassCastException instead of being reported as
   * missing.
   */
  @NonNull
  public static WeatherNationwideMapViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out to the code after this block while id still holds the ID being
    // searched; reaching the return means all twenty-nine children were found.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names exactly the view
      // that was null.
      id = R.id.guideline_btn_horizontal;
      Guideline guidelineBtnHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtnHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_btn_vertical;
      Guideline guidelineBtnVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtnVertical == null) {
        break missingId;
      }

      // If guideline_map is absent, bind stops here after finding the other two guidelines, checks
      // no item views, and the message names guideline_map.
      id = R.id.guideline_map;
      Guideline guidelineMap = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMap == null) {
        break missingId;
      }

      // If only item_seoul is missing from the layout, the first fifteen item checks pass and bind
      // fails at item_seoul with that name in the message.
      id = R.id.item_andong;
      NationwideWeatherItemView itemAndong = ViewBindings.findChildViewById(rootView, id);
      if (itemAndong == null) {
        break missingId;
      }

      id = R.id.item_busan;
      NationwideWeatherItemView itemBusan = ViewBindings.findChildViewById(rootView, id);
      if (itemBusan == null) {
        break missingId;
      }

      id = R.id.item_changwon;
      NationwideWeatherItemView itemChangwon = ViewBindings.findChildViewById(rootView, id);
      if (itemChangwon == null) {
        break missingId;
      }

      id = R.id.item_cheongju;
      NationwideWeatherItemView itemCheongju = ViewBindings.findChildViewById(rootView, id);
      if (itemCheongju == null) {
        break missingId;
      }

      id = R.id.item_chuncheon;
      NationwideWeatherItemView itemChuncheon = ViewBindings.findChildViewById(rootView, id);
      if (itemChuncheon == null) {
        break missingId;
      }

      id = R.id.item_daegu;
      NationwideWeatherItemView itemDaegu = ViewBindings.findChildViewById(rootView, id);
      if (itemDaegu == null) {
        break missingId;
      }

      id = R.id.item_daejeon;
      NationwideWeatherItemView itemDaejeon = ViewBindings.findChildViewById(rootView, id);
      if (itemDaejeon == null) {
        break missingId;
      }

      id = R.id.item_gangneung;
      NationwideWeatherItemView itemGangneung = ViewBindings.findChildViewById(rootView, id);
      if (itemGangneung == null) {
        break missingId;
      }

      id = R.id.item_gwangju;
      NationwideWeatherItemView itemGwangju = ViewBindings.findChildViewById(rootView, id);
      if (itemGwangju == null) {
        break missingId;
      }

      id = R.id.item_hongseong;
      NationwideWeatherItemView itemHongseong = ViewBindings.findChildViewById(rootView, id);
      if (itemHongseong == null) {
        break missingId;
      }

      id = R.id.item_incheon;
      NationwideWeatherItemView itemIncheon = ViewBindings.findChildViewById(rootView, id);
      if (itemIncheon == null) {
        break missingId;
      }

      id = R.id.item_jeju;
      NationwideWeatherItemView itemJeju = ViewBindings.findChildViewById(rootView, id);
      if (itemJeju == null) {
        break missingId;
      }

      id = R.id.item_jeonju;
      NationwideWeatherItemView itemJeonju = ViewBindings.findChildViewById(rootView, id);
      if (itemJeonju == null) {
        break missingId;
      }

      id = R.id.item_mokpo;
      NationwideWeatherItemView itemMokpo = ViewBindings.findChildViewById(rootView, id);
      if (itemMokpo == null) {
        break missingId;
      }

      id = R.id.item_pohang;
      NationwideWeatherItemView itemPohang = ViewBindings.findChildViewById(rootView, id);
      if (itemPohang == null) {
        break missingId;
      }

      id = R.id.item_seoul;
      NationwideWeatherItemView itemSeoul = ViewBindings.findChildViewById(rootView, id);
      if (itemSeoul == null) {
        break missingId;
      }

      id = R.id.item_suwon;
      NationwideWeatherItemView itemSuwon = ViewBindings.findChildViewById(rootView, id);
      if (itemSuwon == null) {
        break missingId;
      }

      id = R.id.item_ulleung;
      NationwideWeatherItemView itemUlleung = ViewBindings.findChildViewById(rootView, id);
      if (itemUlleung == null) {
        break missingId;
      }

      id = R.id.item_ulsan;
      NationwideWeatherItemView itemUlsan = ViewBindings.findChildViewById(rootView, id);
      if (itemUlsan == null) {
        break missingId;
      }

      id = R.id.item_yeosu;
      NationwideWeatherItemView itemYeosu = ViewBindings.findChildViewById(rootView, id);
      if (itemYeosu == null) {
        break missingId;
      }

      // These lookups come after all item views, so a missing item is reported even when one of
      // these is also absent.
      id = R.id.iv_back_btn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.iv_korea_map;
      ImageView ivKoreaMap = ViewBindings.findChildViewById(rootView, id);
      if (ivKoreaMap == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.tv_current_btn;
      TextView tvCurrentBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBtn == null) {
        break missingId;
      }

      id = R.id.tv_day_btn;
      TextView tvDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDayBtn == null) {
        break missingId;
      }

      // If this last lookup succeeds, every local is non-null, so the constructor below never
      // receives a null.
      id = R.id.tv_night_btn;
      TextView tvNightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNightBtn == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly: many parameters share
      // a type, so a swap would still compile but bind the wrong view.
      return new WeatherNationwideMapViewBinding((NestedScrollView) rootView, guidelineBtnHorizontal,
          guidelineBtnVertical, guidelineMap, itemAndong, itemBusan, itemChangwon, itemCheongju,
          itemChuncheon, itemDaegu, itemDaejeon, itemGangneung, itemGwangju, itemHongseong,
          itemIncheon, itemJeju, itemJeonju, itemMokpo, itemPohang, itemSeoul, itemSuwon,
          itemUlleung, itemUlsan, itemYeosu, ivBackBtn, ivKoreaMap, llBtnContainer, tvCurrentBtn,
          tvDayBtn, tvNightBtn);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/tv_night_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never get a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
