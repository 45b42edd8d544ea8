package androidx.recyclerview.widget;

/**
 * Reaches RecyclerView's package-private exception label (its adapter and layout manager), which
 * the app's error messages append (AgencyUtils.appendViewTag).
 */
public final class RecyclerViewAccess {
    private RecyclerViewAccess() {
    }

    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }
}
