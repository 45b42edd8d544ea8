package app.config2

import android.content.Context
import app.viewmodel2.AppConfig
import app.remoteconfig.RemoteConfigManager
import co.zenbevo.android.lib.remote_config.impl.ConfigValueReader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.FirebaseApp

abstract class RemoteConfigSources : ConfigValueReader {

  // remote config sources
  val sources: Sequence<RemoteConfigManager>

  constructor(context:Context, clientConfig: AppConfig?) {
    // 14400 seconds is four hours. With no client config the frequency stays null.
    val fetchFrequencyInSec = if (clientConfig!=null) 14400L else null
    // defaults built from the key and path string arrays
    val defaults = lazy(ContextFactory(0, context))
    // The fetched source comes first and the string-array defaults second. Without a default
    // Firebase app (no Firebase project configured) there is nothing to fetch: the defaults answer.
    val fetched = if (FirebaseApp.getApps(context).isNotEmpty()) {
      sequenceOf(RemoteConfigManager(fetchFrequencyInSec)) // create a remote config source
    } else {
      emptySequence()
    }
    @Suppress("UNCHECKED_CAST")
    this.sources = fetched + RemoteConfigManager(defaults.value as Map<String, String>)
  }

  /**
   * Takes the sequence as given, with no defaults added.
   */
  constructor(configSources: Sequence<*>) {
    // The holders pass their sources as a plain sequence; every element is a remote config source.
    this.sources = configSources.filterIsInstance<RemoteConfigManager>()
  }

  /** The value last read by [read]. */
  override var value: Any? = null

  /**
   * The key's value from the first source that has it (a fetched value from remote config, a
   * default from the string arrays), or null.
   */
  override fun read(key: String): Any? {
    val found = sources.mapNotNull {
      when (it.kind) {
        0 -> (it.source as FirebaseRemoteConfig).getValue(key)
          .takeIf { value -> value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE }?.asString()
        else -> (it.source as Map<*, *>)[key]
      }
    }.firstOrNull()
    value = found
    return found
  }
}
