/*
 * Callback that receives one event with its timestamp, parameters, origin and name.
 */
package app.measurement.internal;

import android.os.Bundle;

public interface AnalyticsEventListener
{
	void onEvent(long timestamp, Bundle parameters, String origin, String eventName);
}
