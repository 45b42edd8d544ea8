package app.media;

import androidx.camera.core.impl.Quirk;

/** A device camera quirk (CameraX's Quirk marker), as camera.quirks names it. */
public interface CameraQuirk extends Quirk {
}
