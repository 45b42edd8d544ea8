/*
 * Models a named map location (lat, lng and name from NamedGeoPoint) that may carry a code,
 * nickname, locality, favourite flag and a time-stamped resource status. It converts itself to a
 * MapGeoPoint, an android Location or a LatLng, and picks its colour and icon by type. Three
 * static comparisons check identity by code, near position plus name, or exact position plus name;
 * equals and hashCode use the exact one. Parcelling goes through one polymorphic Gson setup, so a
 * TransitStop written here comes back as a TransitStop, while transient fields return at their
 * defaults.
 */
package com.lanraren.buschecker.datamodel.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanraren.buschecker.content.helpers.TimestampHelper;
import com.lanraren.buschecker.location.DistanceFormatter;
import com.lanraren.buschecker.location.LocationFormatType;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.mapping.MapGeoPoint;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;
import java.util.Date;

public class PlacePoint extends NamedGeoPoint implements Parcelable {
	public String primaryCode;
	/**
	 * New points are LatLng-typed until a caller or the JSON sets another type.
	 */
	public PlacePointTypes placePointType = PlacePointTypes.LatLng;
	public String nickname;
	public String localityName;
	public boolean isUserDefinedFavorite;
	
	public static final String HOME_PRIMARY_CODE = "HOME_PRIMARY_CODE";
    public static final double LAT_LNG_EPSILON = 0.00001d;
    
    /**
     * Gson skips transient fields, so this flag and the other transient fields below are lost
     * through writeToParcel and createFromParcel.
     */
    private transient boolean mUnlocked;
    
    public transient int mDistance;
    /**
     * Not transient, so unlike resourceStatus and its timestamp, this flag survives a parcel round
     * trip.
     */
    public boolean hasResourceStatus;
	public transient String resourceStatus;
	public transient Date resourceStatusTimestamp;
	public transient boolean hideFromGeoSearch;

    public PlacePoint() {
    }
    
    public boolean isHome() {
    	return HOME_PRIMARY_CODE.equals(primaryCode);
    }
    
    public boolean isHomeUnset() {
    	return isHome() && TextUtils.isEmpty(localityName);
    }
    
    public boolean hasValidResourceStatus() {
    	// Both parts are required: a non-empty status text and a timestamp that TimestampHelper
    	// still counts as current.
    	return TextUtils.isEmpty(resourceStatus) ? false : TimestampHelper.isCurrent(resourceStatusTimestamp);
    }
    
    public MapGeoPoint getGeoPoint() {
    	// The cast truncates toward zero at microdegree precision, e.g. lat 51.5074 gives
    	// 51507400.
    	int latE6 = (int) (lat * 1E6);
		int lngE6 = (int) (lng * 1E6);
		return new MapGeoPoint(latE6, lngE6);
    }
    
    public PlacePoint(String name, double lat, double lng, boolean unlocked) {
		super(name, lat, lng);
		this.mUnlocked = unlocked;
	}
	
	public PlacePoint(String name, LatLng latLng, boolean unlocked) {
		this(name, latLng.latitude, latLng.longitude, unlocked);
	}

	public PlacePoint(String name, double lat, double lng) {
		this(name, lat, lng, false);
	}
	
	public PlacePoint(String name, LatLng latLng) {
		// A null LatLng places the point at 0,0 instead of throwing.
		this(name, latLng == null ? 0 : latLng.latitude, latLng == null ? 0 : latLng.longitude);
	}
	
	public PlacePoint(String primaryCode, String name, LatLng latLng, String localityName) {
		this(name, latLng);
		this.primaryCode = primaryCode;
		this.localityName = localityName;
	}
	
	public Location getLocation() {
		Location location = new Location("");
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}
	
	public static Comparator<PlacePoint> getDistanceComparator(final Location from) {
		return new Comparator<PlacePoint>() {
			@Override
			public int compare(PlacePoint lhs, PlacePoint rhs) {
				// Sorts nearest first by straight-line metres from the given origin; two Location
				// objects are built on each comparison.
				return Float.compare(from.distanceTo(lhs.getLocation()), from.distanceTo(rhs.getLocation())); 
			}
		};
	}
	
	public String getName() {
		return name;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public String getNicknameOrName() {
		// A nickname of null or "" falls back to the name.
		return !TextUtils.isEmpty(nickname) ?  nickname : name;
	}

	public String getNicknameOrNameWithInfo() {
		return getNicknameOrName();
	}
	
	public Integer getBearing() {
		return null;
	}
	
	public String getIndicator() {
		return null;
	}

	public String getDirectionName() {
		return null;
	}
	
	public String getSubtitle() {
		// Locality is shown only if it adds something: "Leeds" for name "Station" gives "Leeds",
		// but for name "Leeds Station" gives "".
		if (!TextUtils.isEmpty(localityName) && (TextUtils.isEmpty(name) || !name.contains(localityName))) {
			return localityName;
		} else {
			return "";
		}
	}
	
	public String getRouteNamesString() {
		return null;
	}
	
	public String getPrimaryCodeWithoutPrefix() {
		String code = "";
		if (!TextUtils.isEmpty(primaryCode)) {
			try {
				// Keeps the text after the first colon, so "ab:123" gives "123"; with no colon
				// indexOf is -1 and substring(0) returns the whole code.
				code = primaryCode.substring(primaryCode.indexOf(":") + 1);
			} catch (IndexOutOfBoundsException ioobe) {
				code = primaryCode;
			}
		}
		return code;
	}
	
	public boolean isUnlocked() {
		return mUnlocked;
	}
	
	public void setUnlocked(boolean unlocked) {
		this.mUnlocked = unlocked;
	}
	
	public LatLng getLatLng() {
		return new LatLng(lat, lng);
	}

	public int getDisplayColor(Context context) {
		int color;
		
		if (isHome()) {
			// The home point takes the walking colour whatever its placePointType.
			color = VehicleTypes.Walk.getColor(context);
		} else {
			color = placePointType.getDisplayColor(context);
		}
		
		return color;
	}
	
	public Drawable getIcon(Context context) {
		Drawable icon;
		// Priority is home, then user favourite, then the type's own icon, then the generic place
		// icon when there is no type.
		if (isHome()) {
			icon = context.getResources().getDrawable(R.drawable.ic_home_white_36dp);
		}  else if (isUserDefinedFavorite) {
			icon = context.getResources().getDrawable(R.drawable.ic_pin_drop_white_36dp);
		}  else if (placePointType != null) {
			icon = placePointType.getIcon(context);
		} else {
			icon = context.getResources().getDrawable(R.drawable.pp_place);
		}
		return icon;
	}

	public Bitmap getBitmap(Context context) {
        return placePointType != null ? placePointType.getBitmap(context) : null;
    }
	
	// -----------------------------------------------------
	// equality checks
	// -----------------------------------------------------

	public static boolean sameOrPrimaryCodesMatch(PlacePoint lhs, PlacePoint rhs) {
		if (lhs == rhs) {
			return true;
		}
		if (lhs == null || rhs == null) {
			return false;
		}
		// Two null codes count as a match, so distinct points with no code both pass this check.
		if (lhs.primaryCode != rhs.primaryCode) {
			if (lhs.primaryCode == null || rhs.primaryCode == null)
				return false;
			if (!lhs.primaryCode.equals(rhs.primaryCode))
				return false;
		}
		return true;
	}
	
	public static boolean nearlyEquals(PlacePoint lhs, PlacePoint rhs) {
		if (lhs == rhs) {
			return true;
		}
		if (lhs == null || rhs == null) {
			return false;
		}
		// Each axis is checked on its own against 0.00001 degrees, and names must still match
		// exactly.
		if (Math.abs(lhs.lat - rhs.lat) > LAT_LNG_EPSILON || Math.abs(lhs.lng - rhs.lng) > LAT_LNG_EPSILON) {
			return false;
		}
		if (lhs.name != rhs.name) {
			if (lhs.name == null || rhs.name == null)
				return false;
			if (!lhs.name.equals(rhs.name))
				return false;
		}
		return true;
	}
	
	public static boolean equals(PlacePoint lhs, PlacePoint rhs) {
		if (lhs == rhs) {
			return true;
		}
		if (lhs == null || rhs == null) {
			return false;
		}
		// Bit comparison means 0.0 and -0.0 differ, while NaN equals NaN.
		if (Double.doubleToLongBits(lhs.lat) != Double.doubleToLongBits(rhs.lat))
			return false;
		if (Double.doubleToLongBits(lhs.lng) != Double.doubleToLongBits(rhs.lng))
			return false;
		if (lhs.name != rhs.name) {
			if (lhs.name == null || rhs.name == null)
				return false;
			if (!lhs.name.equals(rhs.name))
				return false;
		}
		return true;
	}

	// -----------------------------------------------------
	// overrides
	// -----------------------------------------------------
	
	@Override
	public String toString() {
		String dist = DistanceFormatter.getInstance().format(getLocation(), LocationFormatType.MapLocation);
		return "PlacePoint [name=" + name + ", localityName=" + localityName + ", dist:" + dist + "]";
	}

	@Override
	public int hashCode() {
		// Hashes the same lat, lng and name that equals compares, so equal points always share a
		// hash; code, nickname and type play no part.
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(lat);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(lng);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return prime * result + ((name == null) ? 0 : name.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// A PlacePoint never equals a subclass instance such as a TransitStop, even with the same
		// position and name.
		if (getClass() != obj.getClass()) {
			return false;
		}
		return equals(this, (PlacePoint) obj);
	}

	// -----------------------------------------------------
	// parcelable
	// -----------------------------------------------------

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel must read this back with the same Gson setup, as a PlacePoint: written as one, a
		// TransitStop carries its subClassType.
		dest.writeString(getPolymorphicGson().toJson(this, PlacePoint.class));
	}
	
    public static Gson getPolymorphicGson() {
    	// Gson writes the "subClassType" property into the JSON and reads it back to choose the
    	// concrete class; a new Gson is built on every call.
    	RuntimeTypeAdapterFactory<PlacePoint> placePointAdapter = RuntimeTypeAdapterFactory.of(PlacePoint.class, "subClassType")
    			.registerSubtype(PlacePoint.class, "PlacePoint")
    			.registerSubtype(TransitStop.class, "TransitStop");
    	return new GsonBuilder().registerTypeAdapterFactory(placePointAdapter).create();
    }

	public static final Parcelable.Creator<PlacePoint> CREATOR = new Parcelable.Creator<PlacePoint>() {
		
		@Override
		public PlacePoint[] newArray(int size) {
			return new PlacePoint[size];
		}

		@Override
		public PlacePoint createFromParcel(Parcel in) {
			String gsonString = in.readString();
			Gson gson = getPolymorphicGson();
			// Deserialising as the base type still returns a TransitStop when the JSON says so,
			// because the factory reads "subClassType".
			return gson.fromJson(gsonString, PlacePoint.class);
		}
	};
	
}
