/*
 * Abstract holder for the alarm settings views: one constructor takes every view plus the included
 * toolbar binding and stores each in a final field for callers to use directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.evvano.donttouchphone.global.AlarmView;

public abstract class BaseAlarmSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AlarmView alarmView;

  @NonNull
  public final CardView cvAppAd;

  @NonNull
  public final CardView cvRateApp;

  @NonNull
  public final FrameLayout flRipple;

  @NonNull
  public final ImageView imSelectToneAd;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final Switch swPin;

  /**
   * This is the included toolbar layout's binding, not a widget; its own Toolbar sits in that
   * binding's toolbar field.
   */
  @NonNull
  public final BaseToolbarBinding toolbar;

  @NonNull
  public final TextView tvActive;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final TextView tvTone;

  @NonNull
  public final TextView tvVolume;

  /**
   * Parameters run in field-declaration order, and a subclass must pass them in exactly this
   * order. Several share a type (two CardViews, four TextViews), so a swapped argument still
   * compiles but binds the wrong view.
   */
  public BaseAlarmSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AlarmView alarmView, @NonNull CardView cvAppAd, @NonNull CardView cvRateApp,
      @NonNull FrameLayout flRipple, @NonNull ImageView imSelectToneAd, @NonNull SeekBar sbVolume,
      @NonNull Switch swPin, @NonNull BaseToolbarBinding toolbar, @NonNull TextView tvActive,
      @NonNull TextView tvPin, @NonNull TextView tvTone, @NonNull TextView tvVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmView = alarmView;
    this.cvAppAd = cvAppAd;
    this.cvRateApp = cvRateApp;
    this.flRipple = flRipple;
    this.imSelectToneAd = imSelectToneAd;
    this.sbVolume = sbVolume;
    this.swPin = swPin;
    this.toolbar = toolbar;
    this.tvActive = tvActive;
    this.tvPin = tvPin;
    this.tvTone = tvTone;
    this.tvVolume = tvVolume;
  }
}
