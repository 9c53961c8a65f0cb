/*
 * Abstract holder for the tone picker: a RadioGroup, six RadioButtons and two TextViews, each
 * stored once in a final field by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseToneSelectBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbAlarmTone1;

  @NonNull
  public final RadioButton rbAlarmTone2;

  @NonNull
  public final RadioButton rbAlarmTone3;

  @NonNull
  public final RadioButton rbAlarmTone4;

  @NonNull
  public final RadioButton rbAlarmTone5;

  /**
   * rbAlarmToneSelect is kept apart from the five numbered tone buttons and is passed sixth.
   */
  @NonNull
  public final RadioButton rbAlarmToneSelect;

  @NonNull
  public final RadioGroup rgTones;

  @NonNull
  public final TextView tvSelectRingtone;

  @NonNull
  public final TextView tvSelectTone;

  /**
   * Six RadioButtons and then two TextViews of the same types, so a misordered argument still
   * compiles. Subclasses must pass them in exactly this order, with rgTones seventh.
   */
  public BaseToneSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull RadioButton rbAlarmTone1, @NonNull RadioButton rbAlarmTone2,
      @NonNull RadioButton rbAlarmTone3, @NonNull RadioButton rbAlarmTone4,
      @NonNull RadioButton rbAlarmTone5, @NonNull RadioButton rbAlarmToneSelect,
      @NonNull RadioGroup rgTones, @NonNull TextView tvSelectRingtone,
      @NonNull TextView tvSelectTone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbAlarmTone1 = rbAlarmTone1;
    this.rbAlarmTone2 = rbAlarmTone2;
    this.rbAlarmTone3 = rbAlarmTone3;
    this.rbAlarmTone4 = rbAlarmTone4;
    this.rbAlarmTone5 = rbAlarmTone5;
    this.rbAlarmToneSelect = rbAlarmToneSelect;
    this.rgTones = rgTones;
    this.tvSelectRingtone = tvSelectRingtone;
    this.tvSelectTone = tvSelectTone;
  }
}
