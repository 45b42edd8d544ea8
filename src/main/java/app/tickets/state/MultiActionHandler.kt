/*
 * Dispatches one two-argument callback to one of several unrelated actions, chosen by kind. These
 * actions build a ticket filter result, show a popup anchored at the stop icon, create a clocked
 * service for dependency injection, forward payment method selection to the vertical layout
 * interactor, or compose a support email for a trip. Receiver and argument are cast per branch, so
 * each kind must be created with the matching types.
 */
package app.tickets.state

import android.graphics.Rect
import callbacks.TwoArgCallback
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import kotlin.Unit
import extensions.Popups
import extensions.ResultMapping
import extensions.SupportMail
import factories.ServiceFactory
import feedback.SupportReporter
import infopanel.InfoPanelCallback
import injection.InjectionArguments
import modules.AppDependencies
import modules.AppModule
import org.koin.core.scope.Scope
import app.result.BasketResult
import services.ClockedService
import support.JourneyTopic
import support.OtherTopic
import support.PaymentTopic
import support.SupportScreen
import support.SupportTopic
import support.TicketTopic
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

class MultiActionHandler(
	private val receiver: Any?,
	private val kind: Int,
	private val argument: Any?,
) : TwoArgCallback {
	override fun invoke(first: Any?, second: Any?): Any? {
		return when (kind) {
			0 -> {
				val tickets = first as BasketResult<*>
				val ticketingType = second as TicketingType
				// Wraps a kind 0 LazyListBuilder so the mapped result carries a TicketFilter;
				// argument supplies the smartcard id and the second parameter the ticketing type.
				ResultMapping.map(tickets, LazyListBuilder(tickets, receiver as TicketDependencies, ticketingType, argument as String?, 0))
			}
			1 -> {
				val title = first as String?
				val message = second as String?
				val rect = Rect()
				val fragment = receiver as InfoPanelContentFragment
				// Fills rect with the stop icon's visible bounds in window coordinates so the
				// popup is positioned at the icon.
				fragment.binding.panelView.stopIconView.getGlobalVisibleRect(rect)
				val activity = fragment.requireActivity()
				Popups.show(rect, activity, title, message, onSelected = InfoPanelCallback(fragment, argument as List<*>?, 1))
				Unit
			}
			2 -> {
				// Scope and injection arguments are unused; the service is built only from the
				// module's clock and the dependencies in argument.
				first as Scope
				second as InjectionArguments
				val clock = (receiver as AppModule).clock.value
				val factory = ServiceFactory(11, argument as AppDependencies)
				ClockedService(factory, clock)
			}
			3 -> {
				val list = first as List<*>
				val method = second as PaymentMethod?
				DefaultPaymentMethodVerticalLayoutInteractor.d(
					receiver as DefaultPaymentMethodVerticalLayoutInteractor,
					argument as PaymentMethodMetadata, list, method
				)
			}
			else -> {
				val topic = first as SupportTopic
				val trip = second as PassengerTripModel
				val mailTarget = (argument as SupportScreen).mailTarget
				val reporter = receiver as SupportReporter
				val config = reporter.config()
				// Empty configured strings become null. That holds for the label here and for the
				// contact below, where Journey, Ticket and Payment topics fall back to the general
				// contact and OtherTopic uses it directly, so contact is null when every candidate
				// is empty.
				val label = reporter.config().supportLabel().takeIf { it.isNotEmpty() }
				val agency = trip.agency
				val agencyId = agency?.id
				// Topic specific contact, falling back to the general one
				val contact = when (topic) {
					is JourneyTopic -> reporter.config().journeySupportContact().takeIf { it.isNotEmpty() }
						?: reporter.config().supportContact().takeIf { it.isNotEmpty() }
					is TicketTopic -> reporter.config().ticketSupportContact().takeIf { it.isNotEmpty() }
						?: reporter.config().supportContact().takeIf { it.isNotEmpty() }
					is PaymentTopic -> reporter.config().paymentSupportContact().takeIf { it.isNotEmpty() }
						?: reporter.config().supportContact().takeIf { it.isNotEmpty() }
					is OtherTopic -> reporter.config().supportContact().takeIf { it.isNotEmpty() }
				}
				// Builds the details text: optional Operator and Route lines, then TripID and
				// Started At, each ending in a newline. For example, an agency named A, no route,
				// id 7 and start time 100 give "Operator: A\nTripID: 7\nStarted At: 100\n".
				val builder = StringBuilder()
				if (agency != null) {
					builder.append("Operator: " + agency.name)
					builder.append('\n')
				}
				val route = trip.route
				if (route != null) {
					builder.append("Route: " + route.name)
					builder.append('\n')
				}
				val details = builder.append("TripID: " + trip.id).append('\n').append("Started At: " + trip.start.time)
					.append('\n').toString()
				// agencyId is null when the trip has no agency.
				SupportMail.compose(reporter.context, reporter.host, mailTarget, config, true, label, contact, agencyId, details)
				Unit
			}
		}
	}
}
