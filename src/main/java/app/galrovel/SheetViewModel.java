package app.galrovel;

import androidx.lifecycle.I_2;
import androidx.lifecycle.l0_2;

/**
 * Subclasses supply the result holder and the processing, error and message handling.
 */
public abstract class SheetViewModel extends l0_2 {

    public abstract I_2 getResultLiveData();
    public abstract void setProcessing(boolean processing);

    public abstract void showError(String error);

    public abstract void showMessage(String message);
}
