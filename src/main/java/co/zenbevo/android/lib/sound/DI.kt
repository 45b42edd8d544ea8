package co.zenbevo.android.lib.sound

import audio.AudioConfig
import app.viewmodel2.ConfigProvider
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import soundplayer.SoundManager
import soundplayer.SoundService

/**
 * Module containing the sound management classes.
 *
 * @param provider Configuration of type [AudioConfig].
 */
fun soundModule(provider: ConfigProvider): Module = module {
    // Registered as a singleton, so provide() runs once, when first resolved.
    single { provider.provide() }

    // Bound to SoundService so callers of the interface share one SoundManager.
    singleOf(::SoundManager) { bind<SoundService>() }
}
