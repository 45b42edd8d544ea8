package susi;

/**
 * A holder of the sign-in flow's SusiNavigation (AccountRequestHolder keeps it as its delegate).
 */
public interface SusiNavigationOwner {
}
