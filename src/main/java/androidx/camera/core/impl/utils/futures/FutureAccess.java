package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Reaches the completer slots of FutureChain and ListFuture (package-private) from the app's own
 * resolver (MultiAdapter's attachCompleter), which runs their attachCompleter steps itself.
 */
public final class FutureAccess {
    private FutureAccess() {
    }

    public static <V> CallbackToFutureAdapter.Completer<V> getCompleter(FutureChain<V> chain) {
        return chain.mCompleter;
    }

    public static <V> void setCompleter(FutureChain<V> chain, CallbackToFutureAdapter.Completer<V> completer) {
        chain.mCompleter = completer;
    }

    /** The list future's completer; the future must be a ListFuture. */
    public static CallbackToFutureAdapter.Completer<?> getListCompleter(Future<?> future) {
        return ((ListFuture<?>) future).mResultNotifier;
    }

    /** Sets the list future's completer; the future must be a ListFuture. */
    @SuppressWarnings("unchecked")
    public static void setListCompleter(Future<?> future, CallbackToFutureAdapter.Completer<?> completer) {
        ((ListFuture<Object>) future).mResultNotifier = (CallbackToFutureAdapter.Completer<List<Object>>) completer;
    }
}
