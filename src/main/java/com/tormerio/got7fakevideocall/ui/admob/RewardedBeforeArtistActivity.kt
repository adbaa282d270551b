/*
 * Gates the way into ArtistActivity behind either an active premium subscription or a rewarded
 * video prompt. onCreate binds the layout, reads the stored ad network choice, starts the
 * BillingProcessor with this activity as its handler, shows a loading dialog and prepares the
 * ArtistActivity intent; all of this must exist before the billing callbacks run, because they use
 * it. When billing initializes, a valid premium subscriber is sent straight on, while anyone else
 * gets a three-button prompt (cancel, watch an ad, premium), shown either after an AdMob rewarded
 * ad loads or at once. Outcomes end either by starting ArtistActivity and finishing, or by
 * finishing alone.
 */
package com.tormerio.got7fakevideocall.ui.admob

import android.content.ContentValues.TAG
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.databinding.ActivityBeforeRewardedBinding
import com.tormerio.got7fakevideocall.model.AdsNetwork
import com.tormerio.got7fakevideocall.ui.artist.ArtistActivity
import com.tormerio.got7fakevideocall.util.LoadingDialog
import com.tormerio.got7fakevideocall.util.SubscriptionDialog
import com.tormerio.got7fakevideocall.util.UiHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RewardedBeforeArtistActivity : Hilt_RewardedBeforeArtistActivity(), BillingProcessor.IBillingHandler {

    /**
     * Built only in the non-subscriber branch of onBillingInitialized, then shown by the ad load
     * callback or right away.
     */
    private lateinit var mDialog: MaterialAlertDialogBuilder
    private lateinit var binding: ActivityBeforeRewardedBinding
    private lateinit var bp: BillingProcessor
    private lateinit var subscriptionDialog: SubscriptionDialog
    /**
     * Copied from bp once billing is ready; it decides whether the premium button opens the
     * subscription dialog or simply closes the screen.
     */
    private var isSubscriptionUpdateSupported: Boolean = false
    /**
     * Stays null until billing initializes, and a null value makes hasSubscription return false.
     */
    private var purchaseTransactionDetails: TransactionDetails? = null
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Set only by a successful AdMob load and cleared on load failure or after dismissal. If it is
     * null when the user taps yes, no ad is shown and ArtistActivity opens directly.
     */
    var mRewardedAd: RewardedAd? = null
    /**
     * Filled by the earned-reward listener and read only when the ad is dismissed, so closing the
     * ad before earning leaves it at 0.
     */
    var reward: Int = 0
    private var adsNetwork: String = ""
    /**
     * Created in onCreate, ahead of the billing callbacks and ad callbacks that launch it.
     */
    lateinit var intentToActivity: Intent

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var uiHelper: UiHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_before_rewarded)

        // Only warns; setup continues without a connection.
        if (!uiHelper.connectivityStatus) {
            uiHelper.showToastNoInternet(this)
        }

        // Because getString returns a nullable String, a null result turns into the text "null"
        // here, which fails the ADMOB comparison just like the empty default.
        adsNetwork = sharedPreferences.getString("adsnetwork", "").toString()

        // Passing this as the handler routes onBillingInitialized, onProductPurchased and
        // onBillingError back into this activity once initialize() connects.
        bp = BillingProcessor.newBillingProcessor(
            this,
            resources.getString(R.string.play_console_license),
            this
        )
        bp.initialize()

        loadingDialog = LoadingDialog(this)
        // Stays visible until the ad loads or the no-ad branch runs, and onDestroy dismisses it
        // again in case the screen closes first.
        loadingDialog.startLoadingDialog()

        intentToActivity = Intent(this, ArtistActivity::class.java)
    }

    override fun onBillingInitialized() {
        isSubscriptionUpdateSupported = bp.isSubscriptionUpdateSupported

        // Owned purchases are refreshed before the premium details are read, so hasSubscription
        // works from current data.
        bp.loadOwnedPurchasesFromGoogle()
        purchaseTransactionDetails =
            bp.getSubscriptionTransactionDetails(resources.getString(R.string.premium))
        subscriptionDialog = SubscriptionDialog(
            this,
            bp.getSubscriptionListingDetails(resources.getString(R.string.premium)),
            isSubscriptionUpdateSupported,
            bp
        )

        // A subscriber never sees the prompt or any ad.
        if (hasSubscription()) {
            startActivity(intentToActivity)
            finish()
        } else {

            mDialog = MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.button_title_videoAds))
                .setMessage(getString(R.string.finish_a_video_to_continue))
                .setCancelable(false)
                .setNeutralButton(
                    getString(R.string.button_cancel),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // Firebase Performance trace around the decline path.
                            val trace =
                                Firebase.performance.newTrace("didNotWatchRewardedAds")
                            trace.start()
                            dialog.dismiss()
                            finish()
                            trace.stop()
                        }
                    })
                .setPositiveButton(
                    getString(R.string.button_yes),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            val trace = Firebase.performance.newTrace("watchedRewardedAds")
                            trace.start()
                            // The callback is attached before show() so that a failure or
                            // dismissal routes the user onward.
                            mRewardedAd?.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        Log.d(TAG, "Ad was shown.")
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        // Called when ad fails to show.
                                        Log.d(TAG, "Ad failed to show.")
                                        startActivity(intentToActivity)
                                        finish()
                                    }

                                    override fun onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        Log.d(javaClass.simpleName, "onAdDismissedFullScreenContent: ")
                                        // Only an earned amount of exactly 10 opens
                                        // ArtistActivity; for example, closing early leaves reward
                                        // at 0, so the screen just finishes.
                                        if (reward == 10) {
                                            startActivity(intentToActivity)
                                            finish()
                                        } else {
                                            finish()
                                        }
                                        // Drops the used ad, since a RewardedAd is shown once.
                                        mRewardedAd = null
                                    }
                                }
                            // When the network is not ADMOB, nothing ever sets mRewardedAd, so
                            // tapping yes goes straight to ArtistActivity.
                            if (mRewardedAd != null) {
                                mRewardedAd?.show(
                                    this@RewardedBeforeArtistActivity,
                                    OnUserEarnedRewardListener { rewardItem ->
                                        // Handle the reward.
                                        reward = rewardItem.amount
                                        Log.d(
                                            this@RewardedBeforeArtistActivity.javaClass.simpleName,
                                            "User earned the reward. $reward"
                                        )
                                    }
                                )
                            } else {
                                startActivity(intentToActivity)
                                finish()
                            }
                            trace.stop()
                        }
                    })
                .setNegativeButton(
                    getString(R.string.button_premium),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // When subscription updates are not supported, the premium button
                            // closes the screen instead of offering a purchase.
                            if (isSubscriptionUpdateSupported) {
                                subscriptionDialog.showDialogFinish()
                            } else {
                                finish()
                            }
                        }
                    })

            // AdMob shows the prompt once its rewarded ad has loaded. Any other stored value,
            // including the empty default, shows it at once, with no ad.
            if (adsNetwork == AdsNetwork.ADMOB.name) {
                val adRequest = AdRequest.Builder().build()

                // The ad unit ID comes from the "admob_r" preference, read at load time.
                RewardedAd.load(
                    this,
                    sharedPreferences.getString("admob_r", "").toString(),
                    adRequest,
                    object : RewardedAdLoadCallback() {
                        // A failed load skips the prompt entirely and lets the user through to
                        // ArtistActivity.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.d(TAG, "onAdFailedToLoad: ")
                            mRewardedAd = null
                            startActivity(intentToActivity)
                            finish()
                        }

                        override fun onAdLoaded(rewardedAd: RewardedAd) {
                            Log.d(TAG, "onAdLoaded: ")
                            mRewardedAd = rewardedAd
                            loadingDialog.dismissDialog()
                            // The prompt appears only now, so the yes button always finds the
                            // loaded ad.
                            mDialog.show()
                        }
                    })
            } else {
                loadingDialog.dismissDialog()
                mDialog.show()
            }

        }
    }

    /**
     * Any completed purchase, whatever the product ID, opens ArtistActivity.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        startActivity(intentToActivity)
        finish()
    }

    override fun onPurchaseHistoryRestored() {
        Log.d(javaClass.simpleName, "onPurchaseHistoryRestored: ")
    }

    /**
     * Any billing error closes the screen without reaching ArtistActivity.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        finish()
    }

    /**
     * Both checks must pass: bp must report the premium subscription, and its stored transaction
     * details must validate.
     */
    private fun hasSubscription(): Boolean {
        val details = purchaseTransactionDetails ?: return false
        return bp.isSubscribed(resources.getString(R.string.premium)) &&
                bp.isValidTransactionDetails(details)
    }

    /**
     * Releases the billing connection and removes the loading dialog if it is still showing before
     * the activity goes away.
     */
    override fun onDestroy() {
        bp.release()
        loadingDialog.dismissDialog()
        super.onDestroy()
    }
}
