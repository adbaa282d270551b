/*
 * Opens the biography screen for a tapped artist, handing it over as a parcelled ArtistApi under
 * the "artist" extra.
 */
package com.tormerio.got7fakevideocall.ui.artist.lobby

import android.content.Intent
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.ui.biography.BiographyActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LobbyFragment : Hilt_LobbyFragment() {
    override fun onArtistClick(artist: ArtistApi) {
        startActivity(Intent(requireContext(), BiographyActivity::class.java).putExtra("artist", artist))
    }
}
