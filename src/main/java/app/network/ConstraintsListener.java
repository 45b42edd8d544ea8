/*
 * Callback that receives a WorkManager WorkSpec together with its reported ConstraintsState.
 */
package app.network;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

public interface ConstraintsListener {
    void onConstraintsChanged(WorkSpec workSpec, ConstraintsState state);
}
