/*
 * Hosts three tabbed pages (lobby, contacts, chats) in a ViewPager tied to a tab layout, and shows
 * native ads only to users without a signed premium subscription. onCreate reads the saved ad
 * network name, builds the pager and starts the billing processor. When billing reports ready,
 * onBillingInitialized reads the premium subscription, builds the subscription dialog and then
 * loads either AdMob native ads into one template or two Audience Network native banners into top
 * and bottom containers. The premium button reads the dialog field set there, so billing must
 * initialize before that button is used. onDestroy releases billing and the AdMob template's ad.
 */
package com.tormerio.got7fakevideocall.ui.artist

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.databinding.ActivityArtistBinding
import com.tormerio.got7fakevideocall.model.AdsNetwork
import com.tormerio.got7fakevideocall.ui.artist.chat.ChatsFragment
import com.tormerio.got7fakevideocall.ui.artist.contact.ContactFragment
import com.tormerio.got7fakevideocall.ui.artist.lobby.LobbyFragment
import com.tormerio.got7fakevideocall.util.SubscriptionDialog
import com.tormerio.got7fakevideocall.util.UiHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ArtistActivity : Hilt_ArtistActivity(),BillingProcessor.IBillingHandler {
    @Inject
    lateinit var uiHelper: UiHelper

    /**
     * Created in initView and used again in onActivityResult and onDestroy, so all three rely on
     * onCreate having run.
     */
    private lateinit var bp: BillingProcessor
    /**
     * Filled from the billing library once it is ready and handed to SubscriptionDialog.
     */
    private var isSubscriptionUpdateSupported  = false
    /**
     * Premium subscription details read in onBillingInitialized; it stays null until then, and
     * hasSubscription reads only this field.
     */
    private var purchaseTransactionDetails: TransactionDetails? = null
    /**
     * Assigned only in onBillingInitialized, so any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subscriptionDialog: SubscriptionDialog
    /**
     * Set first thing in onCreate; every view lookup in this class goes through it.
     */
    lateinit var binding: ActivityArtistBinding
    @Inject
    lateinit var sharedPreferences:SharedPreferences
    /**
     * Ad network name saved under "adsnetwork"; onBillingInitialized compares it with AdsNetwork
     * constant names to choose AdMob, Audience Network or neither.
     */
    private var adsNetwork = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArtistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getString returns a nullable String and toString turns a stored null into the text
        // "null", which matches no enum name.
        adsNetwork = sharedPreferences.getString("adsnetwork", "").toString()
        // The adapter is attached before setupWithViewPager below, so the tabs are built from the
        // adapter's three page titles.
        setupViewPager(binding.viewPager)
        initView()
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun initView() {
        setSupportActionBar(binding.toolbar)
        // The license key comes from resources and this activity is the handler, so billing
        // results come back through the IBillingHandler overrides below.
        bp = BillingProcessor.newBillingProcessor(
            this,
            resources.getString(R.string.play_console_license),
            this
        )
        // Connects asynchronously; onBillingInitialized or onBillingError is called later.
        bp.initialize()

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.premium.setOnClickListener {
            // Depends on onBillingInitialized having already assigned subscriptionDialog.
            subscriptionDialog.showDialog()
        }
    }

    /**
     * Both the toolbar back button and system back end up here and close the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Runs once billing is ready and is the only place ad loading starts, so if billing never
     * initializes no ads load.
     */
    override fun onBillingInitialized() {
        // The product id comes from R.string.premium; the result is null when no such subscription
        // is known.
        purchaseTransactionDetails =
            bp.getSubscriptionTransactionDetails(resources.getString(R.string.premium))
        isSubscriptionUpdateSupported = bp.isSubscriptionUpdateSupported()
        // Takes the listing for the same premium id and the live processor, so the dialog can
        // start a purchase.
        subscriptionDialog = SubscriptionDialog(
            this,
            bp.getSubscriptionListingDetails(
                resources.getString(
                    R.string.premium
                )
            ),
            isSubscriptionUpdateSupported,
            bp
        )
        // Refreshes the owned-purchase cache; the subscription check below uses the details
        // already read above.
        bp.loadOwnedPurchasesFromGoogle()
        // A subscriber sees no ads; a user without a signed purchase gets whichever network
        // adsNetwork names.
        if (!hasSubscription()) {
            if (adsNetwork == AdsNetwork.ADMOB.name) {
                binding.admobNativeTemplate.visibility = View.VISIBLE
                // The callback logs each mediation adapter's name, description and latency;
                // status!! expects every key in the map to have a value.
                MobileAds.initialize(this) { initializationStatus ->
                    val statusMap = initializationStatus.adapterStatusMap
                    for (adapterClass in statusMap.keys) {
                        val status = statusMap[adapterClass]
                        val log = String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status!!.description,
                            status.latency
                        )
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: $log"
                        )
                    }
                    // A second initialize with an empty callback comes right before the loader is
                    // built inside the first callback.
                    MobileAds.initialize(this@ArtistActivity) {
                    }
                    // The ad unit id is read from the "admob_n" preference.
                    val adLoader = AdLoader.Builder(
                        this,
                        sharedPreferences.getString("admob_n", "")
                            .toString()
                    )
                        .forNativeAd { ad: NativeAd ->

                            val styles =
                                NativeTemplateStyle.Builder()
                                    .withMainBackgroundColor(
                                        ColorDrawable(
                                            0xFFFFFF
                                        )
                                    )
                                    .build()

                            // One template shows every arriving ad, so each new ad replaces the
                            // one before it.
                            val template: TemplateView = binding.admobNativeTemplate
                            template.setStyles(styles)
                            // Releases the ad the template held before taking the new one.
                            template.destroyNativeAd()
                            template.setNativeAd(ad)
                            // An ad that arrives after the activity is destroyed is destroyed at
                            // once, because onDestroy has already run and would not release it.
                            if (isDestroyed) {
                                ad.destroy()
                            }

                        }
                        .withAdListener(
                            object : AdListener() {
                                // onAdLoaded, onAdClicked, onAdClosed, onAdImpression and
                                // onAdOpened only log before deferring to the base class.
                                override fun onAdLoaded() {
                                    Log.d(
                                        "ArtistActivity",
                                        "onBillingInitialized: onNativeAdLoaded: "
                                    )
                                    super.onAdLoaded()
                                }

                                override fun onAdClicked() {
                                    Log.d(
                                        "ArtistActivity",
                                        "onBillingInitialized: onNativeAdClicked: "
                                    )
                                    super.onAdClicked()
                                }

                                override fun onAdClosed() {
                                    Log.d(
                                        "ArtistActivity",
                                        "onBillingInitialized: onNativeAdClosed: "
                                    )
                                    super.onAdClosed()
                                }

                                override fun onAdImpression() {
                                    Log.d(
                                        "ArtistActivity",
                                        "onBillingInitialized: onNativeAdImpression: "
                                    )
                                    super.onAdImpression()
                                }

                                override fun onAdOpened() {
                                    Log.d(
                                        "ArtistActivity",
                                        "onBillingInitialized: onNativeAdOpened: "
                                    )
                                    super.onAdOpened()
                                }

                                // A failed load hides the whole template so no empty frame stays
                                // on screen.
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    Log.d(
                                        "ArtistActivity",
                                        "onBillingInitialized: onNativeAdFailedToLoad: ${adError.message}"
                                    )

                                    binding.admobNativeTemplate.visibility = View.GONE
                                }
                            })
                        .build()

                    // Requests up to three native ads. Each one that arrives goes through
                    // forNativeAd, destroys the previous one and replaces it in the single
                    // template, so the last to arrive stays shown.
                    adLoader.loadAds(AdRequest.Builder().build(), 3)

                }
            } else if (adsNetwork == AdsNetwork.FACEBOOK_AUDIENCE_NETWORK.name) {
                // Both banner containers are shown and the AdMob template is hidden, since only
                // one network is used at a time.
                binding.nativeBannerAdContainerBottom.visibility = View.VISIBLE
                binding.nativeBannerAdContainerTop.visibility = View.VISIBLE
                binding.admobNativeTemplate.visibility = View.GONE

                // Two separate ad objects share the "fan_n" placement so the top and bottom
                // containers can each hold their own ad.
                val fanTopNativeBannerAd = NativeBannerAd(
                    this,
                    sharedPreferences.getString("fan_n", "").toString()
                )
                val fanBottomNativeBannerAd = NativeBannerAd(
                    this,
                    sharedPreferences.getString("fan_n", "").toString()
                )

                // Top Native Facebook Ads
                val adTopListener: NativeAdListener = object : NativeAdListener {
                    override fun onMediaDownloaded(ad: Ad) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE TOP) onFanMediaDownloaded: "
                        )
                    }

                    override fun onError(ad: Ad, adError: AdError?) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE TOP) onFanError: ${adError?.errorMessage}"
                        )
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.d("ArtistActivity", "onBillingInitialized: (NATIVE TOP) onFanAdLoaded: ")
                        // Renders only when the callback belongs to the top ad object, so a
                        // callback for the bottom ad cannot fill the top container.
                        if (fanTopNativeBannerAd == null || fanTopNativeBannerAd != ad) {
                            return
                        }
                        // Builds and registers the top banner view from the loaded ad.
                        loadTopFanNativeAds(fanTopNativeBannerAd)
                    }

                    override fun onAdClicked(ad: Ad) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE TOP) onFanAdClicked: "
                        )
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE TOP) onFanLoggingImpression: "
                        )
                    }
                }

                // Bottom Native Facebook Ads
                val adBottomListener: NativeAdListener = object : NativeAdListener {
                    // Mirrors the top listener, with every log tagged NATIVE BOTTOM.
                    override fun onMediaDownloaded(ad: Ad) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE BOTTOM) onFanMediaDownloaded: "
                        )
                    }

                    override fun onError(ad: Ad, adError: AdError?) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE BOTTOM) onFanError: ${adError?.errorMessage}"
                        )
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE BOTTOM) onFanAdLoaded: "
                        )
                        // Same identity check as the top listener, matched against the bottom ad
                        // object.
                        if (fanBottomNativeBannerAd == null || fanBottomNativeBannerAd != ad) {
                            return
                        }
                        loadBottomFanNativeAds(fanBottomNativeBannerAd)
                    }

                    override fun onAdClicked(ad: Ad) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE BOTTOM) onFanAdClicked: "
                        )
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        Log.d(
                            "ArtistActivity",
                            "onBillingInitialized: (NATIVE BOTTOM) onFanLoggingImpression: "
                        )
                    }
                }

                // Both loads start asynchronously here; each listener's onAdLoaded later fills its
                // own container.
                fanTopNativeBannerAd.loadAd(
                    fanTopNativeBannerAd.buildLoadAdConfig()
                        .withAdListener(adTopListener).build()
                )

                fanBottomNativeBannerAd.loadAd(
                    fanBottomNativeBannerAd.buildLoadAdConfig()
                        .withAdListener(adBottomListener).build()
                )
            }
        } else {
            // With a subscription the AdMob template is hidden; this branch leaves the banner
            // containers' visibility unchanged.
            binding.admobNativeTemplate.visibility = View.GONE
        }
    }

    /**
     * Only logs; purchaseTransactionDetails is not updated here, so ad visibility changes only the
     * next time onBillingInitialized runs.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Log.d(this::class.java.name, "onProductPurchased: id = $productId")
    }

    override fun onPurchaseHistoryRestored() {
        Log.d(this::class.java.simpleName, "onPurchaseHistoryRestored: ")
    }

    /**
     * Every billing error, whatever its code, shows the same short toast.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        uiHelper.showToastShortCustom(this, "Operation cancelled.")
    }

    /**
     * handleActivityResult returns true when the result belongs to a billing flow; only other
     * results go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass on the activity result to the helper for handling
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // The billing processor and the shown native ad are released before the activity
        // finishes tearing down.
        bp.release()
        binding.admobNativeTemplate.destroyNativeAd()
        super.onDestroy()
    }


    /**
     * Tabs appear in insertion order: lobby at position 0, contacts at 1 and chats at 2.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = SectionsPagerAdapter(supportFragmentManager)
        adapter.addFragment(
            LobbyFragment(),
            getString(R.string.tabTitle_lobby)
        )
        adapter.addFragment(
            ContactFragment(),
            getString(R.string.tabTitle_contacts)
        )
        adapter.addFragment(
            ChatsFragment(),
            getString(R.string.tabTitle_chats)
        )
        viewPager.adapter = adapter
    }

    /**
     * Holds fragment instances created up front in setupViewPager and returns them from getItem,
     * and only the page on screen is resumed.
     */
    private inner class SectionsPagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Index-paired with mFragmentTitleList; position 1 maps to ContactFragment and the
         * contacts title.
         */
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Adds to both lists together, so they stay the same length and getPageTitle never indexes
         * past the end for a valid position.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Treats the user as subscribed only when details exist with purchase info carrying a non-null
     * signature; null at any step means no subscription.
     */
    private fun hasSubscription():Boolean{
        return purchaseTransactionDetails?.purchaseInfo?.signature!= null
    }

    /**
     * Inflates a new banner unit, appends it to the top container, fills it from the loaded ad and
     * registers the clickable views.
     */
    private fun loadTopFanNativeAds(fanNativeBannerAd: NativeBannerAd) {
        // Unregister last ad
        fanNativeBannerAd.unregisterView()
        val adContainer = binding.nativeBannerAdContainerTop
        val inflater = LayoutInflater.from(this)
        // Add the Audience Network ad to the layout
        val adView: LinearLayout =
            inflater.inflate(
                R.layout.native_banner_ad_unit,
                adContainer,
                false
            ) as LinearLayout
        adContainer.addView(adView)

        // Create native UI using the ad metadata.
        val adChoicesContainer =
            adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        // The ad-choices view is created from this ad object and the outer container.
        val adOptionsView =
            AdOptionsView(this, fanNativeBannerAd, adContainer)
        // Clearing first leaves only this ad's options view in the choices slot.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel =
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIconView =
            adView.findViewById<MediaView>(R.id.native_icon_view)

        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)
        nativeAdCallToAction.text = fanNativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.visibility =
            if (fanNativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE

        // Set the Text.
        nativeAdTitle.text = fanNativeBannerAd.advertiserName
        nativeAdSocialContext.text = fanNativeBannerAd.adSocialContext
        sponsoredLabel.text = fanNativeBannerAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // The unit is the root view and the icon view is the media view; only the title and
        // call-to-action button respond to taps.
        fanNativeBannerAd.registerViewForInteraction(
            adView,
            nativeAdIconView,
            clickableViews
        )
    }

    /**
     * Same steps as loadTopFanNativeAds, except the unit is appended to the bottom container.
     */
    private fun loadBottomFanNativeAds(fanNativeBannerAd: NativeBannerAd) {
        // Unregister last ad
        fanNativeBannerAd.unregisterView()
        val adContainer = binding.nativeBannerAdContainerBottom
        val inflater = LayoutInflater.from(this)
        // Add the Audience Network ad to the layout
        val adView: LinearLayout =
            inflater.inflate(
                R.layout.native_banner_ad_unit,
                adContainer,
                false
            ) as LinearLayout
        // Appends to the bottom container, which this method does not clear first.
        adContainer.addView(adView)

        // Create native UI using the ad metadata.
        val adChoicesContainer =
            adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        // Built from the bottom ad and the bottom container, so its choices link belongs to this
        // banner.
        val adOptionsView =
            AdOptionsView(this, fanNativeBannerAd, adContainer)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel =
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIconView =
            adView.findViewById<MediaView>(R.id.native_icon_view)

        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)
        nativeAdCallToAction.text = fanNativeBannerAd.adCallToAction
        // Hidden without collapsing when the ad supplies no call to action.
        nativeAdCallToAction.visibility =
            if (fanNativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE

        // Set the Text.
        nativeAdTitle.text = fanNativeBannerAd.advertiserName
        nativeAdSocialContext.text = fanNativeBannerAd.adSocialContext
        sponsoredLabel.text = fanNativeBannerAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Registers the same clickable set as the top banner: title and call to action, with the
        // icon as media.
        fanNativeBannerAd.registerViewForInteraction(
            adView,
            nativeAdIconView,
            clickableViews
        )
    }
}
