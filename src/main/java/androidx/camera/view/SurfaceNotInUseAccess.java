package androidx.camera.view;

/**
 * Reaches PreviewViewImplementation.OnSurfaceNotInUseListener (package-private) from the app's own
 * surface-release consumer (app.galrovel.SwitchingConsumer case 2).
 */
public final class SurfaceNotInUseAccess {
    private SurfaceNotInUseAccess() {
    }

    public static void onSurfaceNotInUse(Object listener) {
        if (listener != null) {
            ((PreviewViewImplementation.OnSurfaceNotInUseListener) listener).onSurfaceNotInUse();
        }
    }
}
