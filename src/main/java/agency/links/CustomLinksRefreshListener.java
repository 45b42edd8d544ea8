/*
 * Keeps the custom-links activity's action bar title in step with its fragment back stack by
 * asking the activity to update the title on every back-stack change.
 */
package agency.links;

import androidx.fragment.app.FragmentManager;

import kotlin.reflect.KProperty;

import travel.ticketless.app.activities.customLinks.CustomLinksActivity;

public final class CustomLinksRefreshListener implements FragmentManager.OnBackStackChangedListener {

	public final CustomLinksActivity activity;

	public CustomLinksRefreshListener(CustomLinksActivity activity) {
	   this.activity = activity;
	}

	@Override
	public final void onBackStackChanged() {
	   KProperty[] properties = CustomLinksActivity.bindingDelegates;
	   // Each back stack change refreshes the activity's action bar title.
	   this.activity.updateActionBarTitle();
	}
}
