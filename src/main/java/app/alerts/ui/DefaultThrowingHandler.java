/*
 * A single shared ThrowingConsumer whose accept never returns normally: it throws whatever
 * HashUtils.createException builds from the receiver and ignores the argument. Loading the class
 * first runs a static block that nests five singleClassMap calls keyed by
 * TokenRemovalHandler.class, the innermost around AgencyNoticeModel(1), with newMapFactory
 * numbering the outer layers 2 to 5.
 */
package app.alerts.ui;

import app.agency.AgencyUtils;
import callbacks.ThrowingConsumer;
import util.HashUtils;

public final class DefaultThrowingHandler implements ThrowingConsumer {
    public static final DefaultThrowingHandler INSTANCE = new DefaultThrowingHandler();

    static {
        AgencyUtils.unmodifiableCopy(AgencyUtils.singleClassMap(TokenRemovalHandler.class, AgencyUtils.newMapFactory(AgencyUtils.singleClassMap(TokenRemovalHandler.class, AgencyUtils.newMapFactory(AgencyUtils.singleClassMap(TokenRemovalHandler.class, AgencyUtils.newMapFactory(AgencyUtils.singleClassMap(TokenRemovalHandler.class, AgencyUtils.newMapFactory(AgencyUtils.singleClassMap(TokenRemovalHandler.class, new AgencyNoticeModel(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object receiver, Object argument) {
        throw HashUtils.createException(receiver);
    }
}
