/*
 * Declares the one method for injecting a BiographyActivity's fields.
 */
package com.tormerio.got7fakevideocall.ui.biography;

public interface BiographyActivity_GeneratedInjector {
  void injectBiographyActivity(BiographyActivity biographyActivity);
}
