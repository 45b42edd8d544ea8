package reflection

import kotlin.reflect.KClass

/** A reference to a class, as Koin definitions list their secondary types. */
typealias KClassRef = KClass<*>
