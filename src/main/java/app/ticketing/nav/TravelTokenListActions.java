package app.ticketing.nav;

/**
 * What the travel token selector may ask of its view model; PelmeTorViewModelBase takes it on.
 */
public interface TravelTokenListActions {
    /** Loads the token list again (the selector's retry after an error). */
    void refreshTokenList();
}
