package app.presenter;

/**
 * The role a screen's presenter is bound under as a Koin secondary type (app.map.MapPresenter);
 * it declares no members of its own.
 */
public interface PresenterBase {
}
