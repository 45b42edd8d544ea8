/*
 * Abstract agency info view model: subclasses supply a title, a live state holder of untyped
 * values, a presence-visibility check needing a Context, and refresh and select actions.
 */
package app.agency;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import co.zenbevo.android.lib.agencies_api.PresenceModel;

public abstract class AgencyInfoViewModel extends ViewModel {

    public abstract String getTitle();

    public abstract MutableLiveData<Object> getState();

    public abstract boolean isPresenceShown(Context context, PresenceModel presenceModel);

    public abstract void refresh();

    public abstract void select(String str);
}
