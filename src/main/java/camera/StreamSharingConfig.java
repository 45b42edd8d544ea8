/*
 * Config object that returns the options bundle given at construction from p, and defines a
 * List-typed option key named camerax.core.streamSharing.captureTypes.
 */
package camera;

import E.H_2;
import E.U_2;
import E.c_2;
import E.m0_2;
import E.x_2;

import K.j_2;

import java.util.List;

public final class StreamSharingConfig implements m0_2, H_2, j_2 {
    public static final c_2 CAPTURE_TYPES =  new c_2("camerax.core.streamSharing.captureTypes", List.class, null);
    public final U_2 config;

    public StreamSharingConfig(U_2 mutableOptionsBundle) {
        this.config = mutableOptionsBundle;
    }

    @Override
    public final x_2 p() {
        return this.config;
    }
}
