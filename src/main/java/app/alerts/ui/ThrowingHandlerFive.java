/*
 * A shared ThrowingConsumer instance whose accept never returns normally, throwing what
 * HashUtils.createException builds from the receiver and ignoring the argument. Its static block
 * nests three TokenRemovalHandler.class maps around AgencyNoticeModel(1), with outer layers
 * numbered 2 and 3.
 */
package app.alerts.ui;

import app.agency.AgencyUtils;
import callbacks.ThrowingConsumer;
import util.HashUtils;

public final class ThrowingHandlerFive implements ThrowingConsumer {
    public static final ThrowingHandlerFive INSTANCE = new ThrowingHandlerFive();

    static {
        AgencyUtils.unmodifiableCopy(AgencyUtils.singleClassMap(TokenRemovalHandler.class, AgencyUtils.newMapFactory(AgencyUtils.singleClassMap(TokenRemovalHandler.class, AgencyUtils.newMapFactory(AgencyUtils.singleClassMap(TokenRemovalHandler.class, new AgencyNoticeModel(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object receiver, Object argument) {
        throw HashUtils.createException(receiver);
    }
}
