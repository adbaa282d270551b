/*
 * Declares the one method for injecting a CameraActivity's fields.
 */
package com.tormerio.got7fakevideocall.ui.camera;

public interface CameraActivity_GeneratedInjector {
  void injectCameraActivity(CameraActivity cameraActivity);
}
