package com.lanraren.advertising;

import com.lanraren.advertising.data.FATInternalAdDefinition;

/** Told whether an internal (house) ad is there to show. */
public interface InternalAdListener {
    void onAdUnavailable();

    void onInternalAdAvailable(FATInternalAdDefinition ad);
}
