/*
 * A Koin scoped-definition function: it takes the Scope and the definition's parameters and
 * resolves an object from that scope, using as the type what AgencyUtils.getKClass returns for
 * TicketActivity.class.
 */
package app.tickets2;

import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import app.agency.AgencyUtils;
import org.koin.core.scope.Scope;
import travel.ticketless.app.activities.ticket.TicketActivity;

public final class TicketScopeFactory implements Function2 {
	/**
	 * A single shared instance; invoke keeps no state.
	 */
	public static final TicketScopeFactory instance = new TicketScopeFactory();

	@Override
	public final Object invoke(Object scopeObject, Object definitionParameters) {
		Scope scope = (Scope) scopeObject;
		// A null qualifier and null parameters ask the scope for the unqualified binding of that
		// type.
		return scope.get(AgencyUtils.getKClass(scope, "$this$scoped", (ParametersHolder) definitionParameters, "it", TicketActivity.class), null, null);
	}
}
