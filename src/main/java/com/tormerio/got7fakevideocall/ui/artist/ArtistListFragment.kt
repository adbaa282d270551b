/*
 * Loads the artists list into a RecyclerView for subclasses, which each decide what a tap does.
 * Its injected fields are set in onAttach by the Hilt_ subclass, so they are ready when
 * onViewCreated checks connectivity and starts the request.
 */
package com.tormerio.got7fakevideocall.ui.artist

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.di.NetworkViewModel
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.model.ResultData
import com.tormerio.got7fakevideocall.util.UiHelper
import javax.inject.Inject

/** The artists from the API, shared by the three tabs of the artist hub. */
abstract class ArtistListFragment : Fragment() {
    @Inject
    lateinit var uiHelper: UiHelper

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private val networkViewModel: NetworkViewModel by viewModels()

    abstract fun onArtistClick(artist: ArtistApi)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_artist_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When offline, no request is made and the list stays empty until the view is created
        // again.
        if (!uiHelper.connectivityStatus) {
            uiHelper.showToastNoInternet(requireContext())
            return
        }
        // Observing with viewLifecycleOwner ends the observer when the view is destroyed, and each
        // new view calls getAllArtists again for a fresh request. A null Success body becomes an
        // empty list. The cast needs the layout's root to be the RecyclerView.
        networkViewModel.getAllArtists().observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultData.Loading -> Unit
                is ResultData.Success -> (view as RecyclerView).adapter =
                    ArtistAdapter(result.data.orEmpty()) { onArtistClick(it) }
                is ResultData.Failed, is ResultData.Exception -> uiHelper.showToastShortFailedToRetrieveData(requireContext())
            }
        }
    }
}
