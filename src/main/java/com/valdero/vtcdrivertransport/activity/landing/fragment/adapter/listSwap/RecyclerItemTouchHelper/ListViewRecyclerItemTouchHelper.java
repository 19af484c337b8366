/*
 * Item touch callback that allows no dragging and decides for each row whether it may be swiped.
 * getSwipeDirs asks swipeable, which accepts only ReceiverBidOrderListViewHolder rows. onSwiped
 * hands a finished swipe to the listener together with the row's adapter position. A subclass
 * changes which rows can be swiped by overriding swipeable.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.listSwap.RecyclerItemTouchHelper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.activity.landing.OrderBidList.adapter.ReceiverBidOrderListViewHolder;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetMarkerList;

import java.util.List;

/**
 * Swipe callback of the request list: request rows can be swiped, and the swipe goes to the
 * listener with its adapter position. The bid lists' callback builds on it.
 */
public class ListViewRecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private RecyclerItemTouchHelperListener listener;

    public ListViewRecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener, List<GetMarkerList> list) {
        super(dragDirs, swipeDirs);
        // The listener must be non-null, because every swipe is passed to it.
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // No drag target is ever accepted, so rows cannot be reordered.
        return false;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Returning zero directions disables swiping for that row; allowed rows get the directions
        // given to the constructor.
        return swipeable(viewHolder) ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    protected boolean swipeable(RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof ReceiverBidOrderListViewHolder;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Passes the row's position at swipe time rather than the position it was bound at.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
