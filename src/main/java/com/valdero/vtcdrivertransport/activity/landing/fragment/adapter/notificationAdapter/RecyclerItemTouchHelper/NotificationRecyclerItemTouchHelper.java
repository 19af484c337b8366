package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.RecyclerItemTouchHelper;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.listSwap.RecyclerItemTouchHelper.ListViewRecyclerItemTouchHelper;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.NotificationUserRecieverViewHolder;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

import java.util.List;

/**
 * Swipe callback of the bid lists. Only received bids still pending (the adapter tags their row
 * with the user status) can be swiped; the swipe goes to the listener with its adapter position.
 */
public class NotificationRecyclerItemTouchHelper extends ListViewRecyclerItemTouchHelper {

    public NotificationRecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener, List<NotificationTypeList> list) {
        super(dragDirs, swipeDirs, listener, null);
    }

    @Override
    protected boolean swipeable(RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof NotificationUserRecieverViewHolder && "pending".equalsIgnoreCase(String.valueOf(viewHolder.itemView.getTag()));
    }

    public interface RecyclerItemTouchHelperListener extends ListViewRecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    }
}
