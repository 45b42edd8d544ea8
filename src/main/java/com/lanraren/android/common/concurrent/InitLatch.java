package com.lanraren.android.common.concurrent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A one-shot gate that threads wait on until initialisation has finished. */
public class InitLatch {
    private final CountDownLatch latch;

    /** @param open true to start already open */
    public InitLatch(boolean open) {
        latch = new CountDownLatch(open ? 0 : 1);
    }

    /** Opens the gate for every waiting and future caller. */
    public void open() {
        latch.countDown();
    }

    /** Waits up to the given milliseconds; true when the gate is open. */
    public boolean await(long timeoutMillis) throws InterruptedException {
        return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
