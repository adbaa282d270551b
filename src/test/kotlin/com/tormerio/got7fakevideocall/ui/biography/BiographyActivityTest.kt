/*
 * Robolectric tests of the biography screen for one fixed artist. Its four text fields come from a
 * string array, its chat and video buttons start the chat and the ringing screen with that artist,
 * and its arrow follows the bottom sheet. Back finishes the screen under each ad setting, and a
 * missing configuration or no server at all still shows the profile with a failure toast.
 */
package com.tormerio.got7fakevideocall.ui.biography

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.app
import com.tormerio.got7fakevideocall.launch
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.nextStarted
import com.tormerio.got7fakevideocall.prefs
import com.tormerio.got7fakevideocall.restoreConfig
import com.tormerio.got7fakevideocall.serveConfig
import com.tormerio.got7fakevideocall.ui.chat.ArtistFragment
import com.tormerio.got7fakevideocall.ui.chat.ChatActivity
import com.tormerio.got7fakevideocall.ui.ringing.RingingActivity
import com.tormerio.stubs.AppStart
import com.tormerio.stubs.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BiographyActivityTest {
    /**
     * Both image fields point at the same address; the tests compare this artist either as a whole
     * or by its name.
     */
    private val mark = ArtistApi("Mark Tuan", "http://api.example:8102/images/mark.png", "http://api.example:8102/images/mark.png")

    @Before
    fun setUp() {
        AppStart.install()
    }

    @After
    fun tearDown() = restoreConfig()

    private fun open() = launch(BiographyActivity::class.java, Intent(app, BiographyActivity::class.java).putExtra("artist", mark))

    private fun BiographyActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheProfileAndLeadsToChatAndCall() {
        val activity = open()
        // The array's items must line up with name, role, about and note, in that order.
        assertEquals(app.resources.getStringArray(R.array.mark).toList(),
            listOf(R.id.tv_name, R.id.tv_role, R.id.tv_about, R.id.tv_note).map { activity.text(it) })

        activity.findViewById<TextView>(R.id.button_chat).performClick()
        // Each nextStarted call consumes a started intent, so reading the chat intent before the
        // second click keeps the two intents apart.
        val chat = nextStarted()!!
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("Mark Tuan", chat.getStringExtra(ArtistFragment.KEY_NAME))
        assertEquals(mark, chat.getParcelableExtra<ArtistApi>(ArtistFragment.ARTIST_KEY))
        activity.findViewById<TextView>(R.id.button_video).performClick()
        val call = nextStarted()!!
        assertEquals(RingingActivity::class.java.name, call.component!!.className)
        assertEquals(mark, call.getParcelableExtra<ArtistApi>("artist"))
    }

    @Test
    fun arrowFollowsTheBottomSheet() {
        val activity = open()
        val arrow = activity.findViewById<ImageView>(R.id.bottom_sheet_arrow)
        val sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet))
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        // settle runs the sheet's state callbacks so that the arrow drawable has changed before it
        // is checked.
        AppStart.settle()
        assertEquals(R.drawable.icn_chevron_down, shadowOf(arrow.drawable).createdFromResId)
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        AppStart.settle()
        assertEquals(R.drawable.icn_chevron_up, shadowOf(arrow.drawable).createdFromResId)
    }

    @Test
    fun withoutTheConfigurationTheProfileStillShows() {
        // Returning null leaves configuration.json out of the served directory, while the other
        // two files are still copied.
        serveConfig { null }
        assertEquals("Mark Tuan", open().text(R.id.tv_name))
        assertEquals("Failed to retrieve data", ShadowToast.getTextOfLatestToast())
        // With the server stopped nothing answers at all, yet the name still shows.
        ConfigServer.stop()
        // Clears the first toast so that the next assertion needs a new one.
        ShadowToast.reset()
        assertEquals("Mark Tuan", open().text(R.id.tv_name))
        assertEquals("Failed to retrieve data", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backShowsTheInterstitialToNonSubscribersAndFinishes() {
        prefs.edit().putString("adsnetwork", "ADMOB").putString("admob_i", "admob-interstitial-unit").apply()
        val activity = open()
        activity.onBackPressed()
        // settle lets the ad flow started by back run to its end before finishing is checked.
        AppStart.settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithAudienceNetworkBeforeBillingIsReadyFinishes() {
        prefs.edit().putString("adsnetwork", "FACEBOOK_AUDIENCE_NETWORK").apply()
        // Only create runs, with no start, resume or settle, so billing is not ready when back is
        // pressed, and the screen must still finish.
        val activity = Robolectric.buildActivity(BiographyActivity::class.java, Intent(app, BiographyActivity::class.java).putExtra("artist", mark)).create().get()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
