// Stand-in for the mobile ads library's flag registry (not served here): every flag reads false.
package adsinit

class FlagsHolder private constructor() {
    val flags = Flags()

    class Flags {
        fun read(key: Any?): Any = false

        fun a(key: Any?): Any = read(key)
    }

    companion object {
        @JvmField
        val instance = FlagsHolder()
    }
}
