/*
 * Holds the settings measurement starts with: the application context, a timestamp and, when a
 * remote configuration object is given, its identifiers, name, enabled flag, install time and a
 * data-collection default read from its bundle.
 */
package app.measurement.internal;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzdw;

import util.Validator;

public final class MeasurementConfig
{
	public final Long timestamp;
	public final Context context;
	public String appId;
	public String appVersion;
	public String appName;
	public boolean isEnabled = true;
	public long installTime;
	public String firebaseInstanceId;
	public Boolean dataCollectionEnabled;

	public zzdw remoteConfig;

	public MeasurementConfig(Context context, zzdw remoteConfig, Long time)
	{
		Validator.checkNotNull(context);
		// The process-wide application context is stored instead of whatever context the caller
		// passed in.
		context = context.getApplicationContext();
		Validator.checkNotNull(context);
		this.context = context;
		timestamp = time;
		// Without it, isEnabled stays true, dataCollectionEnabled stays null and the other fields
		// stay null or 0.
		if(remoteConfig != null)
		{
			this.remoteConfig = remoteConfig;
			appId = remoteConfig.p0;
			appVersion = remoteConfig.o0;
			appName = remoteConfig.Z;
			isEnabled = remoteConfig.Y;
			installTime = remoteConfig.X;
			firebaseInstanceId = remoteConfig.r0;
			if(remoteConfig.q0 != null)
			{
				BaseBundle bundle = remoteConfig.q0;
				boolean getBoolean;
				// A missing key counts as enabled, and true is also the fallback passed to
				// getBoolean.
				if(bundle.containsKey("dataCollectionDefaultEnabled"))
				{
					getBoolean = bundle.getBoolean("dataCollectionDefaultEnabled", true);
				}
				else getBoolean = true;
				dataCollectionEnabled = getBoolean;
			}
		}
	}
}
