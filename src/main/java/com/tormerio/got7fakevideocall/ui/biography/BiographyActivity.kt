/*
 * Shows a biography screen for one artist passed in the launching intent, with buttons that open a
 * chat or a ringing video-call screen and a bottom sheet whose arrow tracks its state. onCreate
 * binds the layout, starts a background configuration fetch, reads the chosen ad network from
 * shared preferences and starts the billing processor. The billing library then calls
 * onBillingInitialized, which uses the subscription state to decide whether to load AdMob or
 * Audience Network ads. Interstitials loaded there are kept in fields, and initIntAds shows them
 * when the user leaves through back or the toolbar home button. onDestroy releases the ad and
 * billing objects created along that path.
 */
package com.tormerio.got7fakevideocall.ui.biography

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.databinding.ActivityBiographyBinding
import com.tormerio.got7fakevideocall.di.APIService
import com.tormerio.got7fakevideocall.model.AdsNetwork
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.model.ArtistProfile
import com.tormerio.got7fakevideocall.model.Configuration
import com.tormerio.got7fakevideocall.ui.chat.ArtistFragment
import com.tormerio.got7fakevideocall.ui.chat.ChatActivity
import com.tormerio.got7fakevideocall.ui.ringing.RingingActivity
import com.tormerio.got7fakevideocall.util.RetrofitBuilder
import com.tormerio.got7fakevideocall.util.SubscriptionDialog
import com.tormerio.got7fakevideocall.util.UiHelper
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Hilt fills sharedPreferences and uiHelper during super.onCreate, so onCreate may read them right
 * after that call. The class is also its own billing handler, so the BillingProcessor calls back
 * into the four IBillingHandler overrides below.
 */
@AndroidEntryPoint
class BiographyActivity : Hilt_BiographyActivity(), BillingProcessor.IBillingHandler {
    /**
     * Built in onBillingInitialized from the listing details of the premium product; it stays null
     * until billing has initialized.
     */
    private var subscriptionDialog: SubscriptionDialog? = null
    /**
     * Created and initialized in onCreate and released in onDestroy; every billing query here goes
     * through it.
     */
    private lateinit var bp: BillingProcessor
    /**
     * Holds the premium subscription's transaction details. It is null until onBillingInitialized
     * runs, so hasSubscription reports false before then.
     */
    private var purchaseTransactionDetails: TransactionDetails? = null
    /**
     * Copied from the billing processor in onBillingInitialized and passed on to
     * SubscriptionDialog.
     */
    private var isSubscriptionUpdateSupported = false
    /**
     * Assigned from the bottom sheet view in onCreate; the `!!` uses that follow rely on that
     * assignment coming first.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private lateinit var binding: ActivityBiographyBinding
    /**
     * Set only by the AdMob interstitial load callback and cleared on load failure or once the ad
     * has shown, so initIntAds can treat null as "nothing to show".
     */
    private var mAdmobInterstitialAd: InterstitialAd? = null
    /**
     * Assigned only in the Audience Network branch of onBillingInitialized, so every other use
     * checks `isInitialized` first.
     */
    private lateinit var fanInterstitialAd: com.facebook.ads.InterstitialAd
    /**
     * Holds the stored network name that is compared with AdsNetwork names. A value matching
     * neither name turns off ad loading in onBillingInitialized and makes initIntAds do nothing.
     */
    private lateinit var adsNetwork: String
    /**
     * Artist names taken from the first configuration entry by initConfigurations. It stays null
     * if the fetch fails or has not finished.
     */
    private var names: List<String?>? = null
    /**
     * Filled by initConfigurations next to names from the same configuration entry.
     */
    private var imageAllUrl: String? = null

    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var uiHelper: UiHelper


    /**
     * Sets up the screen in a fixed order: binding, configuration fetch, ad network, billing, then
     * bottom sheet, buttons and artist profile. The profile step reads names, which the coroutine
     * may not have set yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_biography)
        setSupportActionBar(binding.toolbar)
        // The configuration fetch only starts when uiHelper reports connectivity; otherwise the
        // user gets a toast and names stays null.
        if (uiHelper.connectivityStatus){
            // lifecycleScope cancels this coroutine when the activity is destroyed, so a slow
            // network call cannot outlive the screen.
            lifecycleScope.launch {
                initConfigurations()
            }

        }else{
            uiHelper.showToastNoInternet(this)
        }

        // This must be read before bp.initialize, because onBillingInitialized compares against
        // adsNetwork and would fail on an uninitialized lateinit.
        adsNetwork = sharedPreferences.getString("adsnetwork", "").toString()

        bp = BillingProcessor.newBillingProcessor(
            this,
            resources.getString(R.string.play_console_license),
            this
        )
        // Initialization finishes asynchronously and reports back through onBillingInitialized,
        // which is where ads start loading.
        bp.initialize()


        // May be null if the extra is missing. The buttons then pass a null artist along, and no
        // profile is bound.
        val artist = intent.getParcelableExtra<ArtistApi>("artist")

        //set bottom sheet
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        // The sheet starts collapsed, which matches the up chevron that the second callback below
        // shows for STATE_COLLAPSED.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // This callback only logs. BottomSheetBehavior.from below returns the same behavior, so
        // this callback and the arrow callback both receive every event.
        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.d("BiographyActivity", "onStateChanged: ")
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Log.d("BiographyActivity", "onSlide: ")
            }
        })

        //set card view animation
        binding.cardView.startAnimation(
            AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.fade_in
            )
        )

        //set buttons on click listeners
        binding.buttonBack.setOnClickListener{
            onBackPressed()
        }
        // The Firebase trace measures only the time spent building the intent and calling
        // startActivity, not the chat screen itself.
        binding.buttonChat.setOnClickListener{
            val myTrace = Firebase.performance.newTrace("btnMessage")
            myTrace.start()

            val intent = Intent(this, ChatActivity::class.java)
            // The whole parcelable artist goes under "artist", and its name also goes under
            // ArtistFragment.KEY_NAME for the chat screen.
            intent.putExtra("artist", artist)
            intent.putExtra(ArtistFragment.KEY_NAME, artist?.name)
            startActivity(intent)

            myTrace.stop()

        }
        // The video-call button gets the same trace pattern as the chat button, but it passes only
        // the artist parcelable to the ringing screen.
        binding.buttonVideo.setOnClickListener{

            val myTrace = Firebase.performance.newTrace("btnVideo")
            myTrace.start()

            val intent = Intent(this, RingingActivity::class.java)
            intent.putExtra("artist", artist)
            startActivity(intent)

            myTrace.stop()

        }

        //set bottom sheet arrows depending on it's status
        BottomSheetBehavior.from(binding.bottomSheet)
            .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only COLLAPSED, EXPANDED and SETTLING change the arrow. SETTLING gets the up
                    // chevron as well, so while the sheet animates the arrow points up until it
                    // settles into EXPANDED.
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> Log.d(
                            "BiographyActivity",
                            "onStateChanged: "
                        )
                        BottomSheetBehavior.STATE_COLLAPSED -> binding.bottomSheetArrow.setImageResource(
                            R.drawable.icn_chevron_up
                        )
                        BottomSheetBehavior.STATE_EXPANDED -> binding.bottomSheetArrow.setImageResource(
                            R.drawable.icn_chevron_down
                        )
                        BottomSheetBehavior.STATE_HIDDEN -> Log.d(
                            "BiographyActivity",
                            "onStateChanged: "
                        )
                        BottomSheetBehavior.STATE_SETTLING -> binding.bottomSheetArrow.setImageResource(
                            R.drawable.icn_chevron_up
                        )
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    Log.d("BiographyActivity", "onSlide: ")
                }
            })


        //set artist info according to the passed artist object
        if (artist != null) {
            // The loop count is the size of names, or one when names is null. Each pass reads
            // artist.name, not names[ii], so with three fetched names the same profile is bound
            // three times.
            for (ii in (names ?: listOf(artist.name)).indices) {
                val name: String = artist.name.toString()
                // Only these seven exact names have a string array. Any other name, including one
                // with different spelling or case, leaves binding.artist unset.
                when (name) {
                    "Park Jin-young" -> {
                        val artistInfoResource = resources.getStringArray(R.array.jinyoung)
                        val jinyoungList = artistInfoResource.toList()
                        initArtistProfile(jinyoungList, artist.imageUrl)
                    }
                    "Jay B" -> {
                        val artistInfoResource = resources.getStringArray(R.array.jb)
                        val jbList = artistInfoResource.toList()
                        initArtistProfile(jbList, artist.imageUrl)
                    }
                    "Kim Yugyeom" -> {
                        val artistInfoResource = resources.getStringArray(R.array.yugyeom)
                        val yugyeomList = artistInfoResource.toList()
                        initArtistProfile(yugyeomList, artist.imageUrl)
                    }
                    "Mark Tuan" -> {
                        val artistInfoResource = resources.getStringArray(R.array.mark)
                        val markList = artistInfoResource.toList()
                        initArtistProfile(markList, artist.imageUrl)
                    }
                    "Jackson Wang" -> {
                        val artistInfoResource = resources.getStringArray(R.array.jackson)
                        val jacksonList = artistInfoResource.toList()
                        initArtistProfile(jacksonList, artist.imageUrl)
                    }
                    "BamBam" -> {
                        val artistInfoResource = resources.getStringArray(R.array.bambam)
                        val bambamList = artistInfoResource.toList()
                        initArtistProfile(bambamList, artist.imageUrl)
                    }
                    "Choi Young-jae" -> {
                        val artistInfoResource = resources.getStringArray(R.array.youngjae)
                        val youngjaeList = artistInfoResource.toList()
                        initArtistProfile(youngjaeList, artist.imageUrl)
                    }
                }
            }
        }

    }

    /**
     * Builds the profile from the image URL plus the first four array entries. Each artist array
     * must therefore hold at least four strings, or indexing throws.
     */
    private fun initArtistProfile(artistInfo:List<String?>, imageUrl:String?){
        val artistProfile = ArtistProfile(imageUrl, artistInfo[0], artistInfo[1], artistInfo[2], artistInfo[3])
        // Setting the data-binding variable is what fills the biography views from the profile.
        binding.artist = artistProfile
    }

    /**
     * A subscription counts only when the loaded transaction details carry a non-null purchase
     * signature. Null details or null purchaseInfo both yield false.
     */
    private fun hasSubscription(): Boolean {
        return purchaseTransactionDetails?.purchaseInfo?.signature != null
    }

    /**
     * The billing library calls this once bp is ready. Every ad load in this class starts here and
     * only runs for users without the premium subscription.
     */
    override fun onBillingInitialized() {

        Log.d(javaClass.simpleName, "onBillingInitialized: ")

        isSubscriptionUpdateSupported = bp.isSubscriptionUpdateSupported
        // Owned purchases are reloaded from Google before the premium details are read, so the
        // next lookup reflects the refreshed purchase list.
        bp.loadOwnedPurchasesFromGoogle()

        purchaseTransactionDetails =
            bp.getSubscriptionTransactionDetails(resources.getString(R.string.premium))

        subscriptionDialog = SubscriptionDialog(
            this,
            bp.getSubscriptionListingDetails(resources.getString(R.string.premium)),
            isSubscriptionUpdateSupported,
            bp
        )

        // Subscribers skip both ad networks entirely, so both ad fields stay unset for them and
        // initIntAds only finishes or does nothing.
        if (!hasSubscription()) {

            if (adsNetwork == AdsNetwork.ADMOB.name){


                // The native template is made visible before any ad arrives; the native
                // load-failure callback below hides it again.
                binding.admobNativeTemplate.visibility = View.VISIBLE
                // The interstitial and native requests are built inside the initialization
                // completion callback, so they only run after the SDK reports its adapter states.
                MobileAds.initialize(this) {
                        initializationStatus ->
                    val statusMap = initializationStatus.adapterStatusMap
                    for (adapterClass in statusMap.keys) {
                        val status = statusMap[adapterClass]
                        // This logs one line per mediation adapter with its description and
                        // latency. The `!!` assumes every key in the map has a status.
                        val log = String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status!!.description, status.latency
                        )
                        Log.d("BiographyActivity", "onBillingInitialized: $log")
                    }

                    val adRequest = AdRequest.Builder().build()
                    // The ad unit id comes from shared preferences under "admob_i", not from
                    // resources.
                    val interstitialAdId: String = sharedPreferences.getString("admob_i", "").toString()
                    InterstitialAd.load(
                        this,
                        interstitialAdId,
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                Log.d("BiographyActivity", "onBillingInitialized: onInterstitialAdFailedToLoad: " +adError.message)
                                // Clearing the field makes initIntAds finish right away instead of
                                // trying to show a failed ad.
                                mAdmobInterstitialAd = null

                            }

                            override fun onAdLoaded(admobInterstitialAd: InterstitialAd) {
                                Log.d("BiographyActivity", "onBillingInitialized: onInterstitialAdLoaded: ")
                                // This keeps the ready interstitial for initIntAds, which shows it
                                // when the user goes back.
                                mAdmobInterstitialAd = admobInterstitialAd


                            }
                        })

                    MobileAds.initialize(this) {}
                    val nativeAdId: String = sharedPreferences.getString("admob_n", "").toString()

                    // The native ad unit id comes from preferences under "admob_n". Each delivered
                    // ad goes into the single admobNativeTemplate view.
                    val adLoader = AdLoader.Builder(this, nativeAdId)
                        .forNativeAd { ad ->

                            // transparent white background
                            val styles =
                                NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(0xFFFFFF)).build()

                            binding.admobNativeTemplate.setStyles(styles)
                            // The previous native ad is destroyed before the new one is set,
                            // because each of the up to three ads requested below replaces the
                            // last in the same template.
                            binding.admobNativeTemplate.destroyNativeAd()
                            binding.admobNativeTemplate.setNativeAd(ad)

                            // An ad that arrives after the activity is destroyed has nowhere to
                            // show, so it is destroyed right away to release it.
                            if (isDestroyed) {
                                ad.destroy()
                            }
                        }
                        .withAdListener(object : AdListener() {
                            override fun onAdLoaded() {
                                Log.d("BiographyActivity", "onBillingInitialized: onNativeAdLoaded: ")

                                super.onAdLoaded()
                            }

                            override fun onAdClicked() {
                                Log.d("BiographyActivity", "onBillingInitialized: onNativeAdClicked: ")
                                super.onAdClicked()
                            }

                            override fun onAdClosed() {
                                Log.d("BiographyActivity", "onBillingInitialized: onNativeAdClosed: ")
                                super.onAdClosed()
                            }

                            override fun onAdImpression() {
                                Log.d("BiographyActivity", "onBillingInitialized: onNativeAdImpression: ")
                                super.onAdImpression()
                            }

                            override fun onAdOpened() {
                                Log.d("BiographyActivity", "onBillingInitialized: onNativeAdOpened: ")
                                super.onAdOpened()
                            }

                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                Log.d("BiographyActivity", "onBillingInitialized: onNativeAdFailedToLoad: " + adError.message)
                                // On failure the template is hidden, so no blank ad space is left
                                // under the biography.
                                binding.admobNativeTemplate.visibility = View.GONE
                            }
                        })
                        .build()


                    // This requests up to three native ads in one call. Each one passes through
                    // the forNativeAd block above, and only the last one stays on screen.
                    adLoader.loadAds(AdRequest.Builder().build(), 3)
                }


            }else if (adsNetwork == AdsNetwork.FACEBOOK_AUDIENCE_NETWORK.name){

                // The banner container is shown before loading; unlike the AdMob template, it is
                // not hidden again on error.
                binding.nativeBannerAdContainer.visibility = View.VISIBLE

                //FAN INIT
                AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
                // Initialization is started here, and the ads below are loaded right away without
                // waiting for the init listener. Both init outcomes only log whether the SDK
                // reports itself initialized.
                AudienceNetworkAds.buildInitSettings(this).withInitListener(
                AudienceNetworkAds.InitListener {
                    if (it.isSuccess) {
                        Log.d("BiographyActivity", "onBillingInitialized: init FAN " + AudienceNetworkAds.isInitialized(this@BiographyActivity))
                    } else {
                        Log.d("BiographyActivity", "onBillingInitialized: init FAN " + AudienceNetworkAds.isInitialized(this@BiographyActivity))
                    }
                }).initialize()

                // Every interstitial callback only logs. Showing the ad is left to initIntAds,
                // which checks isAdLoaded, and nothing here calls finish after dismissal.
                val fanInterstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
                    override fun onError(ad: Ad?, adError: AdError?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (INT) onFanError: " + adError?.errorMessage)
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (INT) onFanAdLoaded: ")
                    }

                    override fun onAdClicked(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (INT) onFanAdClicked: ")
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (INT) onFanLoggingImpression: ")
                    }

                    override fun onInterstitialDisplayed(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (INT) onFanInterstitialDisplayed: ")
                    }

                    override fun onInterstitialDismissed(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (INT) onFanInterstitialDismissed: ")
                    }
                }

                val fanInterstitialAdID: String = sharedPreferences.getString("fan_i", "").toString()
                // This assignment is what makes the `isInitialized` checks in initIntAds and
                // onDestroy pass. The id comes from preferences under "fan_i".
                fanInterstitialAd = com.facebook.ads.InterstitialAd(this, fanInterstitialAdID)
                fanInterstitialAd.loadAd(
                    fanInterstitialAd.buildLoadAdConfig()
                        .withAdListener(fanInterstitialAdListener)
                        .build()
                )


                // The native banner id comes from preferences under "fan_n". The ad object is
                // local, so only the listener below keeps a reference to it.
                val fanNativeAdID: String = sharedPreferences.getString("fan_n", "").toString()
                val nativeBannerAd = NativeBannerAd(this, fanNativeAdID)

                val nativeAdListener: NativeAdListener = object : NativeAdListener {
                    override fun onError(ad: Ad?, adError: AdError?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (NATIVE) onFanError: " + adError?.errorMessage)
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (NATIVE) onFanAdLoaded: ")
                        // Callbacks for any ad other than this banner are ignored. The null test
                        // can never be true, because nativeBannerAd is a non-null local.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return
                        }
                        // Unregister last ad
                        nativeBannerAd.unregisterView()

                        val nativeBannerAdContainer = binding.nativeBannerAdContainer

                        // Add the Ad view into the ad container.
                        val inflater = LayoutInflater.from(this@BiographyActivity)
                        // The row is inflated with attachToRoot false and then added by hand, so
                        // the container gets one more child each time this callback runs.
                        val adView = inflater.inflate(R.layout.native_banner_ad_unit, nativeBannerAdContainer, false) as LinearLayout
                        nativeBannerAdContainer.addView(adView)

                        // Add the AdChoices view.
                        val adChoicesContainer =
                            adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
                        // The AdChoices view is put at index 0 of its cleared container, so only
                        // one such view is shown per ad row.
                        val adOptionsView =
                            AdOptionsView(this@BiographyActivity, nativeBannerAd, nativeBannerAdContainer)
                        adChoicesContainer.removeAllViews()
                        adChoicesContainer.addView(adOptionsView, 0)

                        // Create native UI using the ad metadata.
                        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
                        val nativeAdSocialContext =
                            adView.findViewById<TextView>(R.id.native_ad_social_context)
                        val nativeAdSponsoredLabel =
                            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
                        val nativeAdIconView = adView.findViewById<MediaView>(R.id.native_icon_view)
                        val nativeAdCallToAction =
                            adView.findViewById<Button>(R.id.native_ad_call_to_action)

                        // Set the Text.
                        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
                        // When the ad has no call to action, the button becomes INVISIBLE rather
                        // than GONE, so it keeps its space in the layout.
                        nativeAdCallToAction.visibility =
                            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                        nativeAdTitle.text = nativeBannerAd.advertiserName
                        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
                        nativeAdSponsoredLabel.text = nativeBannerAd.sponsoredTranslation

                        // Register the Title and CTA button to listen for clicks.
                        val clickableViews: MutableList<View> = java.util.ArrayList<View>()
                        clickableViews.add(nativeAdTitle)
                        clickableViews.add(nativeAdCallToAction)
                        // Only the title and call-to-action button respond to clicks, and the icon
                        // view shows the ad's icon media.
                        nativeBannerAd.registerViewForInteraction(
                            adView,
                            nativeAdIconView,
                            clickableViews
                        )

                    }

                    override fun onAdClicked(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (NATIVE) onFanAdClicked: ")
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (NATIVE) onFanLoggingImpression: ")
                    }

                    override fun onMediaDownloaded(ad: Ad?) {
                        Log.d("BiographyActivity", "onBillingInitialized: (NATIVE) onFanMediaDownloaded: ")
                    }
                }
                nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build()
                )



            }



        }

    }

    /**
     * Purchases made here only log. The subscription state that gates ads is read once in
     * onBillingInitialized.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Log.d(javaClass.simpleName, "onProductPurchased: ")
    }

    override fun onPurchaseHistoryRestored() {
        Log.d(javaClass.simpleName, "onPurchaseHistoryRestored: ")
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        Log.d(javaClass.simpleName, "onBillingError: ")
    }

    /**
     * Default back handling runs first, then non-subscribers get an interstitial attempt through
     * initIntAds, which also finishes the activity in most paths.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (!hasSubscription()) {
            initIntAds()
        }

    }

    /**
     * The toolbar home button goes through onBackPressed, so it gets the same interstitial step as
     * the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }




    /**
     * Tears down what the ad and billing paths created. The Audience Network interstitial is
     * destroyed only if its lateinit was ever assigned.
     */
    override fun onDestroy() {


        if(adsNetwork == AdsNetwork.FACEBOOK_AUDIENCE_NETWORK.name){
            binding.admobNativeTemplate.visibility = View.VISIBLE
        }
        if (::fanInterstitialAd.isInitialized) fanInterstitialAd.destroy()
        // destroyNativeAd is called for every network, including when no AdMob ad was ever set.
        binding.admobNativeTemplate.destroyNativeAd()
        // Releasing the billing processor before super.onDestroy ends its binding while the
        // activity is still in a valid state.
        bp.release()
        super.onDestroy()
    }

    /**
     * Fetches the remote configuration and keeps the artist names and image URL from its first
     * entry. Network errors, non-success codes and failures while mapping all end in the same
     * short toast, leaving names null.
     */
    suspend fun initConfigurations(){
        val apiService: APIService = RetrofitBuilder("http://config.example:8102/api/").buildRetrofit()
        val response: Response<Configuration?> = try {
            apiService.getConfiguration()
        } catch (e: IOException) {
            uiHelper.showToastShortFailedToRetrieveData(this)
            return
        }
        if (response.isSuccessful){
            val data = response.body()
            try {
                // This maps each video of the first entry to its artist name, so an empty
                // configuration or null videos leaves names null. Names may themselves be null
                // entries.
                names = data?.firstOrNull()?.videos?.map { it?.artistName }?.toList()
                imageAllUrl = data?.firstOrNull()?.imageAllUrl
            }catch (e: Exception){
                uiHelper.showToastShortFailedToRetrieveData(this)
            }


        }else{
          uiHelper.showToastShortFailedToRetrieveData(this)
        }
    }

    /**
     * Shows an interstitial on the way out. Most paths end in finish(), but a shown Audience
     * Network ad and an ads network matching neither name leave finishing to the earlier default
     * back handling.
     */
    private fun initIntAds(){

        if (adsNetwork == AdsNetwork.ADMOB.name){
            // The ad is shown first and the callback set just after. Every callback except the
            // impression calls finish(), so any outcome of the ad closes the screen.
            if (mAdmobInterstitialAd != null) {
                mAdmobInterstitialAd?.show(this)
                mAdmobInterstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdClicked() {

                        super.onAdClicked()
                        Log.d("BiographyActivity", "onBillingInitialized: onInterstitialAdClicked: ")
                        finish()

                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.d("BiographyActivity", "onBillingInitialized: onInterstitialAdImpression: ")
                    }

                    override fun onAdDismissedFullScreenContent() {

                        Log.d("BiographyActivity", "onBillingInitialized: onInterstitialAdDismissedFullScreenContent: ")
                        finish()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError?) {

                        Log.d("BiographyActivity", "onBillingInitialized: onInterstitialAdFailedToShowFullScreenContent: " +adError?.message)
                        finish()
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("BiographyActivity", "onBillingInitialized: onInterstitialAdShowedFullScreenContent: ")
                        // Clearing the field once the ad has shown stops the same interstitial
                        // from being shown again on a later back press.
                        mAdmobInterstitialAd = null
                        finish()
                    }
                })

            } else {
                Log.d("BiographyActivity", "onBillingInitialized: Admob interstitial ad wasn't ready yet.")
                // With no loaded AdMob interstitial the screen simply closes, so leaving is never
                // blocked waiting for an ad.
                finish()
            }
        }else if (adsNetwork == AdsNetwork.FACEBOOK_AUDIENCE_NETWORK.name){

            // Both checks are needed: the field is only assigned in the Audience Network branch,
            // and an assigned ad may still be loading.
            if(::fanInterstitialAd.isInitialized && fanInterstitialAd.isAdLoaded){
                fanInterstitialAd.show()
            }else{
                // No loaded Audience Network interstitial means the screen closes right away, just
                // like the AdMob path when no ad is ready.
                finish()
            }

        }


    }


}
