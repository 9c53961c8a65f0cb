package com.evvano.donttouchphone.global;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The alarm circle on the home screen: its image is clipped to the outline of its round
 * background.
 */
public class AlarmView extends AppCompatImageView {
    public AlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clipping follows the background's outline; without a background there is no outline to
        // clip to.
        setClipToOutline(true);
    }
}
