/*
 * Rewrites each Outcome so its SessionListModel payload is replaced by the spec's mapped form,
 * keeping the kind of outcome and any error.
 */
package co.zenbevo.android.lib.sessions_api.impl

import co.zenbevo.android.lib.sessions_api.models.SessionListModel

import io.reactivex.rxjava3.functions.Function

import sessions.SessionSpec

import state.AlertsLoading
import state.ErrorState
import state.LoadingState
import state.Outcome

@Suppress("FunctionName")
class SessionStateMapper(
	val manager: ZenbeVoSessionsManager,
	val spec: SessionSpec
) : Function<Outcome, Outcome> {
	override fun apply(state: Outcome): Outcome {
		val listMapper = SessionListMapper(spec)
		// Null data stays null for loading and error states; AlertsLoading data is always mapped
		// and must hold a SessionListModel.
		return when (state) {
			is LoadingState<*> -> LoadingState(state.data?.let { listMapper(it as SessionListModel) })
			is AlertsLoading<*> -> AlertsLoading(listMapper(state.data as SessionListModel))
			is ErrorState<*> -> ErrorState(state.data?.let { listMapper(it as SessionListModel) }, state.error)
		}
	}
}
