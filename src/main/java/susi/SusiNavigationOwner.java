package susi;

/**
 * A holder of the sign-in flow's SusiNavigation (AccountRequestHolder keeps it as its delegate); the create-password
 * definitions bind it under this type.
 */
public interface SusiNavigationOwner {
    /** The welcome after a sign-up was answered: the sign-in flow ends with the new account signed in. */
    void onSignUpComplete();
}
