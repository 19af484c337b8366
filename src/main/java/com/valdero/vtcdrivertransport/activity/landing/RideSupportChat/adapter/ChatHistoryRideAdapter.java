/*
 * Binds the chat history list to rows, choosing a layout for each message by whether its sender is
 * the current user. getItemViewType decides the type, and onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder then casts the holder back to fill the text and load the
 * sender image with Picasso. The adapter only reads the list it was given, and the activity builds
 * a new adapter for each reload.
 */
package com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.SupportChatRideActivity;
import com.valdero.vtcdrivertransport.model.ChatHistoryModel.ChatHistoryDataResponse;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatHistoryRideAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    public SupportChatRideActivity activity;
    /**
     * Holds the list reference passed in; positions given by RecyclerView index straight into it.
     */
    private List<ChatHistoryDataResponse> chatHisList;

    public ChatHistoryRideAdapter(SupportChatRideActivity activity, List<ChatHistoryDataResponse> chatHisList) {
        this.activity = activity;
        this.chatHisList = chatHisList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_message_send_adapter, parent, false);
            return new SenderChatHistoryViewRideHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_message_received_adapter, parent, false);
            return new ReceiverChatHistoryViewRideHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatHistoryDataResponse message = chatHisList.get(position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SenderChatHistoryViewRideHolder) holder).txtMessage.setText(message.vMessage);
                ((SenderChatHistoryViewRideHolder) holder).txtName.setText(message.senderName);
                // The shield reflects the logged-in user's isTrusted flag, not the message, so
                // every sent row shows the same icon; "0" gives the untrusted shield.
                if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0")) {
                    ((SenderChatHistoryViewRideHolder) holder).imgTrust.setImageResource(R.drawable.ic_untrusted_shield_svg);
                } else {
                    ((SenderChatHistoryViewRideHolder) holder).imgTrust.setImageResource(R.drawable.ic_trusted_shield_svg);
                }
                // ic_empty shows while the image loads and stays if loading fails.
                Picasso.get().load(message.senderImg)
                        .placeholder(R.drawable.ic_empty)
                        .error(R.drawable.ic_empty)
                        .into(((SenderChatHistoryViewRideHolder) holder).profile_image);
                break;
            // Received rows have no trust icon; as the last case this branch needs no break.
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceiverChatHistoryViewRideHolder) holder).txtMessage.setText(message.vMessage);
                ((ReceiverChatHistoryViewRideHolder) holder).txtName.setText(message.senderName);
                Picasso.get().load(message.senderImg)
                        .placeholder(R.drawable.ic_empty)
                        .error(R.drawable.ic_empty)
                        .into(((ReceiverChatHistoryViewRideHolder) holder).profile_image);
        }
    }

    @Override
    public int getItemCount() {
        return chatHisList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A message is drawn as sent only when its iSenderId equals the current user's id; every
        // other sender gets the received layout, so only types 1 and 2 are produced.
        if (chatHisList.get(position).iSenderId.equals(AppConstant.CURRENT_USER.id)) {
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }
}
