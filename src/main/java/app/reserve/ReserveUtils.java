/*
 * Abstract holder whose only member is a static ReserveUtilsCompanion instance.
 */
package app.reserve;

public abstract class ReserveUtils {

    public static final ReserveUtilsCompanion Companion = new ReserveUtilsCompanion();
}
