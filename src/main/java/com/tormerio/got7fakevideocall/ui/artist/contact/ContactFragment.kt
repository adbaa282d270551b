/*
 * Starts the ringing screen for a tapped artist, passed as the parcelable "artist" extra, which
 * ArtistApi writes as name, image URL and avatar.
 */
package com.tormerio.got7fakevideocall.ui.artist.contact

import android.content.Intent
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.ui.ringing.RingingActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactFragment : Hilt_ContactFragment() {
    override fun onArtistClick(artist: ArtistApi) {
        startActivity(Intent(requireContext(), RingingActivity::class.java).putExtra("artist", artist))
    }
}
