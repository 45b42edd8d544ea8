package app.core2;

/** The companion CompanionHolder shares; it holds no state. */
public final class ProfileCompanion {
}
