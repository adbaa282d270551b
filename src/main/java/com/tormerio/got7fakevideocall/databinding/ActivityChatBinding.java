/*
 * Binds the activity_chat layout: the header's avatar, name and status, the message list, and the
 * input row of text field and send button. inflate creates the layout with no parent, and bind
 * looks each view up once by id. The fields then stay fixed for the binding's life.
 */
package com.tormerio.got7fakevideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tormerio.got7fakevideocall.R;

/** The binding class of layout activity_chat, in the shape the data binding compiler generates. */
public class ActivityChatBinding extends ViewDataBinding {
  public final ImageView avatar;
  public final Button btnSend;
  public final EditText etMessage;
  public final TextView name;
  public final RecyclerView rvMessages;
  public final TextView status;

  private ActivityChatBinding(View root) {
    super(root);
    avatar = root.findViewById(R.id.avatar);
    btnSend = root.findViewById(R.id.btn_send);
    etMessage = root.findViewById(R.id.et_message);
    name = root.findViewById(R.id.name);
    rvMessages = root.findViewById(R.id.rv_messages);
    status = root.findViewById(R.id.status);
  }

  public static ActivityChatBinding bind(View root) {
    return new ActivityChatBinding(root);
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_chat, null, false));
  }
}
