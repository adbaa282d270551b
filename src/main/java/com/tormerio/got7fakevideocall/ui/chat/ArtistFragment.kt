package com.tormerio.got7fakevideocall.ui.chat

/** The chat list's fragment, under the name the chat screen gives it. */
typealias ArtistFragment = com.tormerio.got7fakevideocall.ui.artist.chat.ChatsFragment
