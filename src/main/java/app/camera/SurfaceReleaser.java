/*
 * A Consumer whose accept releases surface resources in one of two ways chosen by kind. Kind 0
 * releases a Surface and its SurfaceTexture. Any other kind closes a SurfaceOutput and detaches
 * its Surface from a SurfaceProcessor's renderer. target and resource are untyped and cast inside
 * accept, so the constructor arguments must match the kind.
 */
package app.camera;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

import app.processing.SurfaceProcessor;
import app.processing.SurfaceRenderer;

import androidx.core.util.Consumer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaser implements Consumer {

    // Selects the release action performed by accept()
    public final int kind;

    /**
     * For kind 0, target is a Surface and resource a SurfaceTexture; otherwise target is a
     * SurfaceProcessor and resource the SurfaceOutput used as a key in its outputSurfaces map.
     */
    public final Object target;
    public final Object resource;

    public SurfaceReleaser(final Object target, final int kind, final Object resource) {
        super();
        this.kind = kind;
        this.target = target;
        this.resource = resource;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0:
                // For kind 0, o must be a SurfaceRequest.Result; otherwise it must be a SurfaceOutput.Event, or
                // the cast throws.
                final SurfaceRequest.Result result = (SurfaceRequest.Result) o;
                ((Surface) this.target).release();
                ((SurfaceTexture) this.resource).release();
                break;
            default:
                final SurfaceOutput.Event event = (SurfaceOutput.Event) o;
                final SurfaceProcessor processor = (SurfaceProcessor) this.target;
                final SurfaceOutput key = (SurfaceOutput) this.resource;
                key.close();
                // Removing the map entry means a repeated event for the same output finds null and
                // leaves the renderer alone.
                final Surface surface = (Surface) processor.outputSurfaces.remove(key);
                if (surface != null) {
                    final SurfaceRenderer renderer = processor.renderer;
                    renderer.checkInitialized(true);
                    renderer.checkThread();
                    renderer.removeOutputSurface(surface, true);
                    break;
                }
                break;
        }
    }
}
