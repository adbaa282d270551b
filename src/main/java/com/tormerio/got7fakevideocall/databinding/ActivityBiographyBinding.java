/*
 * Binds the activity_biography layout and fills its profile views from an ArtistProfile. The
 * constructor looks up every view once by id. setArtist then stores the profile, starts a Glide
 * load of its image into ivArtist and writes the four texts. There is no inflate here, so a caller
 * inflates the layout, passes its root to bind and then calls setArtist.
 */
package com.tormerio.got7fakevideocall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.tormerio.got7fakevideocall.R;
import com.tormerio.got7fakevideocall.model.ArtistProfile;

/**
 * The binding class of layout activity_biography, in the shape the data binding compiler
 * generates; its variable {@code artist} fills the profile's image and texts.
 */
public class ActivityBiographyBinding extends ViewDataBinding {
  public final TemplateView admobNativeTemplate;
  public final LinearLayout bottomSheet;
  public final ImageView bottomSheetArrow;
  public final Button buttonBack;
  public final Button buttonChat;
  public final Button buttonVideo;
  public final CardView cardView;
  public final ImageView ivArtist;
  public final LinearLayout nativeBannerAdContainer;
  public final Toolbar toolbar;
  public final TextView tvAbout;
  public final TextView tvName;
  public final TextView tvNote;
  public final TextView tvRole;
  /**
   * Kept only so getArtist returns the last profile passed in; the views are written in setArtist
   * and never re-read from this field.
   */
  private ArtistProfile artist;

  private ActivityBiographyBinding(View root) {
    super(root);
    admobNativeTemplate = root.findViewById(R.id.admob_native_template);
    bottomSheet = root.findViewById(R.id.bottom_sheet);
    bottomSheetArrow = root.findViewById(R.id.bottom_sheet_arrow);
    buttonBack = root.findViewById(R.id.button_back);
    buttonChat = root.findViewById(R.id.button_chat);
    buttonVideo = root.findViewById(R.id.button_video);
    cardView = root.findViewById(R.id.card_view);
    ivArtist = root.findViewById(R.id.iv_artist);
    nativeBannerAdContainer = root.findViewById(R.id.native_banner_ad_container);
    toolbar = root.findViewById(R.id.toolbar);
    tvAbout = root.findViewById(R.id.tv_about);
    tvName = root.findViewById(R.id.tv_name);
    tvNote = root.findViewById(R.id.tv_note);
    tvRole = root.findViewById(R.id.tv_role);
  }

  public static ActivityBiographyBinding bind(View root) {
    return new ActivityBiographyBinding(root);
  }

  public ArtistProfile getArtist() {
    return artist;
  }

  /**
   * Each value is read through a null guard. Passing null gives Glide a null model and sets each
   * text view to null, which shows as empty text, so setArtist(null) blanks the name, role, about
   * and note.
   */
  public void setArtist(ArtistProfile artist) {
    this.artist = artist;
    // Glide.with(view) ties the load to the lifecycle holding the view, and into(ivArtist)
    // replaces any earlier request on that view, so repeated setArtist calls do not stack image
    // loads.
    Glide.with(ivArtist).load(artist == null ? null : artist.getImageUrl()).into(ivArtist);
    tvName.setText(artist == null ? null : artist.getName());
    tvRole.setText(artist == null ? null : artist.getRole());
    tvAbout.setText(artist == null ? null : artist.getAbout());
    tvNote.setText(artist == null ? null : artist.getNote());
  }
}
