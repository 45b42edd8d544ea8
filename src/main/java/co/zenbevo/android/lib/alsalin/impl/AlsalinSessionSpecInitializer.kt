package co.zenbevo.android.lib.alsalin.impl

import alsalin.session.AlsalinSessionSource
import kotlin.jvm.internal.Lambda
import serialization.JsonFormat

/**
 * The spec of the alsalin sessions (the manager's alsalinSessionSpec): their source, reading its
 * settings from the manager's client config and decoding the sessions with the configs' JSON format.
 */
internal class AlsalinSessionSpecInitializer(private val manager: AlsalinManager) :
    Lambda<AlsalinSessionSource>(0), () -> AlsalinSessionSource {
    override fun invoke(): AlsalinSessionSource = AlsalinSessionSource(manager.sessionStore, JsonFormat.json)
}
