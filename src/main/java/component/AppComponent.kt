package component

/** The app's component: it hands out the client provider. */
public interface AppComponent {
    public fun client(): ClientProvider
}
