/*
 * Maps a layout resource id to the binding object for an inflated view. The static table turns
 * each of the eight R.layout ids into a small positive code. getDataBinder switches on that code,
 * checks that the root view's tag names the same layout, and builds the matching binding class.
 * collectDependencies hands back the base-adapters mapper so lookups can reach it as well.
 */
package com.evvano.donttouchphone;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.AdCardBinding;
import app.ui.binding.AlarmSettingsBinding;
import app.ui.binding.PriceBinding;
import app.ui.binding.RateBinding;
import app.ui.binding.SplashBinding;
import app.ui.binding.ToneSelectBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.binding.WebPrivacyBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYGUID = 1;

  private static final int LAYOUT_ACTIVITYHOWUSE = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYPRIVACY = 4;

  private static final int LAYOUT_ACTIVITYSPLA = 5;

  private static final int LAYOUT_ACTIVITYVIP = 6;

  private static final int LAYOUT_DIALOGTONES = 7;

  private static final int LAYOUT_VIEWTITLE = 8;

  /**
   * Filled once in the static block below, with R.layout ids as keys and the codes above as
   * values. Adding a layout needs a new code, a put here and a case in getDataBinder.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guid, LAYOUT_ACTIVITYGUID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_how_use, LAYOUT_ACTIVITYHOWUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spla, LAYOUT_ACTIVITYSPLA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tones, LAYOUT_DIALOGTONES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_title, LAYOUT_VIEWTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_vip gives 6, the tag must then be "layout/activity_vip_0", and a
    // PriceBinding is returned. An id not in the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be present and match exactly. A null tag throws RuntimeException, while any
      // other non-matching tag throws IllegalArgumentException in its case below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGUID: {
          if ("layout/activity_guid_0".equals(tag)) {
            return new RateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guid is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOWUSE: {
          if ("layout/activity_how_use_0".equals(tag)) {
            return new AdCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_how_use is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new AlarmSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new WebPrivacyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLA: {
          if ("layout/activity_spla_0".equals(tag)) {
            return new SplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spla is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new PriceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTONES: {
          if ("layout/dialog_tones_0".equals(tag)) {
            return new ToneSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tones is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTITLE: {
          if ("layout/view_title_0".equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table, since every case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null. For a known layout this overload only checks that the first
    // view has a tag, throwing when it is missing, and returns null in every other case.
    if(views == null || views.length == 0) {
      return null;
    }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    return null;
  }

  @Override
  public List collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
