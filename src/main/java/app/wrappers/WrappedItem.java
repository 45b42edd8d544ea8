package app.wrappers;

import app.wrappers.api.Wrapper;

/**
 * Holds a settings repository reference and declares no methods of its own.
 */
public final class WrappedItem implements Wrapper {
    public final SettingsRepository inner;

    public WrappedItem(SettingsRepository settingsRepository) {
        this.inner = settingsRepository;
    }
}
