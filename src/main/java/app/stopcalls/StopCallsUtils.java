/*
 * Final class with no members, no state and no behavior.
 */
package app.stopcalls;

public final class StopCallsUtils {
}
