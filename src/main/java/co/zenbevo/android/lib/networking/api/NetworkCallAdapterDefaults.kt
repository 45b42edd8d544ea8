/*
 * Supplies the default call-adapter settings as a new list holding one default RxJava3Config.
 */
package co.zenbevo.android.lib.networking.api

import app.networking.config.RxJava3Config

object NetworkCallAdapterDefaults : () -> List<RxJava3Config> {
	override fun invoke(): List<RxJava3Config> {
		return listOf(RxJava3Config())
	}
}
