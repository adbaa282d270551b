/*
 * Builds UiHelper objects from an Application provider; get() reads the provider and passes the
 * result to newInstance on each call.
 */
package com.tormerio.got7fakevideocall.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiHelper_Factory implements Factory<UiHelper> {
  private final Provider<Application> applicationProvider;

  public UiHelper_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UiHelper get() {
    return newInstance(applicationProvider.get());
  }

  public static UiHelper_Factory create(Provider<Application> applicationProvider) {
    return new UiHelper_Factory(applicationProvider);
  }

  /**
   * Only calls the UiHelper constructor, so callers can build one without a provider.
   */
  public static UiHelper newInstance(Application application) {
    return new UiHelper(application);
  }
}
