/*
 * Final SearchResultsAdapter subclass that also implements ProfileCallbacks and AccessCallbacks;
 * it adds no behaviour and only forwards its two constructor arguments.
 */
package app.core;

import app.core.access.AccessCallbacks;

import app.alerts.di.IconManager;

import app.core2.ProfileCallbacks;

import app.executors.CoroutineConfig;

import app.favourites.rows.SearchResultsAdapter;

public final class DefaultPresenter extends SearchResultsAdapter implements ProfileCallbacks, AccessCallbacks {

    public DefaultPresenter(final IconManager manager, final CoroutineConfig config) {
        super(manager, config);
    }
}
