package agency.links;

import androidx.fragment.app.i0_2;

import kotlin.reflect.KProperty;

import travel.ticketless.app.activities.customLinks.CustomLinksActivity;

public final class CustomLinksRefreshListener implements i0_2 {

	public final CustomLinksActivity activity;

	public CustomLinksRefreshListener(CustomLinksActivity activity) {
	   this.activity = activity;
	}

	@Override
	public final void c() {
	   KProperty[] properties = CustomLinksActivity.bindingDelegates;
	   // Each call to c() refreshes the activity's action bar title.
	   this.activity.updateActionBarTitle();
	}
}
