package app.state2;

/** The values a ViewState holds; each ViewState makes its own. */
public final class ViewValues {
}
