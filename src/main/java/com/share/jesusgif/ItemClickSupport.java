/*
 * Gives every child view of a RecyclerView the same click listener each time the child is attached
 * to the window. A click becomes the child's adapter position, passed to the single listener set
 * by setOnItemClickListener. Build it through addTo. The listener can be set or replaced at any
 * time, because the click handler reads the field when the click happens.
 */
package com.share.jesusgif;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Hands a tap on an item of a RecyclerView to one listener, with that item's position.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (mOnItemClickListener != null) {
                    // Adapter position matches the data index, and can be RecyclerView.NO_POSITION
                    // while the item is being removed.
                    int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Views are recycled and attached again, so the listener is set on every attach;
                // setting the same one twice is harmless.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
