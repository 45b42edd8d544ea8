/*
 * Picks its behavior by kind: it either turns a ticket basket result into a TicketFilter or adds
 * rows to a Compose lazy list for alerts or disruptions. The constructor slots are untyped and
 * each branch casts them. A caller must therefore pair every kind with matching argument types, or
 * the casts throw ClassCastException. The list branches read the view state, add one row per item
 * and possibly a restore row, and always end with the footer.
 */
package app.tickets.state

import app.di.modules.ModuleLambda as AlertItemSelector
import viewmodel.AlertActions as AlertsActions
import app.alerts.viewmodel.ViewModelBase as AlertsViewModel
import app.alerts.viewmodel.ViewState as AlertsViewState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import kotlin.Unit
import agency.links.ModuleBindingLambda as DisruptionItemSelector
import app.functions.DisruptionCoordinator
import app.functions.DisruptionViewModel as DisruptionsViewModel
import app.functions.DisruptionsViewState
import app.alerts.ui.ComposeLazyHelper
import androidx.compose.runtime.State
import app.geo.NotificationDeps as TicketDependencies
import kotlinx.coroutines.CoroutineScope
import app.result.BasketResult
import travel.ticketless.app.activities.alerts.composable.AlertItemContentLambda
import travel.ticketless.app.activities.alerts.composable.AlertItemContentTypeLambda
import travel.ticketless.app.activities.alerts.composable.AlertItemKeyLambda
import travel.ticketless.app.activities.alerts.composable.RestoreAlertsItem
import travel.ticketless.app.activities.disruptions.composable.DisruptionItemBuilder
import travel.ticketless.app.activities.disruptions.composable.DisruptionItemClick
import travel.ticketless.app.activities.disruptions.composable.DisruptionItemContent
import travel.ticketless.app.activities.disruptions.composable.RestoreDisruptionsItem
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

// kind 0 builds the ticket filter, 1 fills the alerts list, anything else the disruptions list
class LazyListBuilder(
	private val state: Any?,
	private val dependencies: Any?,
	private val model: Any?,
	private val extra: Any?,
	private val kind: Int,
) : Function1<Any?, Any?> {
	override fun invoke(input: Any?): Any? {
		return when (kind) {
			0 -> {
				// The input is only cast here. The ticket list comes from the result held in
				// state, and a failed result or a null list gives an empty ticket list.
				input as TicketListModel?
				val ticketList = (state as BasketResult<*>).getOrNull() as TicketListModel?
				val tickets = ticketList?.tickets ?: emptyList()
				val ticketDependencies = dependencies as TicketDependencies
				val clock = ticketDependencies.clock
				// Passed on as the filter's payload cache, which TicketFilterSupplier casts to
				// SmartcardPayloadStore when the ticketing type is Smartcard.
				val payloadCache = ticketDependencies.resourceProvider
				val switchingTicketType = model as TicketingType
				val smartcardId = extra as String?

				TicketFilter(
					tickets,
					clock,
					switchingTicketType,
					smartcardId,
					payloadCache,
				)
			}
			1 -> {
				val scope = input as LazyListScope
				val viewState = state as State<AlertsViewState>
				val alerts = (viewState.value as AlertsViewState).alerts
				val keySelector = AlertItemSelector(19)
				val contentTypeSelector = AlertItemSelector(20)
				val alertsViewModel = model as AlertsViewModel
				val host = extra as CoroutineScope
				val actions = dependencies as AlertsActions
				// The item count, keys, content types and row content all index into the same
				// alerts snapshot, so index i refers to the same alert in every lambda.
				scope.items(alerts.size,
					key = AlertItemKeyLambda(keySelector, alerts) as (Int) -> Any,
					contentType = AlertItemContentTypeLambda(contentTypeSelector, alerts),
					itemContent = { index ->
						AlertItemContentLambda(
							alerts,
							actions,
							alertsViewModel,
							host,
							viewState,
							index
						)
					})

				// The restore row appears only when some alerts were dismissed and no route is
				// set; a non-null route hides it however many were dismissed.
				if ((viewState.value as AlertsViewState).dismissedAlertsCount > 0 && (viewState.value as AlertsViewState).route == null) {
					// Lazy list keys must be unique, so the literal "restore" key must not equal
					// any key produced for an alert row.
					scope.item(key = "restore", contentType = "restore-alert") {
						RestoreAlertsItem(alertsViewModel, viewState)
					}
				}
				// Called after the restore row so the footer stays the last entry.
				ComposeLazyHelper.appendFooter(scope)
				Unit
			}
			else -> {
				val scope = input as LazyListScope
				val viewState = state as State<DisruptionsViewState>
				val disruptions = (viewState.value as DisruptionsViewState).disruptions
				val keySelector = DisruptionItemSelector(21)
				val contentTypeSelector = DisruptionItemSelector(22)
				val scopeHolder = extra as CoroutineScope
				val coordinator = dependencies as DisruptionCoordinator
				val disruptionsViewModel = model as DisruptionsViewModel
				scope.items(disruptions.size,
					key = DisruptionItemBuilder(keySelector, disruptions) as (Int) -> Any,
					contentType = DisruptionItemClick(contentTypeSelector, disruptions),
					itemContent = DisruptionItemContent(
							disruptions,
							coordinator,
							disruptionsViewModel,
							scopeHolder
						))

				// Unlike the alerts branch, there is no route check: any dismissed count above
				// zero shows the restore row.
				if ((viewState.value as DisruptionsViewState).dismissedDisruptionsCount > 0) {
					scope.item(key = "restore", contentType = "restore-disruption",
						content = RestoreDisruptionsItem(disruptionsViewModel, viewState))
				}
				ComposeLazyHelper.appendFooter(scope)
				Unit
			}
		}
	}
}
