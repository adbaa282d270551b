/*
 * Robolectric tests of the main screen against the stub configuration server and billing service.
 * setUp installs those host parts and keeps the billing service so a test can seed listings or
 * purchases before launching. It also grants the camera permission so launches don't stop at a
 * permission request. tearDown restores the served configuration that some tests alter with
 * serveConfig or by stopping the server. Each test launches MainActivity and checks stored
 * preferences, toasts, started intents, dialogs or ad views.
 */
package com.tormerio.got7fakevideocall.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.tormerio.got7fakevideocall.app
import com.tormerio.got7fakevideocall.clickInDialog
import com.tormerio.got7fakevideocall.launch
import com.tormerio.got7fakevideocall.nextStarted
import com.tormerio.got7fakevideocall.prefs
import com.tormerio.got7fakevideocall.restoreConfig
import com.tormerio.got7fakevideocall.serveConfig
import com.tormerio.got7fakevideocall.ui.artist.ArtistActivity
import com.tormerio.got7fakevideocall.withText
import com.tormerio.stubs.AppStart
import com.tormerio.stubs.ConfigServer
import com.tormerio.stubs.PlayBillingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var billing: PlayBillingService

    @Before
    fun setUp() {
        billing = AppStart.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = restoreConfig()

    @Test
    fun storesTheAdConfigurationFromTheServer() {
        launch(MainActivity::class.java)
        // The served configuration ends up in default preferences, one key per network id, with
        // adsnetwork naming the chosen network.
        assertEquals("ADMOB", prefs.getString("adsnetwork", null))
        assertEquals("admob-native-unit", prefs.getString("admob_n", null))
        assertEquals("admob-interstitial-unit", prefs.getString("admob_i", null))
        assertEquals("admob-rewarded-unit", prefs.getString("admob_r", null))
        assertEquals("fan-native-banner-placement", prefs.getString("fan_n", null))
        assertEquals("fan-interstitial-placement", prefs.getString("fan_i", null))
    }

    @Test
    fun serverErrorShowsTheFailedToast() {
        serveConfig { null }
        launch(MainActivity::class.java)
        assertEquals("Failed to retrieve data", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unreachableServerShowsTheFailedToast() {
        // With the server down the connection fails and the same toast as a server error appears.
        // The offline case below has its own message instead.
        ConfigServer.stop()
        launch(MainActivity::class.java)
        assertEquals("Failed to retrieve data", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineShowsTheNoInternetToast() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network must be read as offline, and then no ad id may reach the
        // preferences.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        launch(MainActivity::class.java)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertNull(prefs.getString("admob_n", null))
    }

    @Test
    fun badMetricsStringClearsTheStoredIds() {
        // Old ids are seeded first, so the nulls below prove that a bad metrics value clears
        // stored ids rather than leaving them.
        prefs.edit().putString("admob_n", "old").putString("fan_i", "old").apply()
        // The regex swaps the whole metrics value, up to the end of its line, for text that isn't
        // JSON, and leaves the rest of the configuration valid.
        serveConfig { it.replaceFirst(Regex("\"metrics\": \"[^\\n]*\""), "\"metrics\": \"not json\"") }
        launch(MainActivity::class.java)
        assertNull(prefs.getString("admob_n", null))
        assertNull(prefs.getString("fan_i", null))
        assertEquals("Failed to retrieve data", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moreAppsAreListedAndOpenTheirStoreLink() {
        val activity = launch(MainActivity::class.java)
        val list = activity.binding.rvMoreApps
        assertEquals(2, list.adapter!!.itemCount)
        // Tapping the first row must open its store page by ACTION_VIEW, with the package id put
        // into the store URL.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://play.google.com/store/apps/details?id=com.example.moreapps.one", intent.dataString)
    }

    @Test
    fun meetTheArtistsShowsTheInterstitialFirst() {
        val activity = launch(MainActivity::class.java)
        assertNotNull(activity.mAdmobInterstitialAd)
        activity.binding.btnMeetArtist.performClick()
        // Right after the tap nothing has started. Only after the looper settles does
        // ArtistActivity start, so the ad comes between the tap and the navigation.
        assertNull(nextStarted())
        AppStart.settle()
        assertEquals(ArtistActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun meetTheArtistsGoesOnAtOnceWithoutAnAd() {
        // The activity is built directly and never settled. The tap, made with no ad to show, must
        // start ArtistActivity at once.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.btnMeetArtist.performClick()
        assertEquals(ArtistActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun premiumShowsTheOfferAndSubscribingStaysUnpaid() {
        // The listing must be given before launch, since the offer dialog shows its description
        // and price joined by a newline.
        billing.giveListing("subs", """{"productId":"premium","type":"subs","title":"Premium","description":"No ads",
            "price":"$1.99","price_amount_micros":1990000,"price_currency_code":"USD","subscriptionPeriod":"P1M"}""")
        val activity = launch(MainActivity::class.java)
        activity.binding.btnPremium.performClick()
        AppStart.settle()
        assertNotNull(ShadowDialog.getLatestDialog().window!!.decorView.withText("No ads\n$1.99"))
        clickInDialog("Subscribe")
        // The stub billing service answers every buy request with an error, so subscribing ends in
        // the cancelled toast and nothing is paid.
        assertEquals("Operation cancelled.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun quitAsksFirst() {
        val activity = launch(MainActivity::class.java)
        activity.binding.btnQuit.performClick()
        clickInDialog("Cancel")
        // Cancel keeps the activity; only Exit in the same confirm dialog finishes it.
        assertFalse(activity.isFinishing)
        activity.binding.btnQuit.performClick()
        clickInDialog("Exit")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reviewAndShareOpenTheStorePage() {
        val activity = launch(MainActivity::class.java)
        val storeUrl = "http://play.google.com/store/apps/details?id=com.tormerio.got7fakevideocall"
        activity.binding.fabReview.performClick()
        assertEquals(storeUrl, nextStarted()!!.dataString)
        activity.binding.fabShare.performClick()
        // Share goes through a chooser, and the plain-text intent with the store URL is its
        // EXTRA_INTENT.
        val share = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertEquals(storeUrl, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateDialogWaitsForItsCriteria() {
        launch(MainActivity::class.java)
        launch(MainActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog().window!!.decorView.withText("Rate this app"))
        val rate = app.getSharedPreferences("rate_this_app", 0)
        // 86,400,000 ms is one day, so the install date becomes two days ago. With that date the
        // third launch shows the dialog, while two launches with today's date did not.
        rate.edit().putLong("install_date", System.currentTimeMillis() - 2 * 86_400_000L).apply()
        launch(MainActivity::class.java)
        assertNotNull(ShadowDialog.getLatestDialog().window!!.decorView.withText("Rate this app"))
    }

    @Test
    fun cameraPermissionIsAskedAndPermanentDenialOpensSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = launch(MainActivity::class.java)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Answering the camera request with a denial must start the settings-dialog holder
        // activity. Once the permission is granted, a new launch asks for nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(nextStarted()!!.component!!.className.endsWith("AppSettingsDialogHolderActivity"))

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertNull(shadowOf(launch(MainActivity::class.java)).lastRequestedPermission)
    }

    @Test
    fun admobNativeAdIsShownToNonSubscribers() {
        val template = launch(MainActivity::class.java).binding.admobNativeTemplate
        assertEquals(View.VISIBLE, template.visibility)
        assertNotNull(template.nativeAd as NativeAd?)
    }

    @Test
    fun fanNativeBannerIsShownToNonSubscribers() {
        // Renaming the network value switches to the Facebook Audience Network path, whose native
        // banner shows a view with the Install text.
        serveConfig { it.replace("\"ADMOB\"", "\"FACEBOOK_AUDIENCE_NETWORK\"") }
        val container = launch(MainActivity::class.java).binding.fanNativeBannerAdContainer
        assertEquals(View.VISIBLE, container.visibility)
        assertNotNull(container.withText("Install"))
    }

    @Test
    fun subscribersSeeNoAds() {
        // A premium subscription given before launch comes back from the stub's getPurchases. With
        // it, the native ad template stays gone and gets no ad.
        billing.givePurchase("subs", """{"orderId":"o1","packageName":"com.tormerio.got7fakevideocall","productId":"premium",
            "purchaseTime":1,"purchaseState":0,"purchaseToken":"t1","autoRenewing":true}""", "signature")
        val binding = launch(MainActivity::class.java).binding
        assertEquals(View.GONE, binding.admobNativeTemplate.visibility)
        assertNull(binding.admobNativeTemplate.nativeAd)
    }
}
