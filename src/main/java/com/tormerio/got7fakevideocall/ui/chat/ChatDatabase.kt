/*
 * Opens one Room database for the chat messages and hands the same instance to every caller
 * through getInstance.
 */
package com.tormerio.got7fakevideocall.ui.chat

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tormerio.got7fakevideocall.model.Message

@Database(entities = [Message::class], version = 1, exportSchema = false)
abstract class ChatDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao

    companion object {
        @Volatile
        private var INSTANCE: ChatDatabase? = null

        /**
         * The second check inside the lock stops two racing first calls from each building a
         * database. The application context keeps the singleton from holding on to an activity.
         */
        fun getInstance(context: Context): ChatDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ChatDatabase::class.java,
                    "chat_database"
                ).build().also { INSTANCE = it }
            }
    }
}
