/*
 * Builds the AdMob AdRequest used for standard ads: it sets the user's location when one is known,
 * registers a fixed list of test devices plus the emulator, and returns the built request.
 */
package com.lanraren.advertising.data;

import com.google.android.gms.ads.AdRequest;

public class AdMobAdRequestBuilder
{
        /**
         * userInfo must not be null; only its location is read.
         */
        public static AdRequest assembleStandardAdRequest(FATAdRequestUserInfo userInfo)
        {
                AdRequest.Builder request = new AdRequest.Builder();
                if(userInfo.location != null)
                {
                        request.setLocation(userInfo.location);
                }

                // Devices registered here receive test ads:
                request.addTestDevice("40061409D15E9AA1B8FC2C12819DC95F");
                request.addTestDevice("F37AD62F52D895F0D34C252347CE9492");
                request.addTestDevice("09E40F479ED9F12BFD5EE4025937737A");
                request.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

                return request.build();
        }
}
