/*
 * Opens the chat screen for a tapped artist, passing both its name and the whole parcelled artist.
 */
package com.tormerio.got7fakevideocall.ui.artist.chat

import android.content.Intent
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.ui.chat.ChatActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChatsFragment : Hilt_ChatsFragment() {
    /**
     * The name travels twice, on its own under "name" and inside the artist under "artist", so
     * both extras must stay in step.
     */
    override fun onArtistClick(artist: ArtistApi) {
        startActivity(
            Intent(requireContext(), ChatActivity::class.java)
                .putExtra(KEY_NAME, artist.name)
                .putExtra(ARTIST_KEY, artist)
        )
    }

    companion object {
        const val KEY_NAME = "name"
        const val ARTIST_KEY = "artist"
    }
}
