package app.agency;

import android.content.Context;

import androidx.lifecycle.N_2;
import androidx.lifecycle.l0_2;

import co.zenbevo.android.lib.agencies_api.PresenceModel;

/**
 * Abstract contract for the agency info view model. Subclasses supply the title, state and
 * loading.
 */
public abstract class AgencyInfoViewModel extends l0_2 {

    public abstract String getTitle();

    public abstract N_2 getState();

    public abstract boolean openPresence(Context context, PresenceModel presenceModel);

    public abstract void refresh();

    public abstract void load(String str);
}
