/*
 * Abstract view model for name entry: it exposes a LiveData of NameEntryViewState and takes name
 * changes, rejections and submissions as strings.
 */
package app.purchase.smartcard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public abstract class SmartcardNameEntryViewModel extends ViewModel {
    public abstract LiveData<NameEntryViewState> getUiState();

    public abstract void onNameChanged(String str);

    public abstract void onNameRejected(String str);

    public abstract void onNameSubmitted(String str);

}
