package config

/** Holds the app's settings. */
public interface ConfigHolder {
    public val settings: Any?
}
