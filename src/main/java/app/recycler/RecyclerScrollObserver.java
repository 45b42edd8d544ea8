package app.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b0_2;
import androidx.recyclerview.widget.i0_2;

public final class RecyclerScrollObserver extends b0_2 {
    public final int kind;
    public final RecyclerView recyclerView;

    /**
     * kind picks the branch in d; every kind forwards the first argument to the layout manager.
     */
    public RecyclerScrollObserver(RecyclerView recyclerView, int i) {
        this.kind = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void d(int i, int i2) {
        switch (this.kind) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                i0_2 layoutManager = recyclerView.getLayoutManager();
                // A RecyclerView with no layout manager set returns null here; the call is then
                // skipped.
                if (layoutManager != null) {
                    layoutManager.G0(recyclerView, i);
                }
                break;
            default:
                RecyclerView recyclerView2 = this.recyclerView;
                i0_2 layoutManager2 = recyclerView2.getLayoutManager();
                if (layoutManager2 != null) {
                    layoutManager2.G0(recyclerView2, i);
                }
                break;
        }
    }
}
