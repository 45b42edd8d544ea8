package app.config2

import android.content.Context
import app.viewmodel2.AppConfig
import co.zenbevo.android.lib.remote_config.impl.ConfigValue
import app.common.Dispatcher
import app.remoteconfig.RemoteConfigManager

abstract class RemoteConfigSources {

  // remote config sources
  val sources: Sequence<RemoteConfigManager>

  constructor(context:Context, clientConfig: AppConfig?) {
    // 14400 seconds is four hours. With no client config the frequency stays null.
    val fetchFrequencyInSec = if (clientConfig!=null) 14400L else null
    // defaults built from the key and path string arrays
    val defaults = lazy(ContextFactory(0, context))
    // The fetched source comes first and the string-array defaults second.
    this.sources = sequenceOf(
      RemoteConfigManager(fetchFrequencyInSec), // create a remote config source
      RemoteConfigManager(defaults.value as Map<String, String>)
    )
  }

  /**
   * Takes the sequence as given, with no defaults added.
   */
  constructor(configSources: Sequence<RemoteConfigManager>) {
    this.sources = configSources
  }

  open fun createSourceFor(value:ConfigValue): Dispatcher = Dispatcher(this, value)
}
