/*
 * Fills a RingingActivity's single uiHelper field from a provider, reading the provider only when
 * injectMembers runs.
 */
package com.tormerio.got7fakevideocall.ui.ringing;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RingingActivity_MembersInjector implements MembersInjector<RingingActivity> {
  private final Provider<UiHelper> uiHelperProvider;

  public RingingActivity_MembersInjector(Provider<UiHelper> uiHelperProvider) {
    this.uiHelperProvider = uiHelperProvider;
  }

  public static MembersInjector<RingingActivity> create(Provider<UiHelper> uiHelperProvider) {
    return new RingingActivity_MembersInjector(uiHelperProvider);
  }

  @Override
  public void injectMembers(RingingActivity instance) {
    // The provider is read at injection time, not at construction, so each activity gets whatever
    // the provider returns then.
    injectUiHelper(instance, uiHelperProvider.get());
  }

  public static void injectUiHelper(RingingActivity instance, UiHelper uiHelper) {
    // Assigns the field directly, so RingingActivity must keep it non-private within this package.
    instance.uiHelper = uiHelper;
  }
}
