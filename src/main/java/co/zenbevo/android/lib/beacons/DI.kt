/*
 * Registers NoOpListener.INSTANCE as one Koin singleton, so every lookup returns that shared
 * object.
 */
package co.zenbevo.android.lib.beacons

import app.listeners.NoOpListener
import org.koin.dsl.module

val nullBeaconsModule = module {
    single { NoOpListener.INSTANCE }
}
