/*
 * Implements DeviceIdApi around an Android Context, and keeps in a LazyValue field what
 * kotlin.a_2.a returns for a shared-preferences callback built with this provider.
 */
package co.zenbevo.android.lib.device_id;

import deviceid.DeviceIdApi;
import deviceid.DeviceIdApiCompanion;
import android.content.Context;
import stdlib.LazyValue;

public final class DeviceIdProvider implements DeviceIdApi {
	public static final DeviceIdApiCompanion Companion = new DeviceIdApiCompanion();
	public final Context context;
	public final LazyValue preferences$delegate;

	public DeviceIdProvider(Context context) {
		this.context = context;
		// The callback captures this provider, so it can reach context after construction.
		this.preferences$delegate = kotlin.a_2.a(new ZenbeVoDeviceIdProvider$sharedPreferences$2(this));
	}
}
