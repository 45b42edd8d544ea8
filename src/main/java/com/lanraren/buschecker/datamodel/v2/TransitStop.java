/*
 * Models a transit stop on top of PlacePoint, adding a mode, an indicator, route hints, closure
 * and provider flags. Route hints can be built from two comma-separated strings, joined back into
 * comma- or space-separated text, and cut down to one per line name. Real-time support is worked
 * out on first request by checking the stop's mode value against a static list of enabled modes
 * read from the real-time config, then cached per instance. Equality and hashing use only
 * primaryCode.
 */
package com.lanraren.buschecker.datamodel.v2;

import android.content.Context;
import android.text.TextUtils;

import com.lanraren.android.utils.text.StringUtils;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.config.RealTimeConfigProvider;
import com.lanraren.buscheckeruklite.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TransitStop extends PlacePoint {

    public String additionalCode;

    /**
     * Bit set of arrival providers, tested with doesArrivalsProvidersContain.
     */
    public int arrivalsProviders;

    public boolean isClosed;

    /**
     * Cached result of isRtiEnabled; stays null until the config yields a mode list.
     */
    private Boolean mIsRtiEnabled;

    public String smsCode;

    public TransitStop()
    {

    }

    public TransitStop(String stopID, String host, LatLng latLng, String direction) {
        super(stopID,host,latLng,direction);
    }

    public String stopIndicator;

    public ArrayList<TransitStopRouteHint> routeHints;

    /**
     * Defaults to Unset, so getStopMode returns Bus only when this was explicitly set to null.
     */
    private VehicleTypes stopMode = VehicleTypes.Unset;

    public String directionName;

    //geopoint fields
    private Integer bearing;

    /**
     * Shared by every stop and loaded on first use; if the config returns null it stays null and
     * is fetched again on the next call.
     */
    private static volatile ArrayList<Integer> mRTIEnabledModes;

    private static List<Integer> getRTIEnabledModes()
    {
        if (mRTIEnabledModes == null) {
            mRTIEnabledModes = RealTimeConfigProvider.getInstance().getConfig().getRtiEnabledModes();
        }
        return mRTIEnabledModes;
    }

    public VehicleTypes getStopMode() {
        // isRtiEnabled and getDisplayColor read the field directly, so this Bus fallback applies
        // to callers of the getter only.
        return stopMode==null? VehicleTypes.Bus:stopMode;
    }

    public void setStopMode(VehicleTypes stopMode) {
        this.stopMode = stopMode;
    }

    public boolean isRtiEnabled() {
        boolean temp = false;
        // Once cached, the result is not recomputed, so a later setStopMode does not change it.
        if (mIsRtiEnabled == null) {
            List<Integer> rtiModes = getRTIEnabledModes();
            if (rtiModes != null)
            {
                //check if this stop type is supported
                mIsRtiEnabled = (this.stopMode != null && rtiModes.contains(this.stopMode.getValue()));
            }
        }
        // Still null when no mode list was available, in which case false is returned without
        // caching.
        if (mIsRtiEnabled != null)
        {
            temp = mIsRtiEnabled.booleanValue();
        }

        return temp;
    }

    public ArrayList<TransitStopRouteHint> getRouteSummaries() {
        // Returns a fresh empty list when there are no hints, so adding to it does not store
        // anything on the stop.
        return routeHints!=null?routeHints:new ArrayList<TransitStopRouteHint>();
    }

    @Override
    public Integer getBearing() {
        return bearing;
    }

    public void setBearing(Integer bearing)
    {
        this.bearing = bearing;
    }

    @Override
    public String getName() {
        String s = super.getName();
        if (TextUtils.isEmpty(s))
        {
            // Null or empty names fall back to the localized unnamed-stop string.
            s= MyApplication.instance.getAppContext().getResources().getString(R.string.unnamed_stop);
        }
        return s;
    }

    @Override
    public String getNicknameOrNameWithInfo() {
        // getIndicator never returns null, so with indicator "K" and name "High St" this yields "K
        // - High St", and with no indicator just "High St".
        StringBuilder sb = new StringBuilder(getIndicator());
        if (sb.length()!=0)
        {
            sb.append(" - ");
        }
        return sb.append(getNicknameOrName()).toString();
    }

    @Override
    public String getDirectionName() {
        return directionName;
    }

    @Override
    public String getIndicator() {
        return StringUtils.emptyIfNull(stopIndicator);
    }

    @Override
    public int getDisplayColor(Context context) {
        // Home and user favourites keep the base colour; other stops take their mode's colour.
        if (isHome() || isUserDefinedFavorite) return super.getDisplayColor(context);
        if (stopMode!=null) return stopMode.getColor(context);
        return super.getDisplayColor(context);
    }

    public ArrayList<String> getRouteNames() {
        ArrayList<String> names = new ArrayList<>();
        if (routeHints != null)
        {
            for (TransitStopRouteHint sr : routeHints) {
                if (sr.routeInfo != null) {
                    // Hints without routeInfo are skipped, but a null lineName is still added.
                    names.add(sr.routeInfo.lineName);
                }
            }
        }
        return names;
    }

    @Override
    public String getRouteNamesString() {
        StringBuilder sb = new StringBuilder();

        if (routeHints != null)
        {
            for (TransitStopRouteHint sr : routeHints) {
                // Produces space-separated line names, e.g. "10 12 X5", skipping hints without
                // routeInfo.
                if (sr.routeInfo!= null) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(sr.routeInfo.lineName);
                }
            }
        }
        return sb.toString();
    }

    public void putRouteSummariesFromCommaSeparatedStrings(String routeIDsCommaSep, String routeDescriptionsCommaSep)
    {
        //clear hints if necessary
        if (routeHints == null) routeHints = new ArrayList<>();
        if (routeHints != null)
        {
            // Existing hints are discarded even when the new strings are empty, leaving an empty
            // list.
            routeHints.clear();
            if (!TextUtils.isEmpty(routeIDsCommaSep) && !TextUtils.isEmpty(routeDescriptionsCommaSep))
            {
                String[] r = null;
                if (routeIDsCommaSep != null) {
                    // String.split drops trailing empty parts, so "1,2," gives two IDs.
                    r = routeIDsCommaSep.split(",");
                }

                int templateId = 0;
                String[] s = routeDescriptionsCommaSep.split(",");
                for (String desc : s) {
                    String label = null;
                    // IDs pair with descriptions by position; with IDs "1,2" and descriptions
                    // "A,B,C" the hints are (1,A), (2,B), (null,C), and extra IDs are ignored.
                    if (r != null && templateId < r.length) {
                        label = r[templateId++];
                    }

                    //create new hint and add to list
                    TransitStopRouteHint summary = new TransitStopRouteHint();
                    // These hints carry only routeID and routeDescription; lineName is left unset.
                    summary.routeInfo = new TransitRouteInfo();
                    summary.routeInfo.routeID = label;
                    summary.routeInfo.routeDescription = desc;
                    routeHints.add(summary);

                }
            }
        }

        return;
    }

    public String getCommaSeparatedStringFromRouteNames() {
        // Joins line names with commas and no spaces, skipping null hints and hints without
        // routeInfo; 20 is only the starting capacity.
        StringBuilder sb = new StringBuilder(20);
        if (routeHints != null)
        {
            for (TransitStopRouteHint r : routeHints) {
                if (r != null && r.routeInfo != null) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(r.routeInfo.lineName);
                }
            }
        }
        return sb.toString();
    }

    public String getCommaSeparatedStringFromRouteIDs() {
        // Joins route IDs with bare commas, the same format
        // putRouteSummariesFromCommaSeparatedStrings reads as its first argument.
        StringBuilder sb = new StringBuilder(20);
        if (routeHints != null)
        {
            for (TransitStopRouteHint r : routeHints) {
                if (r.routeInfo != null) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(r.routeInfo.routeID);
                }
            }
        }
        return sb.toString();
    }

    //keep only the first hint for each line name
    public void trimDuplicateLineNamesFromServices()
    {
        ArrayList<TransitStopRouteHint> svcs = new ArrayList<>();
        if (routeHints != null)
        {
            for (TransitStopRouteHint s : routeHints) {
                //not insterested in nulls
                if (s.routeInfo != null) {
                    String check = s.routeInfo.lineName;
                    // The first hint for each name wins; for "10", " 10 " and "10a" the first and
                    // "10a" are kept, and hints with a null line name are always kept.
                    if (!servicesListContainsLineName(svcs, check)) {
                        svcs.add(s);
                    }
                }
            }
        }
        // Also turns a null list into an empty one.
        routeHints = svcs;
    }

    /**
     * Linear scan per lookup, so trimming n hints costs up to n squared comparisons.
     */
    boolean servicesListContainsLineName(ArrayList<TransitStopRouteHint> list, String findLineName) {
        boolean result = false;

        //do a naive search based on sequential lookup, ignoring case sensitivity
        for (TransitStopRouteHint frss : list)
        {
            //not insterested in nulls
            if (frss.routeInfo != null) {
                if (frss.routeInfo.lineName != null && findLineName != null
                        && frss.routeInfo.lineName.trim().equalsIgnoreCase(findLineName.trim())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean doesArrivalsProvidersContain(int N) {
        // True only when every bit of N is set: with providers 5 (binary 101), N 4 gives true and
        // N 6 gives false; N 0 is always true.
        return (arrivalsProviders & N) == N;
    }

    /**
     * Equality of two stops is based on their primary code
     */
    @Override
    public int hashCode() {
        // Stops with the same primaryCode hash and compare equal whatever their other fields hold.
        return primaryCode.hashCode();
    }

    /**
     * Equality of two stops is based on primary code
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing classes means a subclass instance is never equal to a plain TransitStop.
        if (getClass() == obj.getClass())
        {
            result=(primaryCode.equals(((TransitStop)obj).primaryCode));
        }
        return result;
    }
}
