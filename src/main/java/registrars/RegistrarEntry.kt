package registrars

import com.google.firebase.inject.Provider

/** Makes the component registrar of class [name] (kind 0) when it is first asked for. */
class RegistrarEntry(val kind: Int, val name: String) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> Class.forName(name).getDeclaredConstructor().newInstance()
        else -> throw IllegalArgumentException("RegistrarEntry kind $kind")
    }
}
