package com.tormerio.got7fakevideocall.ui.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.tormerio.got7fakevideocall.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The stored chat with the artist named by the activity's "name" extra. */
class ChatViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {
    private val dao = ChatDatabase.getInstance(application).messageDao()

    // Read like ChatActivity does: a missing extra becomes the text "null" on both sides.
    private val artistName = savedStateHandle.get<String>(ArtistFragment.KEY_NAME).toString()

    fun getAllMessages(): LiveData<List<Message>> = dao.getMessages(artistName)

    fun insert(message: Message) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.insert(message)
        }
    }
}
