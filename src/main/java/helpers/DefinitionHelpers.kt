package helpers

import android.view.View
import androidx.viewbinding.ViewBindings
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.qualifier.StringQualifier

/** The Java class of a Kotlin class. */
fun <T : Any> toJavaClass(clazz: KClass<T>): Class<T> = clazz.java

/** Names the definition: it is then looked up under a string qualifier of that name. */
fun nameDefinition(definition: BeanDefinition<*>, name: String) {
    definition.qualifier = StringQualifier(name)
}

/** The child of rootView with this id, or null; as a view binding's bind() looks views up. */
fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

/** Runs the options lambda on a registered definition, as Koin's onOptions does (re-indexing it). */
fun configureDefinition(moduleDefinition: org.koin.core.definition.KoinDefinition<*>, lambda: (Any?) -> Any?) {
    support.DefinitionOptions.onOptions(moduleDefinition as org.koin.core.definition.KoinDefinition<Any?>) { lambda(it) }
}
