/*
 * Shows the app's about screen. onCreate sets the layout and an action bar with Up navigation,
 * stores the three text views, makes the blurb scroll, then fills them once from the MyApplication
 * singleton. The blurb joins the bus data provider's prefix, a string resource and Google Play
 * services' licence notices. Choosing Home closes the screen.
 */
package com.lanraren.buschecker.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;

public class AboutActivity extends ActivityBase {

	//--------------------------------------------------------------------------------------
	//¬¬ MEMBERS
	//--------------------------------------------------------------------------------------
	
	// Views
	TextView appBlurb;
	TextView appVersion;
	TextView appBeta;
	
	//--------------------------------------------------------------------------------------
	//¬¬ INITIALISATION
	//--------------------------------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutactivity);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		findViews();
		// Lets the blurb TextView scroll its own text when the joined blurb is taller than the
		// view.
		appBlurb.setMovementMethod(new ScrollingMovementMethod());
		
		// Initial population of info
		populateText();
	}

	/**
	 * Locate and store views we will need access to later
	 */
	void findViews() {
		appBlurb = (TextView) findViewById(R.id.about_appbblurb);
		appVersion = (TextView) findViewById(R.id.about_appversion);
		appBeta = (TextView) findViewById(R.id.about_appbeta);

	}
	
	//--------------------------------------------------------------------------------------
	//¬¬ UI EVENT RECEIVERS & HANDLERS
	//--------------------------------------------------------------------------------------
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Home/Up button closes this screen.
		switch (item.getItemId()) {
		
		case android.R.id.home:
			// Falls through to the superclass after closing, so its result is still returned.
			finish();
			break;				
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	void populateText() {
		String versionStr = MyApplication.instance.getVersionString(true);
		appVersion.setText(versionStr);
		
		String appBetaStr = MyApplication.instance.getVersionSuffix();
		appBeta.setText(appBetaStr);
		
		// Fill about text
		String txtPrefix = MyApplication.instance.getBusDataProvider().getAboutTextPrefix();
		
		// Sections are split by a blank line, e.g. prefix "A" and resource "B" give "A\n\nB".
		String blurb = txtPrefix + "\n\n" + getString(R.string.about_blurb);
		
		String licenseInfo = com.google.android.gms.common.GoogleApiAvailability.getInstance().getOpenSourceSoftwareLicenseInfo(this);
		// The licence text may be null, so the legal notices section is added only when it exists.
		if (licenseInfo != null)
			blurb += "\n\nLegal notices:\n" + licenseInfo;
		
		appBlurb.setText(blurb);
	}

}
