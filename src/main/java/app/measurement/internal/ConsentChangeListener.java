/*
 * Watches shared preferences and, when the IABTCF_TCString entry changes, restarts the consent
 * tracker's delayed update runner.
 */
package app.measurement.internal;

import android.content.SharedPreferences;

import util.Validator;

public final class ConsentChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public ConsentTracker host;

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		ConsentTracker host = this.host;
		if("IABTCF_TCString".equals(key))
		{
			host.getLogger().debug.log("IABTCF_TCString change picked up in listener.");
			DelayedRunner runner = host.consentUpdateRunner;
			Validator.checkNotNull(runner);
			// Because schedule cancels any pending post first, a burst of changes less than 500 ms
			// apart ends in a single run.
			runner.schedule(500l);
		}
	}
}
