/*
 * Delivers process lifecycle events to TouchApp and calls onMoveToForeground on ON_START only.
 */
package com.evvano.donttouchphone;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TouchApp_LifecycleAdapter implements GeneratedAdapter {
  public final TouchApp mReceiver;

  public TouchApp_LifecycleAdapter(TouchApp receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // TouchApp has no ON_ANY handler, so the onAny pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With a logger present, the call is made only if approveCall returns true. Without a logger
      // it is always made.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
          mReceiver.onMoveToForeground();
      }
    }
  }
}
