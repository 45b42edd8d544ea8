package app.reserve;

/** ReserveUtils' companion, as its static Companion field holds it; it declares nothing. */
public final class ReserveUtilsCompanion {
}
