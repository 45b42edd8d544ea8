/*
 * Contract for a dialog: its Android context and string lookup, showing state with dismiss and
 * hide, a loading flag, its navigator, callbacks and presenter, an Rx CompositeDisposable for its
 * subscriptions, and a tag.
 */
package app.dialog.base;

import android.content.Context;

import app.dialog.DialogManager;
import app.lifecycle.base.ViewModelBase;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import view.BaseView;

public interface DialogHost {
    DialogCompanion Companion = DialogCompanion.INSTANCE;

    Context requireContext();

    void dismiss();

    boolean isShowing();

    ViewModelBase getNavigator();

    String getString(int textResId);

    BaseView getCallbacks();

    DialogManager getPresenter();

    void setLoading(boolean isLoading);

    void hideDialog();

    CompositeDisposable getDisposables();

    String getDialogTag();
}
