/*
 * Wraps SessionSpec.mapSessions as a function that maps a SessionListModel to whatever the spec
 * returns.
 */
package co.zenbevo.android.lib.sessions_api.impl

import co.zenbevo.android.lib.sessions_api.models.SessionListModel

import sessions.SessionSpec

@Suppress("FunctionName")
internal class SessionListMapper(val spec: SessionSpec) : (SessionListModel) -> Any {
	override fun invoke(model: SessionListModel): Any {
		return spec.mapSessions(model)
	}
}
