package app.wrappers;

import app.wrappers.api.Wrapper;

/**
 * Holds all instances of one type (a SettingsRepository) and declares no methods of its own.
 */
public final class WrappedItem<T> implements Wrapper {
    public final SettingsRepository<T> inner;

    public WrappedItem(SettingsRepository<T> settingsRepository) {
        this.inner = settingsRepository;
    }
}
