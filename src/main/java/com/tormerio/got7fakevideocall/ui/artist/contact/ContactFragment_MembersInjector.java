/*
 * Gives a ContactFragment its uiHelper and sharedPreferences through Dagger's MembersInjector
 * interface. The injector stores one provider for each dependency. On injectMembers it fetches a
 * value from each provider and writes it through the matching static setter, setting uiHelper
 * before sharedPreferences.
 */
package com.tormerio.got7fakevideocall.ui.artist.contact;

import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<UiHelper> uiHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ContactFragment_MembersInjector(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ContactFragment> create(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ContactFragment_MembersInjector(uiHelperProvider, sharedPreferencesProvider);
  }

  /**
   * Each injection calls get() again, so sharing between fragments is decided by the providers,
   * not here.
   */
  @Override
  public void injectMembers(ContactFragment instance) {
    injectUiHelper(instance, uiHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Direct assignment, which relies on the fragment's field being visible to this package rather
   * than private.
   */
  public static void injectUiHelper(ContactFragment instance, UiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectSharedPreferences(ContactFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
