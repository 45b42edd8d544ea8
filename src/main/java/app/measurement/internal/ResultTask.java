/*
 * Runnable whose id chooses one of four jobs run against a consent tracker's host. Id 0 reads a
 * stored bundle and enqueues a service task that carries the shared result reference. Ids 1, 2 and
 * any other value read a string, long or int flag for the current app id into that reference while
 * holding its lock, then notify. A thread waiting on the reference's monitor is thus woken once
 * the value is set.
 */
package app.measurement.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.atomic.AtomicReference;

import services.ServiceLookup;

import tasks.ServiceTask;

public final class ResultTask implements Runnable
{
    public final int id;
    public AtomicReference result;
    public ConsentTracker object;

    /**
     * Leaves result and object unset; id 0 selects the bundle job.
     */
    public ResultTask() {
        id = 0;
    }

    public ResultTask(ConsentTracker tracker, AtomicReference reference, int counter) {
        id = counter;
        result = reference;
        object = tracker;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                // The request is built with false and passed, with this bundle and the result
                // reference, to a ServiceTask tagged 11; this case does not notify.
                Bundle bundle = object.getStorage().bundlePreference.read();
                ServiceClient client = ServiceLookup.getClient((ArrivalViewModel) object.delegate);
                zzo request = client.createRequest(false);
                client.enqueue(new ServiceTask(client, result, request, bundle, 11, false));
                break;
            case 1:
                // Fills the shared reference, then wakes the thread waiting on it.
                synchronized(result)
                {
                    try
                    {
                        AtomicReference reference = result;
                        ArrivalViewModel host = (ArrivalViewModel) object.delegate;
                        FlagStore config = host.config;
                        String appId = host.getIdProvider().getAppId();
                        reference.set(config.getStringFlag(appId, Flags.STRING_FLAG));
                    }
                    finally
                    {
                        // Notifying in finally wakes the waiter even when the flag lookup throws;
                        // notify wakes one waiting thread and runs while the lock is held, as
                        // required.
                        result.notify();
                    }
                }
                break;
            case 2:
                synchronized(result)
                {
                    try
                    {
                        AtomicReference reference = result;
                        ArrivalViewModel host = (ArrivalViewModel) object.delegate;
                        reference.set(host.config.getLongFlag(host.getIdProvider().getAppId(), Flags.LONG_FLAG));
                    }
                    finally
                    {
                        result.notify();
                    }
                }
                break;
            // Covers every id other than 0, 1 and 2, for example 3.
            default:
                synchronized(result)
                {
                    try
                    {
                        AtomicReference reference = result;
                        ArrivalViewModel host = (ArrivalViewModel) object.delegate;
                        reference.set(host.config.getIntFlag(host.getIdProvider().getAppId(), Flags.INT_FLAG));
                    }
                    finally
                    {
                        result.notify();
                    }
                }
        }

    }
}
