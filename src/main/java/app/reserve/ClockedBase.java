/*
 * Abstract SubjectHolder subclass that adds no members; its constructor passes the settings
 * provider, reservations API and clock through unchanged.
 */
package app.reserve;

import java.time.Clock;

import reservations.ReservationsApi;

import app.settings.AppSettingsProvider;

import app.subjects.SubjectHolder;

public abstract class ClockedBase extends SubjectHolder {

    public ClockedBase(
            final AppSettingsProvider provider,
            final ReservationsApi api,
            final Clock refreshClock
    ) {
        super(provider, api, refreshClock);
    }
}
