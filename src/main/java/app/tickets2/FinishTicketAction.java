/*
 * Wraps a TicketActivity and an index as a no-argument Kotlin function, and invoking it ends that
 * activity and returns Unit.
 */
package app.tickets2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import travel.ticketless.app.activities.BaseTicketlessActivity;
import travel.ticketless.app.activities.ticket.TicketActivity;
import kotlin.Unit;

public final class FinishTicketAction implements Function0 {
	/**
	 * Picks the switch case in invoke; every case shown, including the default for values outside
	 * 0 to 4, takes the same steps.
	 */
	public final int index;
	public final TicketActivity activity;

	public FinishTicketAction(TicketActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		Unit unit = Unit.INSTANCE;
		// The call to finish goes through the BaseTicketlessActivity type.
		BaseTicketlessActivity base = activity;
		switch (index) {
			case 0: {
				KProperty[] properties = TicketActivity.bindingProperties;
				// finish ends the activity, and Unit is returned because Function0.invoke must
				// return an Object.
				base.finish();
				return unit;
			}
			case 1: {
				KProperty[] properties = TicketActivity.bindingProperties;
				base.finish();
				return unit;
			}
			case 2: {
				KProperty[] properties = TicketActivity.bindingProperties;
				base.finish();
				return unit;
			}
			case 3: {
				KProperty[] properties = TicketActivity.bindingProperties;
				base.finish();
				return unit;
			}
			case 4: {
				KProperty[] properties = TicketActivity.bindingProperties;
				base.finish();
				return unit;
			}
			default: {
				KProperty[] properties = TicketActivity.bindingProperties;
				base.finish();
				return unit;
			}
		}
	}
}
