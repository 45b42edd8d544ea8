package defaults;

/** The companion DefaultsHolder shares. */
public final class Defaults {
}
