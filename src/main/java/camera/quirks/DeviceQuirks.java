/*
 * Abstract CameraQuirk whose static initializer sets the int flag to 0.
 */
package camera.quirks;

import app.media.CameraQuirk;

import java.util.Arrays;

public abstract class DeviceQuirks implements CameraQuirk {
    public static final int flag;

    static {
        flag = 0;
        Arrays.asList("NEXUS 4");
    }
}
