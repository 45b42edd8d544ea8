package encoder

/** The device quirks in force; getAll picks those of one type. */
class QuirkList(private val quirks: List<Any>) {
    fun <T> getAll(type: Class<T>): ArrayList<T> {
        val found = ArrayList<T>()
        for (quirk in quirks) {
            if (type.isInstance(quirk)) found.add(type.cast(quirk))
        }
        return found
    }
}
