/*
 * Binds the alarm settings screen: a root RelativeLayout, an included view_title layout used as
 * the toolbar, and eleven id-mapped views such as an AlarmView, a SeekBar, a Switch and two
 * CardViews. mapBindings fills thirteen slots, which the long constructor casts into the base
 * class fields. mDirtyFlags records this binding's own pending state, and every invalidate,
 * pending check and execute also reaches the included toolbar binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvano.donttouchphone.global.AlarmView;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

public class AlarmSettingsBinding extends BaseAlarmSettingsBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  // view id -> slot in the bindings array
  static {
    // Thirteen slots: 0 is the root, 1 is the view_title include found under it, and 2 to 12 are
    // the ids listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, new String[] {"view_title"}, new int[] {1}, new int[] {R.layout.view_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_ripp, 2);
    sViewsWithIds.put(R.id.cim_activ, 3);
    sViewsWithIds.put(R.id.tv_activ, 4);
    sViewsWithIds.put(R.id.cv_app_ad, 5);
    sViewsWithIds.put(R.id.im_select_tone_ad, 6);
    sViewsWithIds.put(R.id.tv_tone, 7);
    sViewsWithIds.put(R.id.tv_volu, 8);
    sViewsWithIds.put(R.id.sb_volu, 9);
    sViewsWithIds.put(R.id.sw_pin, 10);
    sViewsWithIds.put(R.id.tv_pin, 11);
    sViewsWithIds.put(R.id.cv_rate_app, 12);
  }

  // views
  @NonNull
  public final RelativeLayout rootLayout;

  public long mDirtyFlags = -1L;

  public AlarmSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  public AlarmSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order; for example swPin takes slot
    // 10 and tvActive takes slot 4. Adding a view therefore means editing the id map, the count of
    // 13 and this argument list together.
    super(bindingComponent, root, 1
        , (AlarmView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[12]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.SeekBar) bindings[9]
        , (android.widget.Switch) bindings[10]
        , (BaseToolbarBinding) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Runs last because it calls into toolbar and schedules a rebind, and both need the fields
    // assigned above.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
}
