/*
 * Runs a name search with the platform Geocoder on a background task and lists the results by
 * name. Tapping a result saves it as JSON in the default shared preferences, where getLastPlace
 * reads it back, and reports it to the activity. The places list and the adapter are filled
 * together in the same order, so a list position indexes both. The activity gets the search field
 * only after the view has been posted, so the field is already attached.
 */
package com.lanraren.buschecker.ui.fragment;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanraren.android.widgets.ClearableEditTextWithSearch;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buscheckeruklite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places by name for the planner: a search field and the places found. The hosting activity, a
 * PlaceSearchListener, is told when the field is laid out and which place was picked; the place picked is kept as
 * the last place.
 */
public class PlaceSearchFragment extends Fragment {
    /**
     * Shared-preferences key for the JSON of the last picked place; written by selectPlace and
     * read by getLastPlace.
     */
    private static final String LAST_PLACE_KEY = "PlaceSearchFragment.lastPlace";

    private ClearableEditTextWithSearch searchField;
    private ArrayAdapter<String> resultsAdapter;
    /**
     * Parallel to resultsAdapter: entry i is the place whose name is row i.
     */
    private final List<PlacePoint> places = new ArrayList<PlacePoint>();

    /** The place last picked in a place search, or null. */
    public static PlacePoint getLastPlace(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_PLACE_KEY, null);
        // Must use the same Gson and declared type as selectPlace, or the stored JSON will not
        // read back.
        return json == null ? null : PlacePoint.getPolymorphicGson().fromJson(json, PlacePoint.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        searchField = new ClearableEditTextWithSearch(context);
        searchField.setSingleLine(true);
        searchField.setHint(R.string.place_point_autocomplete_hint);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action runs the search, including the Enter key; returning true consumes it.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        layout.addView(searchField);

        resultsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView results = new ListView(context);
        results.setAdapter(resultsAdapter);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes places directly because onPostExecute fills places and the
                // adapter in the same order.
                selectPlace(places.get(position));
            }
        });
        layout.addView(results);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the callback until after the view is attached and the current layout pass
        // has run.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof PlaceSearchListener && searchField != null) {
                    ((PlaceSearchListener) getActivity()).onSearchViewReady(PlaceSearchFragment.this, searchField);
                }
            }
        });
    }

    /**
     * A null place is still reported to the listener (meaning none), but it leaves the saved last
     * place unchanged.
     */
    void selectPlace(PlacePoint place) {
        if (place != null) {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString(LAST_PLACE_KEY, PlacePoint.getPolymorphicGson().toJson(place, PlacePoint.class))
                    .apply();
        }
        if (getActivity() instanceof PlaceSearchListener) {
            ((PlaceSearchListener) getActivity()).onPlaceSelected(this, place);
        }
    }

    private void search(final String term) {
        // The application context is kept for the task and the toast, so neither holds on to the
        // activity.
        final Context context = getActivity().getApplicationContext();
        new AsyncTask<Void, Void, List<PlacePoint>>() {
            @Override
            protected List<PlacePoint> doInBackground(Void... params) {
                List<PlacePoint> places = new ArrayList<PlacePoint>();
                try {
                    // Asks for at most 10 matches; any exception, such as an IOException when no
                    // geocoding backend or network is available, turns the whole search into a
                    // failure.
                    for (Address address : new Geocoder(context).getFromLocationName(term, 10)) {
                        // getMaxAddressLineIndex is -1 when the address has no lines; in that case
                        // the feature name is used instead.
                        String name = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                        places.add(new PlacePoint(name, address.getLatitude(), address.getLongitude()));
                    }
                } catch (Exception e) {
                    // the search failed
                    return null;
                }
                return places;
            }

            @Override
            protected void onPostExecute(List<PlacePoint> found) {
                // Null means the search failed and is distinct from an empty list, which simply
                // clears the results.
                if (found == null) {
                    Toast.makeText(context, R.string.error_getting_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                // resultsAdapter is null if the view was never created; then nothing is updated.
                if (resultsAdapter != null) {
                    places.clear();
                    places.addAll(found);
                    resultsAdapter.clear();
                    for (PlacePoint place : found) {
                        resultsAdapter.add(place.name);
                    }
                }
            }
        }.execute();
    }
}
