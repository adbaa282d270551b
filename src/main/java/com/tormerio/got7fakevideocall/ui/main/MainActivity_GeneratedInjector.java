/*
 * Declares one method that takes a MainActivity so its fields get injected.
 */
package com.tormerio.got7fakevideocall.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity activity);
}
