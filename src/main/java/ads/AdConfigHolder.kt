/*
 * Wraps the sources inherited from RemoteConfigSources in an AdUnitConfig, exposed as adConfig.
 */
package ads

import android.content.Context
import app.config2.RemoteConfigSources

class AdConfigHolder(context: Context) : RemoteConfigSources(context, null) {

    val adConfig = AdUnitConfig(sources)
}
