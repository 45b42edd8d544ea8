/*
 * Contract for a lifecycle-aware host that also receives configuration callbacks and exposes both
 * its support fragment manager and a DialogManager.
 */
package app.dialog;

import android.content.ComponentCallbacks;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

public interface FragmentHost extends LifecycleOwner, ComponentCallbacks {
    FragmentManager getSupportFragmentManager();

    DialogManager getFragmentHost();
}
