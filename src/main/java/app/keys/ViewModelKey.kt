package app.keys

/** One entry of the icon index the icon settings hold; ProviderLambda case 13 keys them by [key]. */
interface ViewModelKey {
    val key: String
}
