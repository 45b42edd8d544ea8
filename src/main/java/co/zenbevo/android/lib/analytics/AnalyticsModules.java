/*
 * Builds the analytics Koin Module from a ConfigProvider and offers a helper that logs a string
 * event.
 */
package co.zenbevo.android.lib.analytics;

import dsl.ModuleHelper;
import app.viewmodel2.ConfigProvider;
import bundle.AnalyticsHost;
import tracking.AnalyticsContext;
import org.koin.core.module.Module;

public abstract class AnalyticsModules {
	public static final Module analyticsModule(ConfigProvider configProvider) {
		return ModuleHelper.createModule(new AnalyticsModule(configProvider));
	}

	/**
	 * The host must be an AnalyticsContext or the cast throws; the string is logged with
	 * AnalyticsServiceLog1.INSTANCE.
	 */
	public static void logEvent(AnalyticsHost analyticsHost, String str) {
		((AnalyticsContext) analyticsHost).log(AnalyticsServiceLog1.INSTANCE, str);
	}
}
