/*
 * Binds a list of chat messages to two row layouts. getItemViewType picks the layout for each
 * position by comparing the message's sender id with the signed-in user's id. onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. For received rows it reads the
 * ride's party names from the owning activity's listDCM, so that field must be set before rows are
 * bound. The constructor keeps the caller's list itself, so changes the activity makes to it
 * appear after a notify call.
 */
package com.valdero.vtcdrivertransport.activity.landing.BidChat.rideAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.BidChat.BidChatForRideActivity;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.adapter.ReceiverChatHistoryViewRideHolder;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.adapter.SenderChatHistoryViewRideHolder;
import com.valdero.vtcdrivertransport.model.BidChatModel.BidChatDataModel;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import java.util.List;

/**
 * Ride chat: the current user's messages use the sender row, the other party's the received row.
 * A message of type "file" carries the sent image's address in vMessage and shows the image.
 */
public class BidChatRideHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes are shared by getItemViewType and onCreateViewHolder. Any code other
     * than 1 produces a received row.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    public BidChatForRideActivity activity;
    private List<BidChatDataModel> chatList;

    public BidChatRideHistoryAdapter(BidChatForRideActivity activity, List<BidChatDataModel> chatList) {
        this.activity = activity;
        this.chatList = chatList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            return new SenderChatHistoryViewRideHolder(inflater.inflate(R.layout.bid_chat_message_send_adapter, parent, false));
        }
        return new ReceiverChatHistoryViewRideHolder(inflater.inflate(R.layout.bid_chat_message_received_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BidChatDataModel message = chatList.get(position);
        // The match ignores case, so "FILE" also counts as an image message.
        boolean isFile = "file".equalsIgnoreCase(message.type);
        // Both row layouts contain imgChat. Its visibility is set on every bind because a recycled
        // row may have shown an image for an earlier message.
        ImageView imgChat = holder.itemView.findViewById(R.id.imgChat);
        imgChat.setVisibility(isFile ? View.VISIBLE : View.GONE);
        if (isFile) {
            Picasso.get().load(message.vMessage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(imgChat);
        }
        if (holder instanceof SenderChatHistoryViewRideHolder) {
            SenderChatHistoryViewRideHolder sender = (SenderChatHistoryViewRideHolder) holder;
            // An image message shows no text, since its vMessage holds the image address rather
            // than words.
            sender.txtMessage.setText(isFile ? "" : message.vMessage);
            // The shield on one's own messages follows the current user's isTrusted flag: "0"
            // gives the untrusted shield, any other value the trusted one.
            sender.imgTrust.setImageResource(AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0") ? R.drawable.ic_untrusted_shield_svg : R.drawable.ic_trusted_shield_svg);
            Picasso.get().load(message.senderImg).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(sender.profile_image);
        } else {
            ReceiverChatHistoryViewRideHolder receiver = (ReceiverChatHistoryViewRideHolder) holder;
            receiver.txtMessage.setText(isFile ? "" : message.vMessage);
            // The other party of the ride: the transporter for the customer, else the customer.
            boolean isCustomer = activity.listDCM.toUserId.equals(AppConstant.CURRENT_USER.id);
            // For example, when listDCM.toUserId equals the current user's id, the row is labelled
            // with fromUserName.
            receiver.txtName.setText(isCustomer ? activity.listDCM.fromUserName : activity.listDCM.toUserName);
            Picasso.get().load(message.senderImg).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(receiver.profile_image);
        }
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The sender id is compared exactly with the current user's id. For example, iSenderId
        // "42" with current id "42" gives code 1 (sent row); "43" gives code 2 (received row).
        return chatList.get(position).iSenderId.equals(AppConstant.CURRENT_USER.id) ? VIEW_TYPE_MESSAGE_SENT : VIEW_TYPE_MESSAGE_RECEIVED;
    }
}
