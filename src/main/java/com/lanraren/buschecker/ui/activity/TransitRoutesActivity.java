/*
 * Lists the routes at the stop held in TransitMapActivity.routeStop, or all routes when that field
 * is null. In that case a search box is also shown, and each edit filters the list. Selecting a
 * route hint ends the activity and returns the route's name and ID as the result. Touch dispatch
 * also hides the soft keyboard when a tap lifts outside the focused text field.
 */
package com.lanraren.buschecker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.widgets.AutoResizeTextView;
import com.lanraren.android.widgets.ClearableEditText;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.datamodel.v2.TransitStopRouteHint;
import com.lanraren.buschecker.util.FontHelper;
import com.lanraren.buschecker.ui.viewgroup.RouteHintListener;
import com.lanraren.buschecker.ui.viewgroup.StopRoutesView;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;

public class TransitRoutesActivity extends ActivityBase implements TextWatcher, RouteHintListener {

    //region Fields

    private static final String TAG = TransitRoutesActivity.class.getSimpleName();

    ViewGroup routesLayout;
    ImageView flagImage;
    AutoResizeTextView mainCaption;
    AutoResizeTextView subCaption;
    ClearableEditText routeNameInput;
    TransitStop stop;

    StopRoutesView routeListView = null;

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stop is read from a static field on TransitMapActivity rather than from the intent,
        // so it must be set before this screen opens. Null selects the all-routes mode.
        stop = TransitMapActivity.routeStop;

        setContentView(R.layout.transitroutes_activity);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        initViews();

        if (MyApplication.instance.getPreferences().getString("bus_stop_sign_font", "0").equals("0")) {
            subCaption.setTypeface(FontHelper.getSignTypeface());
            mainCaption.setTypeface(FontHelper.getSignTypeface());
        }

        int resourceId = MyApplication.instance.getBusDataProvider().getFlagImageResource(stop);
        flagImage.setImageDrawable(getResources().getDrawable(resourceId));

        // With a stop, the captions show its nickname or name and its direction. Without one, they
        // show the all-routes label over an empty subcaption.
        String text = (stop != null ? stop.getNicknameOrName() : MyApplication.instance.getAppContext().getResources().getString(R.string.all_routes));
        mainCaption.setMinTextSize(12);
        mainCaption.setText(text);

        text = (stop != null ? stop.getDirectionName() : "");
        subCaption.setMinTextSize(12);
        subCaption.setText(text);

        // Filtering is offered only in all-routes mode; a single stop's list has no search box.
        if (stop == null) {
            routeNameInput.setVisibility(View.VISIBLE);
        } else {
            routeNameInput.setVisibility(View.GONE);
        }

        // The routes view is built in code with the chosen stop, which may be null, and placed
        // inside the layout's routes container.
        routeListView = new StopRoutesView(routesLayout.getContext(), stop);
        routeListView.setRouteHintListener(this);
        routesLayout.addView(routeListView);

        // Each edit calls afterTextChanged, which live-filters the list; the action listener
        // separately handles the keyboard's action key.
        routeNameInput.addTextChangedListener(this);
        routeNameInput.setOnEditorActionListener(new RoutesActionListener(this));
    }

    void initViews() {
        routesLayout = (ViewGroup)findViewById(R.id.busroutes_routeslinearlayout);
        mainCaption = (AutoResizeTextView)findViewById(R.id.lblroutes_maincaption);
        subCaption = (AutoResizeTextView)findViewById(R.id.lblroutes_subcaption);
        routeNameInput = (ClearableEditText)findViewById(R.id.txtRouteName);

        flagImage = (ImageView)findViewById(R.id.busroutes_flagimage_cutoff);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The focus is captured before dispatch, because dispatch may move it; the keyboard check
        // runs only if an EditText held focus at the start.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Screen coordinates are shifted into the view's parent space so they can be compared
            // with getLeft/getTop. For example, with left 10 and screen x 50, a raw x of 45 gives
            // 45+10-50=5, which is below 10 and so outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (DebugFlags.debugEnabled) Log.d("Activity", "Touch event "+event.getRawX()+","+event.getRawY()+" "+x+","+y+" rect "+w.getLeft()+","+w.getTop()+","+w.getRight()+","+w.getBottom()+" coords "+scrcoords[0]+","+scrcoords[1]);

            // Only an ACTION_UP outside the field hides the keyboard, so taps and drags inside the
            // field keep it open.
            if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    //region Search handling

    @Override
    public void onRouteHintSelected(TransitStopRouteHint summary) {
        // A hint without routeInfo has no name or ID to return, so it is ignored and the activity
        // stays open.
        if (summary.routeInfo == null) {
            if (DebugFlags.debugEnabled) Log.e(TAG, "invalid routeSummary selected");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("RouteName", summary.routeInfo.lineName);
        intent.putExtra("RouteID", summary.routeInfo.routeID);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // when the search field is changed
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering runs on every edit, including when the field is cleared to an empty string.
        if (s != null) {
            routeListView.filterRoutes(s.toString());
        }
    }

    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Going Up finishes without a result, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
