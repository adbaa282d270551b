/*
 * Shows a chat screen for one artist, whose name and ArtistApi record arrive as intent extras, and
 * lists the messages in a RecyclerView through ChatAdapter. Messages are stored through
 * ChatViewModel, and its LiveData of stored messages rebuilds the adapter each time it emits.
 * Sending a message adds it to the local list, the view model and the adapter, then asks for a
 * delayed reply chosen by the BuildConfig.BOT build constant. The adapter is lateinit, so
 * setupMessageList must run before the send button or the scroll listener touch it.
 */
package com.tormerio.got7fakevideocall.ui.chat

import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tormerio.got7fakevideocall.BuildConfig
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.databinding.ActivityChatBinding
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.model.Message
import com.tormerio.got7fakevideocall.util.BotResponse
import com.tormerio.got7fakevideocall.util.UiHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatActivity : ComponentActivity() {
    private lateinit var binding: ActivityChatBinding
    private val layoutManager = LinearLayoutManager(this)

    var artistName = ""
    var playerReceive: MediaPlayer? = null
    private lateinit var adapter: ChatAdapter
    val messagesList = mutableListOf<Message>()
    private lateinit var artist: ArtistApi

    val messageViewModel by viewModels<ChatViewModel>()

    @Inject
    lateinit var uiHelper: UiHelper

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the name extra is absent, calling toString on the null value gives the text "null"
        // rather than failing.
        artistName = intent.getStringExtra(
            ArtistFragment.KEY_NAME
        ).toString()
        // The !! makes the artist extra required: the activity throws here without it, and
        // setupMessageList needs artist to build the adapter.
        @Suppress("DEPRECATION")
        artist = intent.getParcelableExtra(ArtistFragment.ARTIST_KEY)!!

        binding.rvMessages.layoutManager = layoutManager

        binding.name.text = getString(R.string.chat_screen_title, artistName)

        Glide.with(this).load(artist.avatar).circleCrop().into(binding.avatar)

        Log.e("Start", "Bot Response")
        //In case there are messages, load past messages or welcome message
        setupMessageList(messagesList)

        // Each emission replaces the adapter with a new one over the list from the view model and
        // scrolls to its end.
        messageViewModel.getAllMessages().observe(
            this
        ) { localMessages ->
            setupMessageList(localMessages)
        }

        // Tapping the input field scrolls to the latest message
        binding.etMessage.setOnClickListener(ScrollToLatestMessageListener(this))

        binding.btnSend.setOnClickListener {
            val message = binding.etMessage.text.toString()

            // Empty text is neither stored nor answered.
            if (message.isNotEmpty()) {
                //Adds it to our local list
                messagesList.add(Message(null, artistName, message, "SEND_ID"))
                // The local list, the view model and the adapter each get their own Message
                // instance, with a null id and the SEND_ID tag.
                messageViewModel.insert(
                    Message(null, artistName, message, "SEND_ID")
                )
                adapter.insertMessage(Message(null, artistName, message, "SEND_ID"))
                // The last index is itemCount minus one, so with 3 messages this scrolls to
                // position 2.
                binding.rvMessages.scrollToPosition(adapter.itemCount - 1)
                hideKeyboard(it)
            }

            // Only "LOCAL" and "ONLINE" produce a reply; any other BOT value leaves the message
            // unanswered.
            if (message.isNotEmpty()) when (BuildConfig.BOT) {
                "LOCAL" -> {
                    botResponseLocal(message)
                }
                "ONLINE" -> {
                    cleverbotResponse(message)
                }
            }
        }
    }

    private fun botResponseLocal(
        message: String
    ) {
        // On the main thread, waits 2 s, shows the typing status, and after 3 s more (about 5 s in
        // all) builds the reply from BotResponse.basicResponses.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                delay(2000)

                binding.status.text =
                    getString(R.string.typing)

                delay(3000)

                val response = BotResponse(applicationContext).basicResponses(message)
                val receivedMessage = Message(null, artistName, response, "RECEIVE_ID")

                // The receive sound plays only if playerReceive has been assigned; while it is
                // null, nothing plays.
                playerReceive?.start()

                messageViewModel.insert(receivedMessage)
                messagesList.add(receivedMessage)
                adapter.insertMessage(receivedMessage)

                binding.rvMessages.scrollToPosition(adapter.itemCount - 1)

                binding.status.text =
                    getString(R.string.active_now)
            }
        }
    }

    private fun cleverbotResponse(
        message: String
    ) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {

                // The reply carries the user's own text, tagged RECEIVE_ID, and it is stored and
                // shown after a 2 s delay.
                val receivedMessage = Message(null, artistName, message, "RECEIVE_ID")

                delay(2000)

                messageViewModel.insert(receivedMessage)
                messagesList.add(receivedMessage)
                adapter.insertMessage(receivedMessage)

                binding.rvMessages.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    private fun setupMessageList(localMessages: List<Message>) {
        // The cast needs the list to be mutable at runtime, and ChatAdapter is handed that same
        // list object rather than a copy.
        adapter = ChatAdapter(artist, localMessages as MutableList<Message>)
        binding.rvMessages.adapter = adapter
        binding.rvMessages.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvMessages.scrollToPosition(adapter.itemCount - 1)
    }

    private class ScrollToLatestMessageListener(
        private val activity: ChatActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Waits 100 ms off the main thread, then switches to the main thread to scroll to the
            // newest item.
            GlobalScope.launch {
                delay(100)
                withContext(Dispatchers.Main) {
                    activity.binding.rvMessages.scrollToPosition(
                        activity.adapter.itemCount - 1
                    )
                }
            }
        }
    }
}
