/*
 * Contract of three boolean status queries: isActive, isLocked and isReady.
 */
package app.search.ui;

public interface Flagged {
    boolean isActive();

    boolean isLocked();

    boolean isReady();
}
