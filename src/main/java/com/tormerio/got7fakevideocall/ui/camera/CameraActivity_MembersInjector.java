/*
 * Supplies a CameraActivity with its uiHelper and sharedPreferences through Dagger's
 * MembersInjector interface. The constructor keeps a provider for each field. injectMembers
 * obtains one value from each provider and sets it through the corresponding static setter,
 * uiHelper before sharedPreferences.
 */
package com.tormerio.got7fakevideocall.ui.camera;

import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<UiHelper> uiHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CameraActivity_MembersInjector(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CameraActivity> create(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CameraActivity_MembersInjector(uiHelperProvider, sharedPreferencesProvider);
  }

  /**
   * Each call fetches from the providers again, so their scoping decides whether objects are
   * reused.
   */
  @Override
  public void injectMembers(CameraActivity instance) {
    injectUiHelper(instance, uiHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Writes the value straight into the field, with no provider involved.
   */
  public static void injectUiHelper(CameraActivity instance, UiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectSharedPreferences(CameraActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
