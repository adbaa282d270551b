/*
 * Sets the uiHelper and sharedPreferences fields of a RewardedBeforeArtistActivity through
 * Dagger's MembersInjector interface. The constructor keeps one provider for each field.
 * injectMembers takes a value from each provider and passes it to the matching static setter,
 * filling uiHelper before sharedPreferences.
 */
package com.tormerio.got7fakevideocall.ui.admob;

import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardedBeforeArtistActivity_MembersInjector implements MembersInjector<RewardedBeforeArtistActivity> {
  private final Provider<UiHelper> uiHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RewardedBeforeArtistActivity_MembersInjector(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<RewardedBeforeArtistActivity> create(
      Provider<UiHelper> uiHelperProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RewardedBeforeArtistActivity_MembersInjector(uiHelperProvider, sharedPreferencesProvider);
  }

  /**
   * get() is called on each provider on every injection, so whether two activities share one
   * object depends on how those providers are scoped.
   */
  @Override
  public void injectMembers(RewardedBeforeArtistActivity instance) {
    injectUiHelper(instance, uiHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, which compiles only because the activity's field is not private.
   */
  public static void injectUiHelper(RewardedBeforeArtistActivity instance, UiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectSharedPreferences(RewardedBeforeArtistActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
