package com.lanraren.advertising.data;

import android.location.Location;

/** What an ad request may tell about the user: the last known location, when there is one. */
public class FATAdRequestUserInfo {
    public Location location;
}
