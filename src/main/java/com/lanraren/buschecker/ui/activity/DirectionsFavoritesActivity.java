/*
 * Hosts FavoritesDirectionsFragment in the layout's container, under an action bar that shows the
 * logo and title but no Up arrow. It also inflates the screen's action bar menu.
 */
package com.lanraren.buschecker.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import com.lanraren.buschecker.ui.fragment.FavoritesDirectionsFragment;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;

public class DirectionsFavoritesActivity extends ActivityBase {

	//--------------------------------------------------------------------------------------
	//¬¬ INITIALISATION
	//--------------------------------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directions_favorites_activity);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		
		// Adds the fragment only on first creation, because after recreation the fragment manager
		// restores the existing one and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, new FavoritesDirectionsFragment())
					.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.directions_favorites_menu, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

}
