package com.tormerio.got7fakevideocall.ui.admob;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * In the shape Hilt's Gradle plugin generates for an @AndroidEntryPoint activity: the fields are
 * injected before super.onCreate.
 */
public abstract class Hilt_RewardedBeforeArtistActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((RewardedBeforeArtistActivity_GeneratedInjector) ((GeneratedComponentManager<?>) getApplication()).generatedComponent())
        .injectRewardedBeforeArtistActivity(UnsafeCasts.<RewardedBeforeArtistActivity>unsafeCast(this));
    super.onCreate(savedInstanceState);
  }
}
