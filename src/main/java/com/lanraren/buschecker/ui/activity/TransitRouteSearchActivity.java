/*
 * Lets the user type a route name, fetch matching route summaries and pick one, returning that
 * route's name and ID to the caller as the activity result. startSearch checks the input and the
 * network warning, then searchRoutes swaps in a fresh fetcher from the bus data provider,
 * registers this activity as its listener, shows the spinner and sends the request. The result
 * arrives in onRoutesLoaded or onRoutesError, which hide the spinner and refill or clear the list.
 * Tapping a row ends the activity with that route. onDestroy cancels any fetch still running.
 */
package com.lanraren.buschecker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanraren.android.widgets.AutoResizeTextView;
import com.lanraren.android.widgets.ClearableEditText;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.location.DistanceFormatter;
import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;
import com.lanraren.buschecker.util.FontHelper;
import com.lanraren.buschecker.providers.RouteSummaryFetcher;
import com.lanraren.buschecker.providers.RouteSummaryListener;
import com.lanraren.buschecker.ui.adapter.RouteListAdapter;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteSearchActivity extends ActivityBase implements AdapterView.OnItemClickListener, RouteSummaryListener {
    //region Fields

    static final String TAG = TransitRouteSearchActivity.class.getSimpleName();

    ViewGroup routesLayout;
    AutoResizeTextView mainCaption;
    AutoResizeTextView subCaption;
    ClearableEditText routeNameInput;

    FrameLayout spinnerContainer;

    ProgressBar spinner;

    ImageView flagImage;
    ListView routeList;
    RouteListAdapter adapter;

    RouteSummaryFetcher fetcher = null;
    String searchTerm = null;
    boolean routesLoaded = false;

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.busroutesearchactivity);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        initViews();

        // The sign typeface applies when the font preference is "0"; a missing preference defaults
        // to "0", so it also gets the sign font.
        if (MyApplication.instance.getPreferences().getString("bus_stop_sign_font", "0").equals("0")) {
            subCaption.setTypeface(FontHelper.getSignTypeface());
            mainCaption.setTypeface(FontHelper.getSignTypeface());
        }

        // This screen has no stop, so null is passed for the flag lookup, as in
        // TransitRoutesActivity when it is opened without a stop.
        int resourceId = MyApplication.instance.getBusDataProvider().getFlagImageResource(null);
        flagImage.setImageDrawable(getResources().getDrawable(resourceId));

        String tmpMainCaption = MyApplication.instance.getAppContext().getResources().getString(R.string.all_routes);
        mainCaption.setMinTextSize(12);
        mainCaption.setText(tmpMainCaption);

        String tmpSubCaption = getString(R.string.mnuSearch);
        subCaption.setMinTextSize(12);
        subCaption.setText(tmpSubCaption);

        // The list starts empty and is filled only when onRoutesLoaded hands over the fetched
        // routes.
        adapter = new RouteListAdapter(this, new ArrayList<TransitRouteInfo>());
        routeList.setAdapter(adapter);
        routeList.setOnItemClickListener(this);

        // The listener gets this activity so the keyboard's editor action can reach it.
        routeNameInput.setOnEditorActionListener(new SearchActionListener(this));
    }

    void initViews() {
        routesLayout = (ViewGroup)findViewById(R.id.busroutes_routeslinearlayout);
        flagImage = (ImageView)findViewById(R.id.busroutesearch_flagimage_cutoff);
        mainCaption = (AutoResizeTextView)findViewById(R.id.lblroutes_maincaption);
        subCaption = (AutoResizeTextView)findViewById(R.id.lblroutes_subcaption);
        routeNameInput = (ClearableEditText)findViewById(R.id.txtRouteName);

        routeList = (ListView)findViewById(R.id.busroutesearch_listview);
        // A divider height of 0 draws the rows with no gap between them.
        routeList.setDividerHeight(0);

        spinnerContainer = (FrameLayout)findViewById(R.id.busroutesearch_spinnerContainer);
        spinner = (ProgressBar)findViewById(R.id.busroutesearch_spinner);
    }

    /**
     * The order matters: an empty trimmed term shows a toast and stops before any network check.
     * For example, "   " trims to "" and fails readSearchTerm.
     */
    void startSearch() {
        if (!readSearchTerm()) {
            Toast.makeText(this, R.string.error_search_term, Toast.LENGTH_SHORT).show();
            return;
        }
        // A true result here means a network warning was raised, so no request is sent.
        if (MyApplication.instance.checkNetworkWarning(this)) {
            return;
        }
        searchRoutes();
    }

    void searchRoutes()
    {
        // This guard repeats the check for calls that skip startSearch; searchTerm is null until
        // readSearchTerm first runs.
        if (searchTerm == null || searchTerm.length() < 1) {
            return;
        }
        beginFetch();
        showSpinner();
        // The region comes from the DistanceFormatter singleton, so results are scoped to whatever
        // region it holds.
        fetcher.getBusRouteSummary(DistanceFormatter.getInstance().region, searchTerm, null);
    }

    void beginFetch() {
        // Cancelling first leaves only one fetcher registered. A reply from an earlier search then
        // has no listener here and cannot overwrite newer results, because the callbacks do not
        // check sourceFetcher.
        cancelFetch();
        fetcher = MyApplication.instance.getBusDataProvider().getRouteSummaryFetcher();
        fetcher.addBusRouteSummaryWebFetcherListener(this);
    }

    void cancelFetch() {
        if (fetcher != null) {
            fetcher.Cancel();
            fetcher.removeBusRouteSummaryWebFetcherListener(this);
            fetcher = null;
        }
    }

    /**
     * Stores the trimmed text in searchTerm as a side effect, so searchRoutes can use it after
     * this returns true.
     */
    boolean readSearchTerm() {
        Editable editable = routeNameInput.getText();
        searchTerm = editable.toString().trim();
        return (searchTerm.length() > 0);
    }

    @Override
    public void onRoutesLoaded(RouteSummaryFetcher sourceFetcher, List<TransitRouteInfo> routes) {
        hideSpinner();
        markRoutesLoaded();

        adapter.setRoutes(routes);

        // The adapter has already received the list, even if it is null or empty. This only adds
        // the "no routes" toast.
        if (routes == null || routes.size() < 1) {
            Toast.makeText(this, getString(R.string.no_bus_routes_found), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRoutesError(RouteSummaryFetcher sourceFetcher, String message) {
        hideSpinner();
        adapter.clear();

        // A null or empty message from the fetcher falls back to the generic data error text.
        if (message == null || message.length() < 1) {
            message = getString(R.string.error_getting_data);
        }

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View selectedView, int position, long id) {
        // The position maps straight to an adapter item because no header rows are added to the
        // list.
        TransitRouteInfo route = adapter.getItem(position);
        returnRouteResult(route);
    }

    public void returnRouteResult(TransitRouteInfo routeInfo) {
        Intent intent = new Intent();
        // The extras keys "RouteName" and "RouteID" match those in TransitRoutesActivity, so a
        // caller can read the result of either screen the same way.
        intent.putExtra("RouteName", routeInfo.lineName);
        intent.putExtra("RouteID", routeInfo.routeID);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //region Spinner handling

    void showSpinner() {
        spinnerContainer.setVisibility(View.VISIBLE);
    }

    void hideSpinner() {
        spinnerContainer.setVisibility(View.GONE);
    }

    //endregion

    //region Other
    void markRoutesLoaded() {
        if (!routesLoaded) {
            routesLoaded = true;
        }
    }
    //endregion

    @Override
    protected void onDestroy() {
        // The fetch is cancelled and the listener removed before teardown, so no callback reaches
        // a destroyed activity.
        cancelFetch();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
                // The event still falls through to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
