package com.lanraren.buschecker.ads;

import com.lanraren.advertising.data.FATAdBundle;
import com.lanraren.advertising.data.FATAdRequestUserInfo;

/** The ads the app's screens request, and the user details sent with them: none are configured. */
public class AdConfig {
    public static FATAdBundle getAdBundle() {
        return new FATAdBundle();
    }

    public static FATAdRequestUserInfo getUserInfo() {
        return new FATAdRequestUserInfo();
    }
}
