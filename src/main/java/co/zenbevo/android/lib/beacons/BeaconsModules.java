package co.zenbevo.android.lib.beacons;

import dsl.ModuleHelper;
import modules.ModuleBuilder;

public abstract class BeaconsModules {
	/**
	 * Uses the nullBeacons definition, which needs no dependencies and is shared.
	 */
	public static final ModuleBuilder beaconsModule() {
		return ModuleHelper.createModule(DIKt$nullBeaconsModule$1.INSTANCE);
	}
}
