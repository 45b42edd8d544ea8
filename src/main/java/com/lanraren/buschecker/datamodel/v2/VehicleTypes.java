/*
 * Lists transport modes, each with a fixed numeric code that Gson reads and writes as a string
 * through SerializedName and that fromValue maps back. Icons, labels and colours are looked up at
 * run time by resource names built from the constant's name, so renaming a constant changes which
 * resources it finds. Lookups that find nothing return null or fall back to the raw name.
 */
package com.lanraren.buschecker.datamodel.v2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.lanraren.buscheckeruklite.R;
import com.google.gson.annotations.SerializedName;

public enum VehicleTypes {
    @SerializedName("0") Tram(0),
    @SerializedName("1") Subway(1),
    @SerializedName("2") Train(2),

    @SerializedName("3") Bus(3),
    @SerializedName("4") Ferry(4),
    @SerializedName("5") CableCar(5),
    @SerializedName("6") Gondola(6),
    @SerializedName("7") Funicular(7),
    @SerializedName("8") Plane(8),

    @SerializedName("9") Walk(9),
    @SerializedName("10") CycleOwned(10),
    @SerializedName("11") CycleHired(11),
    @SerializedName("12") Car(12),
    @SerializedName("13") Coach(13),
    @SerializedName("14") EV(14),

    /**
     * Sentinel for unknown codes; fromValue returns it for any code not listed.
     */
    @SerializedName("9999") Unset(9999);

    private final int value;
    VehicleTypes(int value) {
        this.value = value;
    }

    public static VehicleTypes fromValue(int id) {
        VehicleTypes result = VehicleTypes.Unset;
        // No early exit, but codes are unique so at most one constant matches.
        for (VehicleTypes s : VehicleTypes.values()) {
            if (s.value == id) {
                result = s;
            }
        }
        return result;
    }

    public int getValue() {
        return this.value;
    }

    public Drawable getSmallIcon(Context context)
    {
        return getIcon(context,false);
    }

    public Drawable getLargeIcon(Context context)
    {
        return getIcon(context,true);
    }

    public Drawable getIcon(Context context, boolean large) {
        Drawable img = null;

        int resID = getIconResourceId(context,large);

        // getIdentifier returns 0 for a missing resource, so the result is null then.
        if (resID != 0)
        {
            img = context.getResources().getDrawable(resID);
        }

        return img;
    }

    public Bitmap getBitmap(Context context,boolean large) {
        Bitmap img = null;

        int resID = getIconResourceId(context,large);

        if (resID != 0)
        {
            img = BitmapFactory.decodeResource(context.getResources(), resID);
        }

        return img;
    }

    //icon resources are looked up by name: icon_travelby_<type>_large or _small
    private int getIconResourceId(Context context, boolean large) {
        int resID = 0;
        if (this == Unset)
        {
            // Unset always uses the fixed traffic icon instead of a name lookup.
            resID = R.drawable.ic_action_traffic;
        }
        else
        {
            // CycleHired with large true gives "icon_travelby_cyclehired_large".
            String iconResource = "icon_travelby_" + name().toLowerCase() + (large?"_large":"_small");
            resID = context.getResources().getIdentifier(iconResource, "drawable", context.getPackageName());
        }
        return resID;
    }

    public String getLabel(Context context) {
        //use the common translate file, meaning names like this cant be shortened or removed
        String label = name();
        Resources resources = context.getResources();
        // Looks for a string resource named exactly like the constant, e.g. "Bus", and otherwise
        // returns the raw name.
        int rid = resources.getIdentifier(label, "string", context.getPackageName());
        if (rid != 0) {
            label = resources.getString(rid);
        }
        return label;
    }

    public String getLabelForContainingStop(Context context, boolean plural) {

        //use the common translate file, meaning names like this cant be shortened or removed
        String label = name() + (plural?"_Stops":"_Stop");
        Resources resources = context.getResources();
        int rid = resources.getIdentifier(label, "string", context.getPackageName());
        if (rid != 0) {
            label = resources.getString(rid);
        }
        return label;
    }

    public Integer getColor(Context context) {
        Integer result = null;
        String colorResource = name();
        Resources resources = context.getResources();
        int rid = resources.getIdentifier(colorResource, "color", context.getPackageName());
        if (rid != 0) {
            // Null is returned when no colour resource matches the constant's name.
            result = resources.getColor(rid);
        }
        return result;
    }

}
