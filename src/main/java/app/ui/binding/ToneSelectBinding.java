/*
 * Concrete binding for the tone picker layout: a root LinearLayout holding a RadioGroup, six
 * RadioButtons and two TextViews, with no includes. mapBindings fills ten slots keyed by the ids
 * below, the long constructor casts them into the base class, and mDirtyFlags alone records
 * pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

public class ToneSelectBinding extends BaseToneSelectBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> slot in the bindings array
  static {
    // Slot 0 is the root and the ids below take slots 1 to 9, which is why mapBindings is asked
    // for ten.
    sViewsWithIds.put(R.id.rg_tones, 1);
    sViewsWithIds.put(R.id.rb_alarm_tone_1, 2);
    sViewsWithIds.put(R.id.rb_alarm_tone_2, 3);
    sViewsWithIds.put(R.id.rb_alarm_tone_3, 4);
    sViewsWithIds.put(R.id.rb_alarm_tone_4, 5);
    sViewsWithIds.put(R.id.rb_alarm_tone_5, 6);
    sViewsWithIds.put(R.id.rb_alarm_tone_select, 7);
    sViewsWithIds.put(R.id.tv_select_tone, 8);
    sViewsWithIds.put(R.id.tv_select_ringtone, 9);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  public ToneSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public ToneSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the base parameters. The group from slot 1 goes seventh, and
    // tvSelectRingtone takes slot 9 while tvSelectTone takes slot 8, so slot 9 is passed before
    // slot 8.
    super(bindingComponent, root, 0
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.RadioGroup) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to 1L and schedules a rebind, once every field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
