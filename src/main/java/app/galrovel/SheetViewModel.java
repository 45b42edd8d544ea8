package app.galrovel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/**
 * Subclasses supply the result holder and the processing, query and route filter handling.
 */
public abstract class SheetViewModel extends ViewModel {

    public abstract LiveData getResultLiveData();
    public abstract void setProcessing(boolean processing);

    public abstract void setQuery(String query);

    public abstract void setRouteFilter(String filter);
}
