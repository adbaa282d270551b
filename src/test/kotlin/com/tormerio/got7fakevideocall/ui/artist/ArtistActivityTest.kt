/*
 * Robolectric tests of the artist hub: its three tabs, the back button, where a tap on an artist
 * in each tab leads, and the toast when the data can't load. Each tab test taps the second of
 * seven served artists, who is Jay B in the stub data, and checks the started intent's target and
 * extras.
 */
package com.tormerio.got7fakevideocall.ui.artist

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.tormerio.got7fakevideocall.launch
import com.tormerio.got7fakevideocall.ui.artist.contact.ContactFragment
import com.tormerio.got7fakevideocall.ui.artist.lobby.LobbyFragment
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.nextStarted
import com.tormerio.got7fakevideocall.restoreConfig
import com.tormerio.got7fakevideocall.ui.biography.BiographyActivity
import com.tormerio.got7fakevideocall.ui.chat.ArtistFragment
import com.tormerio.got7fakevideocall.ui.chat.ChatActivity
import com.tormerio.got7fakevideocall.ui.ringing.RingingActivity
import com.tormerio.stubs.AppStart
import com.tormerio.stubs.ConfigServer
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ArtistActivityTest {
    @Before
    fun setUp() {
        AppStart.install()
    }

    @After
    fun tearDown() = restoreConfig()

    /** Opens the tab, taps its second artist and returns the started intent. */
    private inline fun <reified T : ArtistListFragment> tapArtistIn(activity: ArtistActivity, tab: Int): Intent {
        activity.binding.viewPager.currentItem = tab
        // Lets the selected tab's fragment load its list before the test looks it up.
        AppStart.settle()
        // single fails the test unless exactly one fragment of type T is attached.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<T>().single().view as RecyclerView
        assertEquals(7, list.adapter!!.itemCount)
        // Position 1 is the second artist. findViewHolderForAdapterPosition returns null for a row
        // that is not laid out, which the !! turns into a test failure.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return nextStarted()!!
    }

    @Test
    fun hubHasThreeTabsAndBackFinishes() {
        val activity = launch(ArtistActivity::class.java)
        val tabs = activity.binding.tabLayout
        assertEquals(listOf("Lobby", "Contacts", "Chats"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        activity.binding.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lobbyOpensTheBiography() {
        val intent = tapArtistIn<LobbyFragment>(launch(ArtistActivity::class.java), 0)
        assertEquals(BiographyActivity::class.java.name, intent.component!!.className)
        assertEquals("Jay B", intent.getParcelableExtra<ArtistApi>("artist")!!.name)
    }

    @Test
    fun contactsStartTheCall() {
        val intent = tapArtistIn<ContactFragment>(launch(ArtistActivity::class.java), 1)
        assertEquals(RingingActivity::class.java.name, intent.component!!.className)
        assertEquals("Jay B", intent.getParcelableExtra<ArtistApi>("artist")!!.name)
    }

    @Test
    fun chatsOpenTheChat() {
        val intent = tapArtistIn<ArtistFragment>(launch(ArtistActivity::class.java), 2)
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        assertEquals("Jay B", intent.getStringExtra(ArtistFragment.KEY_NAME))
        // The chat intent carries the artist twice: the name as a string and the whole artist as a
        // parcelable.
        assertEquals("Jay B", intent.getParcelableExtra<ArtistApi>(ArtistFragment.ARTIST_KEY)!!.name)
    }

    @Test
    fun failedLoadShowsTheToast() {
        // An empty directory has none of the JSON files, so the load fails.
        ConfigServer.start(Files.createTempDirectory("empty"))
        launch(ArtistActivity::class.java)
        assertEquals("Failed to retrieve data", ShadowToast.getTextOfLatestToast())
    }
}
