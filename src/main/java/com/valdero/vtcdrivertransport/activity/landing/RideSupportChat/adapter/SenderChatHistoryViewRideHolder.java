/*
 * Holds the views of one row for a message sent by the current user: the text, sender name,
 * circular profile image and trust shield icon. They are looked up once when the row is inflated,
 * and ChatHistoryRideAdapter sets all four on each bind.
 */
package com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SenderChatHistoryViewRideHolder extends RecyclerView.ViewHolder {

    public TextView txtMessage,txtName;
    public CircleImageView profile_image;
    public ImageView imgTrust;

    public SenderChatHistoryViewRideHolder(@NonNull View itemView) {
        super(itemView);
        txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
        txtName = (TextView) itemView.findViewById(R.id.txtName);
        profile_image = (CircleImageView) itemView.findViewById(R.id.profile_image);
        imgTrust = (ImageView) itemView.findViewById(R.id.imgTrust);
    }
}
