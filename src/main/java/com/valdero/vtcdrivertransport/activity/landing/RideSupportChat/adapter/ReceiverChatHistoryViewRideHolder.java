/*
 * Holds the message text, sender name and circular profile image of one received-message row. They
 * are looked up once when the row is inflated, so ChatHistoryRideAdapter can fill them on each
 * bind without searching again.
 */
package com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReceiverChatHistoryViewRideHolder extends RecyclerView.ViewHolder  {

    public TextView txtMessage,txtName;
    public CircleImageView profile_image;

    public ReceiverChatHistoryViewRideHolder(@NonNull View itemView) {
        super(itemView);
        txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
        txtName = (TextView) itemView.findViewById(R.id.txtName);
        profile_image = (CircleImageView) itemView.findViewById(R.id.profile_image);
    }


}
