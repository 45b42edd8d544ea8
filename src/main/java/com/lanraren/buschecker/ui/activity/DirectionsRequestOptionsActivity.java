/*
 * Hosts OptionsFragment in its container and maps the action bar's home button to back navigation.
 */
package com.lanraren.buschecker.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lanraren.buschecker.ui.fragment.OptionsFragment;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;

public class DirectionsRequestOptionsActivity extends ActivityBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directions_request_options_activity);

		// Added only on a fresh start, because after recreation the fragment manager restores the
		// existing fragment, and adding it again would stack a second copy.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.container, new OptionsFragment())
				.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.directions_request_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		switch (item.getItemId())
		{
		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;
		default:
			// Other items go to the superclass, whose result is returned.
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}
}
