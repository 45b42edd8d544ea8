package app.network;

import app.common.WorkRunner;

public interface ConstraintsListener {
    /**
     * Called with the work item and its new constraint state, such as ConstraintsNotMet.
     */
    void onConstraintsChanged(WorkRunner workSpec, TokenRemovalHandler state);
}
