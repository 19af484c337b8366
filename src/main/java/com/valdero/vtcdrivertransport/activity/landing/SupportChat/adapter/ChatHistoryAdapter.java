/*
 * getItemViewType compares each message's iSenderId with AppConstant.CURRENT_USER.id.
 * onCreateViewHolder then inflates the sent layout for type 1 and the received layout for any
 * other type. onBindViewHolder picks its branch from the holder's class, so the type mapping and
 * the holder classes must stay in step. Both branches set the text and the sender name, and load
 * senderImg with Picasso, using ic_empty while loading and on error. Only sent rows set the trust
 * shield.
 */
package com.valdero.vtcdrivertransport.activity.landing.SupportChat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.adapter.ReceiverChatHistoryViewRideHolder;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.adapter.SenderChatHistoryViewRideHolder;
import com.valdero.vtcdrivertransport.activity.landing.SupportChat.SupportChatActivity;
import com.valdero.vtcdrivertransport.model.ChatHistoryModel.ChatHistoryDataResponse;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import java.util.List;

/**
 * Support ticket chat: the current user's messages use the sender row, all others the received
 * row (the same rows as the ride support chat).
 */
public class ChatHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants; any type other than VIEW_TYPE_MESSAGE_SENT gets the received layout and
     * holder.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    public SupportChatActivity activity;
    /**
     * The caller's list is kept by reference, so changes the caller makes appear once the adapter
     * is notified.
     */
    private List<ChatHistoryDataResponse> chatHisList;

    public ChatHistoryAdapter(SupportChatActivity activity, List<ChatHistoryDataResponse> chatHisList) {
        this.activity = activity;
        this.chatHisList = chatHisList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            return new SenderChatHistoryViewRideHolder(inflater.inflate(R.layout.support_message_send_adapter, parent, false));
        }
        return new ReceiverChatHistoryViewRideHolder(inflater.inflate(R.layout.support_message_received_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatHistoryDataResponse message = chatHisList.get(position);
        // Testing the holder class is equivalent to testing the view type, because only type 1
        // creates a SenderChatHistoryViewRideHolder.
        if (holder instanceof SenderChatHistoryViewRideHolder) {
            SenderChatHistoryViewRideHolder sender = (SenderChatHistoryViewRideHolder) holder;
            sender.txtMessage.setText(message.vMessage);
            sender.txtName.setText(message.senderName);
            // Sent rows are the current user's own messages, so the shield reflects
            // CURRENT_USER.isTrusted: "0", in any case, gives the untrusted icon and every other
            // value the trusted one.
            sender.imgTrust.setImageResource(AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0") ? R.drawable.ic_untrusted_shield_svg : R.drawable.ic_trusted_shield_svg);
            Picasso.get().load(message.senderImg).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(sender.profile_image);
        } else {
            ReceiverChatHistoryViewRideHolder receiver = (ReceiverChatHistoryViewRideHolder) holder;
            receiver.txtMessage.setText(message.vMessage);
            receiver.txtName.setText(message.senderName);
            Picasso.get().load(message.senderImg).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(receiver.profile_image);
        }
    }

    @Override
    public int getItemCount() {
        return chatHisList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with CURRENT_USER.id "42", a message whose iSenderId is "42" is type 1 (sent)
        // and one with "7" is type 2 (received).
        return chatHisList.get(position).iSenderId.equals(AppConstant.CURRENT_USER.id) ? VIEW_TYPE_MESSAGE_SENT : VIEW_TYPE_MESSAGE_RECEIVED;
    }
}
