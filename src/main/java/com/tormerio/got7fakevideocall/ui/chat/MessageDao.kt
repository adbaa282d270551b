/*
 * Gives Room access to the messages table: inserts run inside a coroutine, and each artist's list
 * is observed as LiveData that emits again when the table changes.
 */
package com.tormerio.got7fakevideocall.ui.chat

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.tormerio.got7fakevideocall.model.Message

@Dao
interface MessageDao {
    @Insert
    suspend fun insert(message: Message)

    /** The artist's messages, oldest first. */
    @Query("SELECT * FROM messages WHERE artistName = :artistName ORDER BY id")
    fun getMessages(artistName: String): LiveData<List<Message>>
}
