/*
 * Shows a chat as a scrolling list, with one row per stored message, built from a list that the
 * caller hands in and keeps sharing. Each row holds both bubbles, binding picks which one shows
 * from the message's sender, and insertMessage appends and animates a new row.
 */
package com.tormerio.got7fakevideocall.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.model.Message

/** The chat list: the artist's messages on the start side with the avatar, the user's on the end side. */
class ChatAdapter(private val artist: ArtistApi, private val messages: MutableList<Message>) :
    RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once, so binding a recycled row needs no further view searches.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val received: View = view.findViewById(R.id.received)
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val receivedText: TextView = view.findViewById(R.id.tv_received)
        val sentText: TextView = view.findViewById(R.id.tv_sent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = messages[position]
        // Only a sender equal to "RECEIVE_ID" counts as received, and any other value shows as the
        // user's. Both branches set both visibilities because a recycled row keeps the previous
        // message's state.
        if (message.sender == "RECEIVE_ID") {
            holder.received.visibility = View.VISIBLE
            holder.sentText.visibility = View.GONE
            holder.receivedText.text = message.message
            Glide.with(holder.avatar).load(artist.avatar).circleCrop().into(holder.avatar)
        } else {
            holder.received.visibility = View.GONE
            holder.sentText.visibility = View.VISIBLE
            holder.sentText.text = message.message
        }
    }

    override fun getItemCount() = messages.size

    fun insertMessage(message: Message) {
        messages.add(message)
        // The new item is always last, so a list of 3 messages grows to 4 and position 3 is
        // announced.
        notifyItemInserted(messages.size - 1)
    }
}
