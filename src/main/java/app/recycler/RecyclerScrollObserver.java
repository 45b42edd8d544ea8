/*
 * Watches adapter insertions and smooth-scrolls the RecyclerView to the start of each inserted
 * range, so newly added items come into view.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final RecyclerView recyclerView;

    public RecyclerScrollObserver(RecyclerView recyclerView, int i) {
        this.kind = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        // Both branches run identical code, so the value of kind does not change the outcome.
        switch (this.kind) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // With no layout manager attached there is nothing to scroll, so the insertion is
                // ignored.
                if (layoutManager != null) {
                    // Scrolls to i, the first inserted position; for example, inserting 3 items at
                    // position 5 scrolls to 5.
                    layoutManager.smoothScrollToPosition(recyclerView, null, i);
                }
                break;
            default:
                RecyclerView recyclerView2 = this.recyclerView;
                RecyclerView.LayoutManager layoutManager2 = recyclerView2.getLayoutManager();
                if (layoutManager2 != null) {
                    layoutManager2.smoothScrollToPosition(recyclerView2, null, i);
                }
                break;
        }
    }
}
