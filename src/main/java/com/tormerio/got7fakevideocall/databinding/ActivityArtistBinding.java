/*
 * Binds the activity_artist layout so that each public field holds the view with its id in the
 * inflated root. The constructor looks each view up once. inflate builds the layout with no parent
 * and hands it to bind, which wraps that root. The caller then sets the root as content and works
 * through the fields.
 */
package com.tormerio.got7fakevideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.tabs.TabLayout;
import com.tormerio.got7fakevideocall.R;

/** The binding class of layout activity_artist, in the shape the data binding compiler generates. */
public class ActivityArtistBinding extends ViewDataBinding {
  public final TemplateView admobNativeTemplate;
  public final Button btnBack;
  public final LinearLayout nativeBannerAdContainerBottom;
  public final LinearLayout nativeBannerAdContainerTop;
  public final Button premium;
  public final TabLayout tabLayout;
  public final Toolbar toolbar;
  public final ViewPager viewPager;

  private ActivityArtistBinding(View root) {
    super(root);
    // findViewById returns null when the root has no view with that id, so a field can be null if
    // the layout loses an id.
    admobNativeTemplate = root.findViewById(R.id.admob_native_template);
    btnBack = root.findViewById(R.id.btn_back);
    nativeBannerAdContainerBottom = root.findViewById(R.id.native_banner_ad_container_bottom);
    nativeBannerAdContainerTop = root.findViewById(R.id.native_banner_ad_container_top);
    premium = root.findViewById(R.id.premium);
    tabLayout = root.findViewById(R.id.tab_layout);
    toolbar = root.findViewById(R.id.toolbar);
    viewPager = root.findViewById(R.id.view_pager);
  }

  public static ActivityArtistBinding bind(View root) {
    return new ActivityArtistBinding(root);
  }

  public static ActivityArtistBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the layout's own root comes back unattached and
    // its layout_* attributes have no parent to apply to, so the caller must attach it, for
    // example with setContentView.
    return bind(inflater.inflate(R.layout.activity_artist, null, false));
  }
}
