/*
 * Holds the preferences API client and account provider in public final fields set by the
 * constructor, and declares no methods of its own.
 */
package app.account.preferences;

import account.AccountProvider;

import preferences.PreferencesReader;

public final class PreferencesService implements PreferencesReader {

    public final PreferencesApi api;
    public final AccountProvider authProvider;

    public PreferencesService(
        final PreferencesApi api,
        final AccountProvider accountProvider) {

        this.api = api;
        authProvider = accountProvider;
    }

}
