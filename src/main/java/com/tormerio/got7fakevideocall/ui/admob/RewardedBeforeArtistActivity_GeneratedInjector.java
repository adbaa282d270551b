/*
 * Declares the one method for injecting a RewardedBeforeArtistActivity's fields.
 */
package com.tormerio.got7fakevideocall.ui.admob;

public interface RewardedBeforeArtistActivity_GeneratedInjector {
  void injectRewardedBeforeArtistActivity(RewardedBeforeArtistActivity rewardedBeforeArtistActivity);
}
