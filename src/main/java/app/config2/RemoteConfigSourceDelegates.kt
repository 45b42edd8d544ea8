package app.config2

import app.common.Dispatcher
import co.zenbevo.android.lib.remote_config.impl.ConfigValue

// RemoteConfigSources' property delegate for one value (Dispatcher kind 26: the value names the
// key, the sources read it). Kept apart from the class so the sources don't wait on Dispatcher.
fun RemoteConfigSources.createSourceFor(value: ConfigValue<*>): Dispatcher = Dispatcher(value, this)
