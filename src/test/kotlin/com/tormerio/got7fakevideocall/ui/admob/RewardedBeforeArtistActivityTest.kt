/*
 * Robolectric tests of the rewarded-video gate in front of the artist hub. A prompt offers a
 * video: a watched video with reward 10 opens ArtistActivity, while reward 0, Cancel and Premium
 * followed by Subscribe only close the gate. A failed rewarded load skips the prompt and goes on
 * to the hub, and the other ad network settings show the prompt at once.
 */
package com.tormerio.got7fakevideocall.ui.admob

import com.google.android.gms.ads.rewarded.RewardedAd
import com.tormerio.got7fakevideocall.clickInDialog
import com.tormerio.got7fakevideocall.launch
import com.tormerio.got7fakevideocall.nextStarted
import com.tormerio.got7fakevideocall.prefs
import com.tormerio.got7fakevideocall.ui.artist.ArtistActivity
import com.tormerio.got7fakevideocall.withText
import com.tormerio.stubs.AppStart
import com.tormerio.stubs.PlayBillingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RewardedBeforeArtistActivityTest {
    private lateinit var billing: PlayBillingService

    @Before
    fun setUp() {
        // The billing stub that install returns is kept so that a test can hand it a purchase.
        billing = AppStart.install()
        // Reward 0 is the default here; the test that expects the hub after a watched video sets
        // 10.
        RewardedAd.setRewardAmountForTests(0)
        // AdMob with a rewarded unit id is the baseline, and single tests change or remove these
        // keys.
        prefs.edit().putString("adsnetwork", "ADMOB").putString("admob_r", "admob-rewarded-unit").apply()
    }

    private fun promptShown() = ShadowDialog.getLatestDialog()?.window?.decorView?.withText("Watch a video") != null

    private fun assertArtistHubStarted() = assertEquals(ArtistActivity::class.java.name, nextStarted()!!.component!!.className)

    @Test
    fun aWatchedVideoWithRewardTenOpensTheArtists() {
        RewardedAd.setRewardAmountForTests(10)
        val activity = launch(RewardedBeforeArtistActivity::class.java)
        assertTrue(promptShown())
        clickInDialog("Yes")
        assertArtistHubStarted()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anyOtherRewardOnlyFinishes() {
        val activity = launch(RewardedBeforeArtistActivity::class.java)
        clickInDialog("Yes")
        assertNull(nextStarted())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelFinishes() {
        val activity = launch(RewardedBeforeArtistActivity::class.java)
        clickInDialog("Cancel")
        assertNull(nextStarted())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedLoadGoesOnToTheArtists() {
        // Without the unit id the rewarded load fails, and the hub opens with no prompt clicked.
        prefs.edit().remove("admob_r").apply()
        val activity = launch(RewardedBeforeArtistActivity::class.java)
        assertArtistHubStarted()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun audienceNetworkOrNoneShowsThePromptAtOnce() {
        for (network in listOf("FACEBOOK_AUDIENCE_NETWORK", "")) {
            prefs.edit().putString("adsnetwork", network).apply()
            // Clears the previous pass's dialog so that promptShown sees only this launch's
            // prompt.
            ShadowDialog.reset()
            launch(RewardedBeforeArtistActivity::class.java)
            assertTrue(promptShown())
        }
    }

    @Test
    fun premiumShowsTheSubscriptionThatStaysUnpaid() {
        val activity = launch(RewardedBeforeArtistActivity::class.java)
        clickInDialog("Premium")
        assertNotNull(ShadowDialog.getLatestDialog().window!!.decorView.withText("Subscribe"))
        // Subscribe reaches the billing stub, but no purchase completes, so nothing starts and the
        // gate still finishes.
        clickInDialog("Subscribe")
        assertNull(nextStarted())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGivenPurchaseDoesNotPassTheSignatureCheck() {
        billing.givePurchase("subs", """{"orderId":"o1","packageName":"com.tormerio.got7fakevideocall","productId":"premium",
            "purchaseTime":1,"purchaseState":0,"purchaseToken":"t1","autoRenewing":true}""", "signature")
        // This purchase does not count as premium, so the prompt still appears and nothing starts.
        launch(RewardedBeforeArtistActivity::class.java)
        assertTrue(promptShown())
        assertNull(nextStarted())
    }
}
