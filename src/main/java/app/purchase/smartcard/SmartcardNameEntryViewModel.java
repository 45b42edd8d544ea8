package app.purchase.smartcard;

import androidx.lifecycle.I_2;
import androidx.lifecycle.l0_2;

/**
 * Contract for the smartcard name entry screen. It exposes UI state and receives change, rejection
 * and submission events for the name.
 */
public abstract class SmartcardNameEntryViewModel extends l0_2 {
    public abstract I_2 getUiState();

    public abstract void onNameChanged(String str);

    public abstract void onNameRejected(String str);

    public abstract void onNameSubmitted(String str);

}
