/*
 * Declares one method that takes a RingingActivity so its field gets injected.
 */
package com.tormerio.got7fakevideocall.ui.ringing;

public interface RingingActivity_GeneratedInjector {
  void injectRingingActivity(RingingActivity activity);
}
