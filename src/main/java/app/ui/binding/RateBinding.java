/*
 * Concrete binding for the rate layout: a root LinearLayout with a logo and a rate button.
 * mapBindings fills three slots (0 root, 1 logo, 2 button), which the long constructor casts into
 * the base fields. mDirtyFlags alone tracks pending state, since nothing is included.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

public class RateBinding extends BaseRateBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> slot in the bindings array
  static {
    sViewsWithIds.put(R.id.im_logo, 1);
    sViewsWithIds.put(R.id.btn_rate, 2);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Starts at -1L with all bits set; invalidateAll at the end of construction sets it to 1L, and
   * executeBindings clears it to 0.
   */
  public long mDirtyFlags = -1L;

  public RateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public RateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2, the button, goes first to match the base constructor's order.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.ImageView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
