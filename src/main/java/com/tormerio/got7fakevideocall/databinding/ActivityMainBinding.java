/*
 * Binds the activity_main layout: its buttons, two extended floating buttons, ad containers, a
 * scroll view and the list of other apps. With only bind here, the caller inflates or sets the
 * layout itself and passes its root in. The constructor resolves every field once by id and keeps
 * nothing else.
 */
package com.tormerio.got7fakevideocall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tormerio.got7fakevideocall.R;

/** The binding class of layout activity_main, in the shape the data binding compiler generates. */
public class ActivityMainBinding extends ViewDataBinding {
  public final TemplateView admobNativeTemplate;
  public final Button btnMeetArtist;
  public final Button btnMoreApps;
  public final Button btnPremium;
  public final Button btnQuit;
  public final ExtendedFloatingActionButton fabReview;
  public final ExtendedFloatingActionButton fabShare;
  public final LinearLayout fanNativeBannerAdContainer;
  public final NestedScrollView nestedScrollView;
  public final RecyclerView rvMoreApps;

  private ActivityMainBinding(View root) {
    super(root);
    admobNativeTemplate = root.findViewById(R.id.admob_native_template);
    btnMeetArtist = root.findViewById(R.id.btn_meet_artist);
    btnMoreApps = root.findViewById(R.id.btn_more_apps);
    btnPremium = root.findViewById(R.id.btn_premium);
    btnQuit = root.findViewById(R.id.btn_quit);
    fabReview = root.findViewById(R.id.fab_review);
    fabShare = root.findViewById(R.id.fab_share);
    fanNativeBannerAdContainer = root.findViewById(R.id.fan_native_banner_ad_container);
    nestedScrollView = root.findViewById(R.id.nested_scroll_view);
    rvMoreApps = root.findViewById(R.id.rv_more_apps);
  }

  /**
   * Each call makes a new binding and repeats every lookup, so a second call on the same root
   * yields a separate object pointing at the same views.
   */
  public static ActivityMainBinding bind(View root) {
    return new ActivityMainBinding(root);
  }
}
