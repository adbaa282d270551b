package com.tormerio.got7fakevideocall.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The binding class of layout activity_before_rewarded, which binds no views beyond its root. */
public class ActivityBeforeRewardedBinding extends ViewDataBinding {
  private ActivityBeforeRewardedBinding(View root) {
    super(root);
  }

  public static ActivityBeforeRewardedBinding bind(View root) {
    return new ActivityBeforeRewardedBinding(root);
  }
}
