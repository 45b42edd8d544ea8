package co.zenbevo.android.lib.visual_validation.zenbevo;

import org.koin.core.module.Module;

public abstract class VisualValidationModules {
	/**
	 * The visual-validation module of DI.kt: one shared time source.
	 */
	public static final Module visualValidationModule() {
		return DIKt.getZenbeVoVisualValidationModule();
	}
}
