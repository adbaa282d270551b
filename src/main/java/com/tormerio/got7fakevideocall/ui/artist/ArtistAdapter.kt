/*
 * Shows each artist as a row with a name and a round avatar, and reports taps through the
 * callback.
 */
package com.tormerio.got7fakevideocall.ui.artist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.model.ArtistApi

/** The artists list of the Lobby, Contacts and Chats tabs; each tab decides what a tap opens. */
class ArtistAdapter(
    private val artists: List<ArtistApi>,
    private val onArtistClick: (ArtistApi) -> Unit
) : RecyclerView.Adapter<ArtistAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_artist, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val artist = artists[position]
        holder.name.text = artist.name
        // circleCrop crops the avatar to a circle. Loading into the same ImageView replaces any
        // earlier request, so a recycled row does not keep loading the previous artist's image.
        Glide.with(holder.avatar).load(artist.avatar).circleCrop().into(holder.avatar)
        // The listener captures the artist of this bind, and rebinding a recycled row replaces it,
        // so a tap always reports the row's current artist.
        holder.itemView.setOnClickListener { onArtistClick(artist) }
    }

    override fun getItemCount() = artists.size
}
