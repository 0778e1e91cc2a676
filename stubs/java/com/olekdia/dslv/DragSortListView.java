// Stand-in for DragSortListView (com.olekdia.dslv): a ListView where, while drag is enabled,
// pressing one row and releasing over another row reports drop(from, to, view). There is no
// floating row or animation, and the list does not scroll while a row is held.
// Not the real library.
package com.olekdia.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to, View view);
    }

    private boolean dragEnabled = true;
    private DropListener dropListener;
    // Row the current gesture started on, or INVALID_POSITION.
    private int downPosition = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downPosition = INVALID_POSITION;
            if (dragEnabled && dropListener != null) {
                downPosition = pointToPosition((int) event.getX(), (int) event.getY());
            }
            return super.dispatchTouchEvent(event);
        }
        if (downPosition == INVALID_POSITION) {
            return super.dispatchTouchEvent(event);
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Held rows do not scroll the list, so the row under the finger stays meaningful.
                return true;
            case MotionEvent.ACTION_UP: {
                int from = downPosition;
                int to = pointToPosition((int) event.getX(), (int) event.getY());
                downPosition = INVALID_POSITION;
                if (to == from) {
                    // Released on the same row: an ordinary tap.
                    return super.dispatchTouchEvent(event);
                }
                View view = getChildAt(from - getFirstVisiblePosition());
                cancelGesture(event);
                if (to != INVALID_POSITION) {
                    dropListener.drop(from, to, view);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                downPosition = INVALID_POSITION;
                return super.dispatchTouchEvent(event);
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    // Lets the ListView and its rows drop the press without an item click.
    private void cancelGesture(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }
}
