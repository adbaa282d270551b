/*
 * Drives the app's start screen: on creation it fetches an ad configuration from a remote API,
 * stores the chosen ad network and ad unit ids in shared preferences, and fills a recycler view
 * with a list of other apps. A billing processor is started in the same pass. Once it reports
 * initialization, the activity checks for an active subscription and, only without one, loads
 * native and interstitial ads from whichever network the stored configuration names. Shared
 * preferences carry state from the configuration fetch to onCreate and the billing callback, so
 * initConfigurations has to finish before the "adsnetwork" key is read. The main button may show
 * an interstitial before opening ArtistActivity; other buttons open the subscription dialog,
 * scroll, quit, rate or share, and camera permission is requested through EasyPermissions.
 */
package com.tormerio.got7fakevideocall.ui.main

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.kobakei.ratethisapp.RateThisApp
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.databinding.ActivityMainBinding
import com.tormerio.got7fakevideocall.di.NetworkViewModel
import com.tormerio.got7fakevideocall.model.AdsDtoItem
import com.tormerio.got7fakevideocall.model.AdsNetwork
import com.tormerio.got7fakevideocall.model.Configuration
import com.tormerio.got7fakevideocall.model.ResultData
import com.tormerio.got7fakevideocall.ui.artist.ArtistActivity
import com.tormerio.got7fakevideocall.util.LoadingDialog
import com.tormerio.got7fakevideocall.util.RetrofitBuilder
import com.tormerio.got7fakevideocall.util.SubscriptionDialog
import com.tormerio.got7fakevideocall.util.TrackingUtility
import com.tormerio.got7fakevideocall.util.UiHelper
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), EasyPermissions.PermissionCallbacks, BillingProcessor.IBillingHandler {
    lateinit var binding: ActivityMainBinding
    private lateinit var adapter: MoreAppsAdapter
    /**
     * viewModels() scopes NetworkViewModel to this activity, so it is kept across configuration
     * changes.
     */
    private val networkViewModel: NetworkViewModel by viewModels()

    //InApp Billing
    private lateinit var bp: BillingProcessor
    /**
     * Read from the billing processor in onBillingInitialized and passed on to SubscriptionDialog.
     */
    private var isSubscriptionUpdateSupported = false
    /**
     * Null until onBillingInitialized fetches the premium subscription details; hasSubscription
     * looks only at its purchase signature.
     */
    private var purchaseTransactionDetails: TransactionDetails? = null

    //Dialog
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Null unless the configuration fetch succeeded. The Meet Artist handler takes the ad path
     * only when this is exactly true, so null and false both open ArtistActivity directly.
     */
    private var isShowRewardedAdsBeforeArtistActivity: Boolean? = null
    /**
     * Holds an AdsNetwork enum name taken from preferences. An empty string matches no branch, so
     * no ads are loaded or shown.
     */
    private var adsNetwork: String = ""

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Assigned only in onBillingInitialized, so the Premium button relies on billing having
     * initialized before it is tapped.
     */
    private lateinit var subscriptionDialog: SubscriptionDialog

    @Inject
    lateinit var uiHelper: UiHelper

    //AdMob Interstitial  Ads
    var mAdmobInterstitialAd: InterstitialAd? = null
    /**
     * Created only in onCreate when adsNetwork equals the FAN name, and every use of it sits
     * inside a branch on that same value.
     */
    private lateinit var fanInterstitialAd: com.facebook.ads.InterstitialAd
    private lateinit var fanInterstitialAdListener: com.facebook.ads.InterstitialAdListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        loadingDialog = LoadingDialog(this)
        // The loading dialog covers the whole setup below and is dismissed at the end of onCreate.
        loadingDialog.startLoadingDialog()

        if (uiHelper.connectivityStatus) {
            runBlocking {
                //Load ad configuration from the API
                initConfigurations()
            }

            //Get More Apps data
            getAllMoreApps()
        } else {
            uiHelper.showToastNoInternet(this)
        }

        //inAppBilling
        bp = BillingProcessor.newBillingProcessor(this, resources.getString(R.string.play_console_license), this)
        // Starts the billing connection; onBillingInitialized is the callback that decides which
        // ads get loaded.
        bp.initialize()


        // initConfigurations stores adsNetwork?.name, so the value compares against enum names; a
        // missing key gives the default empty string.
        adsNetwork = sharedPreferences.getString("adsnetwork", "").toString()
        if(adsNetwork == AdsNetwork.FACEBOOK_AUDIENCE_NETWORK.name){
            //INTERSTITIAL AD Listener
            fanInterstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad?) {
                    Log.d(TAG, "onBillingInitialized: (INT) onFanInterstitialDisplayed: ")
                }

                // On the FAN path, dismissal is where navigation to ArtistActivity continues after
                // the interstitial, matching the direct navigation used when no ad is loaded.
                override fun onInterstitialDismissed(ad: Ad?) {
                    Log.d(TAG, "onBillingInitialized: (INT) onFanInterstitialDismissed: ")
                    //Leave this activity
                    val intent = Intent(this@MainActivity, ArtistActivity::class.java)
                    startActivity(intent)
                }

                override fun onError(ad: Ad?, error: AdError?) {
                    Log.d(TAG, "onBillingInitialized: (INT) onFanError: ${error?.errorMessage}")
                }

                override fun onAdLoaded(ad: Ad?) {
                    Log.d(TAG, "onBillingInitialized: (INT) onFanAdLoaded: ")
                }

                override fun onAdClicked(ad: Ad?) {
                    Log.d(TAG, "onBillingInitialized: (INT) onFanAdClicked: ")
                }

                override fun onLoggingImpression(ad: Ad?) {
                    Log.d(TAG, "onBillingInitialized: (INT) onFanLoggingImpression: ")
                }
            }
            //END OF INTERSTITIAL AD FB/META
            fanInterstitialAd = com.facebook.ads.InterstitialAd(this, sharedPreferences.getString("fan_i", "").toString())
        }


        //RateThisApp
        RateThisApp.init(RateThisApp.Config(1,2))
        // Called after init and before showRateDialogIfNeeded, so the configured criteria are in
        // place when the dialog check runs.
        RateThisApp.onCreate(this)
        // Show a dialog if criteria is satisfied
        RateThisApp.showRateDialogIfNeeded(this)

        // Asks for camera permission unless it is already granted; the outcome arrives through the
        // EasyPermissions callbacks.
        requestPermissions()

        //initialize views
        initViews()
        loadingDialog.dismissDialog()
    } //End Of OnCreate

    override fun onStop() {
        super.onStop()
        // The Meet Artist handler opens the loading dialog and then leaves for ArtistActivity;
        // dismissing it here keeps it from still showing when the user comes back.
        loadingDialog.dismissDialog()
    }

    override fun onDestroy() {
        // Releases the native ad held by the template before the activity is torn down.
        binding.admobNativeTemplate.destroyNativeAd()
        super.onDestroy()
    }

    private fun initViews() {

        // With the ad flag true, ADMOB checks the subscription, FAN shows a loaded interstitial,
        // and any other network name navigates at once. In every case ArtistActivity is opened
        // either directly or from an ad callback.
        binding.btnMeetArtist.setOnClickListener {
            loadingDialog.startLoadingDialog()

            if(isShowRewardedAdsBeforeArtistActivity == true){
                when(adsNetwork){
                    AdsNetwork.ADMOB.name -> {
                        // Subscribers skip the interstitial. hasSubscription stays false until
                        // billing has initialized, so an early tap takes the ad path.
                        if(!hasSubscription())
                            initIntAdmobMediationAdsBeforeNextActivity()
                        else{
                            val intent = Intent(this@MainActivity, ArtistActivity::class.java)
                            startActivity(intent)
                        }
                    }
                    AdsNetwork.FACEBOOK_AUDIENCE_NETWORK.name -> {
                        // When the ad is shown, navigation happens later in
                        // onInterstitialDismissed of fanInterstitialAdListener.
                        if (fanInterstitialAd.isAdLoaded) {
                            fanInterstitialAd.show();
                        }else{
                            //Leave this activity
                            val intent = Intent(this@MainActivity, ArtistActivity::class.java)
                            startActivity(intent)
                        }
                    }
                    else -> startActivity(Intent(this@MainActivity, ArtistActivity::class.java))
                }
            }else{
                //Leave this activity
                val intent = Intent(this@MainActivity, ArtistActivity::class.java)
                startActivity(intent)
            }

        }

        binding.btnPremium.setOnClickListener {
            // Depends on subscriptionDialog having been created in onBillingInitialized.
            subscriptionDialog.showDialog()
        }

        binding.btnMoreApps.setOnClickListener {
            // post defers the scroll until after the pending layout pass, so fullScroll works with
            // the measured content height.
            binding.nestedScrollView.post {
                binding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
            }
        }

        //Quit Dialog
        val dialog = MaterialDialog.Builder(this)
            .setTitle("Exit?") // Set the dialog title
            .setMessage("Are you sure want to exit?") // Set the dialog message
            .setCancelable(false) // Set if this dialog is cancelable or not
            .setPositiveButton(
                "Exit"
            ) { _, _ -> finish() }
            .setNegativeButton(
                "Cancel"
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            .build()

        // The dialog is built once in initViews and reused on every tap. It is not cancelable, so
        // only Exit or Cancel close it.
        binding.btnQuit.setOnClickListener {
            dialog.show()
        }
        //End of Quit Dialog

        //Review button
        binding.fabReview.setOnClickListener {
            // The trace covers only firing the intent, because startActivity returns without
            // waiting for the store to open.
            val reviewTrace = Firebase.performance.newTrace("reviewButton")
            reviewTrace.start()
            val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName))
            startActivity(rateIntent)
            reviewTrace.stop()
        }

        //Share Button
        binding.fabShare.setOnClickListener {
            val shareTrace = Firebase.performance.newTrace("shareButton")
            shareTrace.start()

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + packageName)
            // The chooser lets the user pick the target app for the plain-text share.
            startActivity(Intent.createChooser(shareIntent,"Share Via"))

            shareTrace.stop()
        }
    }


    //Set Interstitial AD for Admob Mediation Begin
    private fun initIntAdmobMediationAdsBeforeNextActivity() {
        // The ad is shown only after a load started in onBillingInitialized has succeeded;
        // otherwise the else branch navigates immediately.
        if (mAdmobInterstitialAd != null) {
            mAdmobInterstitialAd?.show(this)
            mAdmobInterstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdClicked() {
                    Log.d(TAG, "onBillingInitialized: onInterstitialAdClicked: ")
                    super.onAdClicked()
                    //Leave this activity
                    val intent = Intent(this@MainActivity, ArtistActivity::class.java)
                    startActivity(intent)
                }

                override fun onAdImpression() {
                    Log.d(TAG, "onBillingInitialized: onInterstitialAdImpression: ")
                    super.onAdImpression()
                }

                // Dismissal is the normal route from the interstitial to ArtistActivity.
                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "onBillingInitialized: onInterstitialAdDismissedFullScreenContent: ")
                    //Leave this activity
                    val intent = Intent(this@MainActivity, ArtistActivity::class.java)
                    startActivity(intent)
                }

                // A failed show still navigates, so the tap always leads to ArtistActivity.
                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                    Log.d(TAG, "onBillingInitialized: onInterstitialAdFailedToShowFullScreenContent: ${adError.message}")
                    //Leave this activity
                    val intent = Intent(this@MainActivity, ArtistActivity::class.java)
                    startActivity(intent)
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "onBillingInitialized: onInterstitialAdShowedFullScreenContent: ")
                    // Clearing the reference makes each loaded interstitial single-use. It is
                    // loaded only in onBillingInitialized, so later taps fall through to the else
                    // branch and navigate directly.
                    mAdmobInterstitialAd = null
                }
            }
        }else{
            Log.d(TAG, "Admob interstitial ad wasn't ready yet.")
            //Leave this activity
            val intent = Intent(this@MainActivity, ArtistActivity::class.java)
            startActivity(intent)
        }
    }
    //Set Interstitial AD for Admob Mediation End



    private fun hasSubscription(): Boolean {
        // Before billing initializes, purchaseTransactionDetails is null, the safe-call chain
        // yields null and the result is false. Any non-null signature counts as subscribed.
        Log.d(TAG, "hasSubscription: ${(purchaseTransactionDetails?.purchaseInfo?.signature != null)}")
        return (purchaseTransactionDetails?.purchaseInfo?.signature != null)
    }


    /**
     * Reads the premium subscription state and builds the subscription dialog. Only when no
     * subscription is found does it initialize the SDK of the stored ad network and load its ads.
     * It reads adsNetwork and, on the FAN path, fanInterstitialAd and its listener, all of which
     * onCreate assigns after bp.initialize().
     */
    override fun onBillingInitialized() {
        Log.d(TAG, "onBillingInitialized: ")
                isSubscriptionUpdateSupported = bp.isSubscriptionUpdateSupported
                // Refreshes the processor's owned purchases before the premium subscription
                // details and listing are read from it.
                bp.loadOwnedPurchasesFromGoogle()
                purchaseTransactionDetails = bp.getSubscriptionTransactionDetails(resources.getString(R.string.premium))
                val skuDetails = bp.getSubscriptionListingDetails(resources.getString(R.string.premium))
            subscriptionDialog = SubscriptionDialog(this, skuDetails, isSubscriptionUpdateSupported, bp)

            if(!hasSubscription()){ //show ads
                when(adsNetwork){
                    AdsNetwork.ADMOB.name -> {
                        // The template is made visible before loading and hidden again if the
                        // native ad fails to load.
                        binding.admobNativeTemplate.visibility = View.VISIBLE
                        //initialize admob sdk
                        MobileAds.initialize(this, object : OnInitializationCompleteListener{
                                override fun onInitializationComplete(status: InitializationStatus?) {
                                    val statusMap = status?.getAdapterStatusMap()
                                    // Logs each mediation adapter's name, description and latency
                                    // once the SDK reports initialization.
                                    for (adapterClass in statusMap!!.keys) {
                                        val adapterStatus = statusMap[adapterClass]
                                        val log = String.format(
                                            "Adapter name: %s, Description: %s, Latency: %d",
                                            adapterClass, adapterStatus!!.description, adapterStatus.latency
                                        )
                                        Log.d(TAG, "onBillingInitialized: $log")
                                    }
                                    //Interstitial  Ads
                                    InterstitialAd.load(
                                        this@MainActivity,
                                        sharedPreferences.getString("admob_i", "").toString(),
                                        AdRequest.Builder().build(),
                                        object : InterstitialAdLoadCallback() {
                                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                                Log.d(TAG, "onBillingInitialized: onInterstitialAdFailedToLoad: ${adError.message}")
                                                // A failed load leaves the field null, so the Meet
                                                // Artist tap navigates without an ad.
                                                mAdmobInterstitialAd = null
                                            }

                                            override fun onAdLoaded(admobInterstitialAd: InterstitialAd) {
                                                Log.d(TAG, "onBillingInitialized: onInterstitialAdLoaded: ")
                                                // Stored for
                                                // initIntAdmobMediationAdsBeforeNextActivity to show
                                                // on the next Meet Artist tap.
                                                mAdmobInterstitialAd = admobInterstitialAd
                                            }
                                        }
                                    )

                                    MobileAds.initialize(this@MainActivity) {}

                                    // "admob_n" holds the value stored from the "n" metric in
                                    // initConfigurations.
                                    AdLoader.Builder(this@MainActivity, sharedPreferences.getString("admob_n", "").toString())
                                        .forNativeAd { ad : NativeAd ->
                                            // Show the ad.
                                            val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(0xFFFFFF)).build()
                                            binding.admobNativeTemplate.setStyles(styles)
                                            // Destroys the previously set native ad before setting
                                            // the new one, because loadAds can deliver several ads
                                            // into this same template.
                                            binding.admobNativeTemplate.destroyNativeAd()
                                            binding.admobNativeTemplate.setNativeAd(ad)
                                            // If the activity was destroyed while the ad was
                                            // loading, the ad is released immediately.
                                            if (isDestroyed) {
                                                ad.destroy()
                                            }
                                        }
                                        .withAdListener(object : AdListener() {
                                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                                Log.d(TAG, "onBillingInitialized: onNativeAdFailedToLoad: ${adError.message}")
                                                binding.admobNativeTemplate.visibility = View.GONE
                                            }

                                            override fun onAdClicked() {
                                                Log.d(TAG, "onBillingInitialized: onNativeAdClicked: ")
                                                super.onAdClicked()
                                            }

                                            override fun onAdClosed() {
                                                Log.d(TAG, "onBillingInitialized: onNativeAdClosed: ")
                                                super.onAdClosed()
                                            }

                                            override fun onAdImpression() {
                                                Log.d(TAG, "onBillingInitialized: onNativeAdImpression: ")
                                                super.onAdImpression()
                                            }

                                            override fun onAdLoaded() {
                                                Log.d(TAG, "onBillingInitialized: onNativeAdLoaded: ")
                                                super.onAdLoaded()
                                            }

                                            override fun onAdOpened() {
                                                Log.d(TAG, "onBillingInitialized: onNativeAdOpened: ")
                                                super.onAdOpened()
                                            }

                                        }).build()
                                        .loadAds(AdRequest.Builder().build(), 3)
                                }
                            }
                        )
                    }
                    AdsNetwork.FACEBOOK_AUDIENCE_NETWORK.name -> {
                        // The container is made visible before the banner is requested; the native
                        // listener inflates the ad view into it.
                        binding.fanNativeBannerAdContainer.visibility = View.VISIBLE
                        // Set the integration error mode and initialize the Audience Network SDK
                        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)

                        AudienceNetworkAds.buildInitSettings(this@MainActivity).withInitListener(
                        object : AudienceNetworkAds.InitListener {
                            override fun onInitialized(result: AudienceNetworkAds.InitResult) {
                                if (result.isSuccess) {
                                    Log.d(TAG, "onBillingInitialized: init FAN ${AudienceNetworkAds.isInitialized(this@MainActivity)}")
                                } else {
                                    Log.d(TAG, "onBillingInitialized: init FAN ${AudienceNetworkAds.isInitialized(this@MainActivity)}")
                                }
                            }
                        }).initialize()

                        // Request an ad
                        fanInterstitialAd.loadAd(fanInterstitialAd.buildLoadAdConfig().withAdListener(fanInterstitialAdListener).build())

                        //new instance
                        val fanNativeBannerAd = NativeBannerAd(this@MainActivity, sharedPreferences.getString("fan_n", "").toString())

                        //NATIVE AD Listener
                        val nativeAdListener: NativeAdListener = object : NativeAdListener {
                            override fun onMediaDownloaded(ad: Ad?) {
                                Log.d(TAG, "onBillingInitialized: (NATIVE) onFanMediaDownloaded: ")
                            }

                            override fun onError(ad: Ad?, error: AdError?) {
                                Log.d(TAG, "onBillingInitialized: (NATIVE) onFanError: ${error?.errorMessage}")
                            }

                            override fun onAdLoaded(ad: Ad?) {
                                Log.d(TAG, "onBillingInitialized: (NATIVE) onFanAdLoaded: ")
                                // Ignores callbacks that belong to any ad instance other than this
                                // banner.
                                if (fanNativeBannerAd == null || fanNativeBannerAd != ad) {
                                    return
                                }
                                // Unregister views of any previously shown ad
                                fanNativeBannerAd.unregisterView()

                                // Inflate Native Banner Ad into Container
                                val adView = LayoutInflater.from(this@MainActivity).inflate(R.layout.native_banner_ad_unit, binding.fanNativeBannerAdContainer, false) as LinearLayout
                                binding.fanNativeBannerAdContainer.addView(adView)

                                // Add the AdChoices icon
                                val adChoicesContainer: RelativeLayout = adView.findViewById(R.id.ad_choices_container)
                                // The AdChoices view is inserted at index 0 after the container is
                                // cleared, so repeated loads leave only one icon.
                                val adOptionsView = AdOptionsView(this@MainActivity, fanNativeBannerAd, binding.fanNativeBannerAdContainer)
                                adChoicesContainer.removeAllViews()
                                adChoicesContainer.addView(adOptionsView, 0)

                                // Create native UI using the ad metadata.
                                val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
                                val nativeAdSocialContext: TextView = adView.findViewById(R.id.native_ad_social_context)
                                val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
                                val nativeAdIconView: com.facebook.ads.MediaView = adView.findViewById(R.id.native_icon_view)
                                val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)

                                // Create native UI using the ad metadata.
                                nativeAdCallToAction.text = fanNativeBannerAd.adCallToAction
                                // INVISIBLE rather than GONE keeps the button's space in the
                                // layout when the ad has no call to action.
                                nativeAdCallToAction.visibility = if (fanNativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                                nativeAdTitle.text = fanNativeBannerAd.advertiserName
                                nativeAdSocialContext.text = fanNativeBannerAd.adSocialContext
                                sponsoredLabel.text = fanNativeBannerAd.sponsoredTranslation // Register the Title and CTA button to listen for clicks.
                                val clickableViews = java.util.ArrayList<View>()
                                clickableViews.add(nativeAdTitle)
                                clickableViews.add(nativeAdCallToAction)
                                // Only the title and call-to-action button respond to clicks; the
                                // icon view is registered as the ad's media.
                                fanNativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews)
                            }

                            override fun onAdClicked(ad: Ad?) {
                                Log.d(TAG, "onBillingInitialized: (NATIVE) onFanAdClicked: ")
                            }

                            override fun onLoggingImpression(ad: Ad?) {
                                Log.d(TAG, "onBillingInitialized: (NATIVE) onFanLoggingImpression: ")
                            }
                        }
                        //END OF NATIVE AD FB/META
                        fanNativeBannerAd.loadAd(fanNativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())
                    }
                    else -> {
                        // Reached when the stored network is empty or names no handled network, so
                        // the activity shows no ads.
                        Log.d(TAG, "onBillingInitialized: No adsNetwork passed")
                    }
                }
            }
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // A purchase is only logged here; purchaseTransactionDetails is not refreshed, so
        // hasSubscription keeps its earlier result.
        Log.d(TAG, "onProductPurchased: id = $productId")
    }

    override fun onPurchaseHistoryRestored() {
        // Restored history is only logged; subscription state is read solely in
        // onBillingInitialized.
        Log.d(TAG, "onPurchaseHistoryRestored: ")

    }

    /**
     * Every billing error, whatever its code, gets the same "Operation cancelled." toast.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        Log.d(TAG, "onBillingError: Operation cancelled. ${error?.message}")
        Log.d(TAG, "onBillingError: Operation cancelled. $errorCode")
        uiHelper.showToastShortCustom(this, "Operation cancelled.")
    }

    private fun getAllMoreApps() {
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // active and stop when it is destroyed.
        networkViewModel.getAllMoreApps().observe(this, { result ->
            when(result){
                is ResultData.Loading -> {
                    Log.d(TAG, "getAllMoreApps: Loading")
                }
                is ResultData.Success -> {
                    // The adapter is created only for a Success with non-null data; Loading,
                    // Failed and Exception just log and leave the list empty.
                    result.data?.let {
                        adapter = MoreAppsAdapter(it)
                        binding.rvMoreApps.adapter = adapter
                    }
                }
                is ResultData.Failed -> {
                    //something error
                    Log.d(TAG, "getAllMoreApps: Error")
                }
                is ResultData.Exception -> {
                    //something error
                    Log.d(TAG, "getAllMoreApps: Error")
                }
            }
        })
    }

    private fun requestPermissions() {
        if (TrackingUtility.hasCameraPermission(this)) {
         Log.d(TAG, "requestPermissions: has permission")
         return
        }else{
         Log.d(TAG, "requestPermissions: does not has permission")
        }

        // Request code 0 is used for the camera request; EasyPermissions shows the rationale text
        // before asking.
        EasyPermissions.requestPermissions(
         this,
         "You need to accept location permissions to use this app.",
         0,
         Manifest.permission.CAMERA
        )
    }

    /**
     * A permanent denial sends the user to the app settings screen; any other denial asks again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        } else {
            requestPermissions()
        }
    }

    /**
     * Nothing runs on grant.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish() runs after the default back handling, which closes the activity.
        finish()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // handleActivityResult returns true when the billing processor consumed the result; only
        // other results reach the default handler.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data)

    }


    //Functions
    suspend fun initConfigurations() {
        // A new Retrofit service is built on each call.
        val apiService = RetrofitBuilder("http://api.example:8102/api/").buildRetrofit()
        // Network I/O failures show a toast and return early, leaving the preferences from any
        // earlier run untouched.
        val response = try {
            apiService.getConfiguration()
        } catch (e: IOException) {
            uiHelper.showToastShortFailedToRetrieveData(this)
            return
        }
        // A non-success HTTP status shows the same toast and changes no preferences.
        if (response.isSuccessful) {
            val result: Configuration? = response.body()
            try {
                //Global
                isShowRewardedAdsBeforeArtistActivity = result?.firstOrNull()?.isShowRewardedAdsBeforeArtist
                // SharedPreferences treats putString with null as a removal, so a missing network
                // name makes onCreate read the empty-string default.
                sharedPreferences.edit().putString("adsnetwork", result?.firstOrNull()?.adsNetwork?.name).apply()
                Log.d(TAG, "onBillingInitialized: Using AdNetwork: ${result?.firstOrNull()?.adsNetwork?.name}")

                //AdMob IDs
                val admobs = result?.firstOrNull()?.admobs

                // Only the first admobs entry is read. get(0) throws on an empty list, and the
                // catch block below handles that.
                val admobMetricsJsonString = admobs?.get(0)?.metrics
                if(!admobMetricsJsonString.isNullOrEmpty()){
                    // The metrics field is itself a JSON string; it is parsed into a list of
                    // AdsDtoItem, of which only the first item is used.
                    val adsDtoItems = jacksonObjectMapper().readValue(admobMetricsJsonString, object: TypeReference<List<AdsDtoItem>>() {} )
                    val config = adsDtoItems.first()
                    config.metrics?.let { metrics ->
                        for (item in metrics) {
                            // For example, metrics [{name "i", value A}, {name "n", value B}]
                            // store A under "admob_i" and B under "admob_n". Other names are
                            // ignored, and a repeated name keeps the last value.
                            when (item?.name) {
                                "n" -> sharedPreferences.edit().putString("admob_n", item?.value).apply()
                                "i" -> sharedPreferences.edit().putString("admob_i", item?.value).apply()
                                "r" -> sharedPreferences.edit().putString("admob_r", item?.value).apply()
                            }
                        }
                    }
                }


                //FAN IDs
                val facebookAudienceNetworks = result?.firstOrNull()?.facebookAudienceNetworks

                // Parsed the same way as the AdMob block, but only the "n" and "i" names are
                // stored.
                val fanMetricsJsonString = facebookAudienceNetworks?.get(0)?.metrics
                if(!fanMetricsJsonString.isNullOrEmpty()) {
                    val adsDtoItems = jacksonObjectMapper().readValue(fanMetricsJsonString, object: TypeReference<List<AdsDtoItem>>() {} )
                    val config = adsDtoItems.first()
                    config.metrics?.let { metrics ->
                        for (item in metrics) {
                            when (item?.name) {
                                "n" -> sharedPreferences.edit().putString("fan_n", item?.value).apply()
                                "i" -> sharedPreferences.edit().putString("fan_i", item?.value).apply()
                            }
                        }
                    }
                }

            }catch(e: Exception){
                // Any exception while reading or parsing removes all four ad ids. "adsnetwork" and
                // any "admob_r" value keep whatever was written before. For example, an empty
                // admobs list throws at get(0), and later ad loads then read empty ids.
                sharedPreferences.edit().remove("admob_i").apply()
                sharedPreferences.edit().remove("admob_n").apply()
                sharedPreferences.edit().remove("fan_i").apply()
                sharedPreferences.edit().remove("fan_n").apply()
                uiHelper.showToastShortFailedToRetrieveData(this)
            }
        } else {
            // A success response that cannot be processed and an HTTP failure end with the same
            // toast.
            uiHelper.showToastShortFailedToRetrieveData(this)
        }
    }
    //END OF Functions

    companion object {
        /**
         * Log tag shared by every Log.d call in this activity.
         */
        private const val TAG = "MainActivity"
    }
}
