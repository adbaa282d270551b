/*
 * Robolectric tests of the chat screen and its rule-based bot. Each test first registers the host
 * parts through AppStart.install. It then opens ChatActivity with the same artist extras and
 * drives it through small extension helpers that type, tap send and settle the main looper. The
 * reply test steps the paused looper clock by hand to catch the typing status before the answer.
 * Reopening the activity checks what was kept.
 */
package com.tormerio.got7fakevideocall.ui.chat

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.app
import com.tormerio.got7fakevideocall.launch
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.util.BotResponse
import com.tormerio.got7fakevideocall.withText
import com.tormerio.stubs.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    @Before
    fun setUp() { AppStart.install() }

    private fun open() = launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java)
        .putExtra(ArtistFragment.KEY_NAME, "Mark Tuan")
        .putExtra(ArtistFragment.ARTIST_KEY, ArtistApi("Mark Tuan")))

    /**
     * Settling after the click lets work posted back to the main looper run before the caller
     * counts rows.
     */
    private fun ChatActivity.send(text: String) {
        findViewById<TextView>(R.id.et_message).text = text
        findViewById<TextView>(R.id.btn_send).performClick()
        AppStart.settle()
    }

    private val ChatActivity.rows get() = findViewById<RecyclerView>(R.id.rv_messages).adapter!!.itemCount
    private fun ChatActivity.shows(text: String) = assertNotNull(window.decorView.withText(text))
    private fun ChatActivity.status() = findViewById<TextView>(R.id.status).text.toString()
    /**
     * Advances the main looper's clock so that delayed posts due within that span run. The reply
     * test splits five seconds into 2 plus 3 to see the state in between.
     */
    private fun idle(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun sentTextIsShownStoredAndAnswered() {
        val chat = open()
        chat.send("Hi Mark")
        assertEquals(1, chat.rows)
        chat.shows("Hi Mark")
        idle(2)
        // Two seconds after sending, the status reads typing and no reply row exists yet. The
        // reply arrives only by the five-second mark.
        assertEquals("typing…", chat.status())
        assertEquals(1, chat.rows)
        idle(3)
        AppStart.settle()
        assertEquals(2, chat.rows)
        chat.shows(app.getString(R.string.bot_greeting))
        assertEquals("active now", chat.status())
        chat.finish()
        // A fresh activity shows both rows, so the sent text and the reply were kept across
        // instances.
        assertEquals(2, open().rows)
    }

    @Test
    fun emptyTextIsNotStored() {
        val chat = open()
        val before = chat.rows
        chat.send("")
        assertEquals(before, chat.rows)
        assertEquals(before, open().rows)
    }

    @Test
    fun botAnswersByRule() {
        val bot = BotResponse(app)
        assertEquals(app.getString(R.string.bot_greeting), bot.basicResponses("Hello!"))
        assertEquals(app.getString(R.string.bot_how_are_you), bot.basicResponses("Hi, how are you?"))
        assertTrue(bot.basicResponses("What time is it?").matches(Regex("It's \\d\\d:\\d\\d here\\.")))
        assertTrue(bot.basicResponses("Which day is it?").startsWith("Today is "))
        assertEquals(app.getString(R.string.bot_farewell), bot.basicResponses("See you, bye"))
        assertEquals(app.getString(R.string.bot_fallback), bot.basicResponses("Pizza?"))
    }
}
