package app.auth2;

public final class ErrorState2 extends LoadedState {
    /**
     * Stateless singleton, so compare it by identity or instanceof.
     */
    public static final ErrorState2 INSTANCE = new ErrorState2();
}
