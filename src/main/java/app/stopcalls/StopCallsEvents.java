package app.stopcalls;

import java.util.List;

import travel.ticketless.app.activities.stopCalls.StopCallsContract;

/**
 * The stop calls list as the sheet fragment sees it (StopCallsAdapter is bound as it): it takes
 * each new list of the trip's stop calls.
 */
public abstract interface StopCallsEvents {
    void swapData(List<StopCallsContract.StopCallItem> stopCalls);
}
