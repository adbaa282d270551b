package com.tormerio.got7fakevideocall.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A chat message; [sender] is "SEND_ID" for the user's, "RECEIVE_ID" for the artist's. */
@Entity(tableName = "messages")
data class Message(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val artistName: String,
    val message: String,
    val sender: String
)
