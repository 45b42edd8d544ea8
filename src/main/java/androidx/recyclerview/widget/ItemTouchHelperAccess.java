/*
 * Exposes ItemTouchHelper's callback, RecyclerView and velocity tracker, lets a caller replace the
 * tracker and set the dx and dy offsets, and calls the helper's select step, so outside code can
 * start a drag with the same state the helper keeps.
 */
package androidx.recyclerview.widget;

import android.view.VelocityTracker;

/**
 * Reaches ItemTouchHelper's package-private state from the app's own start-drag code
 * (ActionDispatcher kind 15), which runs ItemTouchHelper.startDrag's steps itself.
 */
public final class ItemTouchHelperAccess {
    private ItemTouchHelperAccess() {
    }

    public static ItemTouchHelper.Callback callback(ItemTouchHelper helper) {
        return helper.mCallback;
    }

    public static RecyclerView recyclerView(ItemTouchHelper helper) {
        return helper.mRecyclerView;
    }

    public static VelocityTracker velocityTracker(ItemTouchHelper helper) {
        return helper.mVelocityTracker;
    }

    public static void setVelocityTracker(ItemTouchHelper helper, VelocityTracker tracker) {
        helper.mVelocityTracker = tracker;
    }

    public static void setDx(ItemTouchHelper helper, float dx) {
        helper.mDx = dx;
    }

    public static void setDy(ItemTouchHelper helper, float dy) {
        helper.mDy = dy;
    }

    /**
     * Runs the helper's own select, so its selection state changes as it does when the helper
     * starts a drag itself.
     */
    public static void select(ItemTouchHelper helper, RecyclerView.ViewHolder viewHolder, int actionState) {
        helper.select(viewHolder, actionState);
    }
}
