/*
 * A shared ThrowingConsumer instance whose accept never returns normally, throwing what
 * HashUtils.createException builds from the receiver and ignoring the argument. Its static block
 * nests two TokenRemovalHandler.class maps around AgencyNoticeModel(1), the outer one numbered 2.
 */
package app.alerts.ui;

import app.agency.AgencyUtils;
import callbacks.ThrowingConsumer;
import util.HashUtils;

public final class ThrowingHandlerThree implements ThrowingConsumer {
    public static final ThrowingHandlerThree INSTANCE = new ThrowingHandlerThree();

    static {
        AgencyUtils.unmodifiableCopy(AgencyUtils.singleClassMap(TokenRemovalHandler.class, AgencyUtils.newMapFactory(AgencyUtils.singleClassMap(TokenRemovalHandler.class, new AgencyNoticeModel(1)), 2)));
    }

    @Override
    public final void accept(Object receiver, Object argument) {
        throw HashUtils.createException(receiver);
    }
}
