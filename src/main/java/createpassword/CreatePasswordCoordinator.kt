package createpassword

/** Navigation out of the create-password screen through [router]. */
public interface CreatePasswordCoordinator {
    public val router: Router

    /** Closes the sign-up flow; [completed] says whether an account was made. */
    public interface Router {
        public fun close(completed: Boolean)
    }
}
