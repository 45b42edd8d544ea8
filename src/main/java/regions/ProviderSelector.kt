package regions

/**
 * Picks the registry entry whose id the component's client has selected. [component] is the app
 * component (a component.AppComponent).
 */
public class ProviderSelector(public val registry: Registry, public val component: Any) {

    /** The entries to choose from. */
    public class Registry(public val entries: List<Entry>)

    /** One selectable entry. */
    public class Entry(public val id: String)
}
