/*
 * Picks a canned reply for a chat message from string resources, testing phrases in a fixed order
 * so that the first match wins.
 */
package com.tormerio.got7fakevideocall.util

import android.content.Context
import com.tormerio.got7fakevideocall.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The local bot: a reply chosen by plain rules on the words of the message, most specific first. */
class BotResponse(private val context: Context) {
    fun basicResponses(message: String): String {
        // Splitting on runs of anything but letters, digits and apostrophes gives whole words. For
        // example, "Hi, what's the time?" becomes hi, what's, the, time, and the padded text " hi
        // what's the time " matches time before it reaches hi.
        val words = message.lowercase().split(Regex("[^\\p{L}\\p{N}']+")).filter { it.isNotEmpty() }
        val text = words.joinToString(" ", prefix = " ", postfix = " ")
        // The spaces on both sides make each match a whole word, so "this" never counts as hi and
        // "today" never counts as day. An empty message leaves only the two spaces and falls
        // through to the fallback.
        fun has(phrase: String) = text.contains(" $phrase ")

        return when {
            has("how are you") -> context.getString(R.string.bot_how_are_you)
            has("time") -> context.getString(R.string.bot_time, format("HH:mm"))
            has("date") || has("day") -> context.getString(R.string.bot_date, format("EEEE, d MMMM yyyy"))
            has("bye") || has("goodbye") || has("see you") -> context.getString(R.string.bot_farewell)
            has("hi") || has("hello") || has("hey") -> context.getString(R.string.bot_greeting)
            else -> context.getString(R.string.bot_fallback)
        }
    }

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
