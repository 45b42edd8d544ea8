package app.galrovel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/**
 * Subclasses supply the result holder and the processing, error and message handling.
 */
public abstract class SheetViewModel extends ViewModel {

    public abstract LiveData getResultLiveData();
    public abstract void setProcessing(boolean processing);

    public abstract void showError(String error);

    public abstract void showMessage(String message);
}
