/*
 * Sets a BiographyActivity's uiHelper and sharedPreferences through Dagger's MembersInjector
 * interface. One provider per field is stored at construction. injectMembers requests a value from
 * each provider and passes it on to the matching static setter, filling uiHelper and then
 * sharedPreferences.
 */
package com.tormerio.got7fakevideocall.ui.biography;

import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BiographyActivity_MembersInjector implements MembersInjector<BiographyActivity> {
  private final Provider<UiHelper> uiHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BiographyActivity_MembersInjector(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BiographyActivity> create(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BiographyActivity_MembersInjector(uiHelperProvider, sharedPreferencesProvider);
  }

  /**
   * get() runs on both providers for each injection, so whether the objects are shared is up to
   * the providers' scoping.
   */
  @Override
  public void injectMembers(BiographyActivity instance) {
    injectUiHelper(instance, uiHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Direct field write, which compiles only while the activity keeps the field non-private.
   */
  public static void injectUiHelper(BiographyActivity instance, UiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectSharedPreferences(BiographyActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
