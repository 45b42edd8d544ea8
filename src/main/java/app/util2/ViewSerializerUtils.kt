// kotlinx.serialization internals are reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.view.View
import extensions.viewClicks
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.findCachedSerializer
import kotlinx.serialization.findParametrizedCachedSerializer
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.serializersForParameters

/**
 * Finds a kotlinx.serialization serializer for a full KType, first from the library's caches, then
 * by building one. It also offers throttled view clicks.
 */
object ViewSerializerUtils {

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    fun serializerForType(
            module: SerializersModule, type: KType, failOnMissingTypeArgSerializer: Boolean
    ): KSerializer<Any?>? {
        // kclass() gives the raw class only; nullability and type arguments are carried separately
        // below.
        val clazz: KClass<Any> = type.kclass()
        val isNullable = type.isMarkedNullable
        val typeArguments = type.arguments
        val typeArgs = ArrayList<KType>(typeArguments.size)
        val iterator = typeArguments.iterator()
        // A star projection such as List<*> has a null type, so requireNotNull throws
        // IllegalArgumentException with the full type in its message.
        while (iterator.hasNext()) {
            // Star projections carry no type, so they cannot be serialized
            val argType = requireNotNull(iterator.next().type) {
                "Star projections in type arguments are not allowed, but had $type"
            }
            typeArgs.add(argType)
        }

        // With no type arguments, the cache is skipped for an interface that has a contextual
        // serializer in module, so the contextual one is found in the next step.
        val cachedSerializer: KSerializer<Any?>? = if (typeArgs.isEmpty()) {
            if (clazz.isInterface() && module.getContextual(clazz, emptyList()) != null) {
                null
            } else {
                findCachedSerializer(clazz, isNullable)
            }
        } else if (!module.hasInterfaceContextualSerializers) {
            // Parametrized cache lookups are used only when the module has no interface contextual
            // serializers; a failed lookup becomes null through getOrNull.
            findParametrizedCachedSerializer(clazz, typeArgs, isNullable).getOrNull()
        } else {
            null
        }
        // The cached lookup already received isNullable, so its result is returned without further
        // wrapping.
        if (cachedSerializer != null) {
            return cachedSerializer
        }

        // The fallback order is the class's own serializer, then the module's contextual one, then
        // PolymorphicSerializer for interfaces, else null.
        val serializer: KSerializer<out Any?>? = if (typeArgs.isEmpty()) {
            clazz.serializerOrNull()
                    ?: module.getContextual(clazz, emptyList())
                    ?: if (clazz.isInterface()) PolymorphicSerializer(clazz) else null
        } else {
            // If the argument serializers cannot be resolved, serializersForParameters yields null
            // and this whole method returns null.
            val argSerializers = module.serializersForParameters(typeArgs, failOnMissingTypeArgSerializer)
                    ?: return null
            // The lambda hands the first type argument's classifier to the parametrized lookup.
            clazz.parametrizedSerializerOrNull(argSerializers) { typeArgs[0].classifier }
                    ?: module.getContextual(clazz, argSerializers)
                    ?: if (clazz.isInterface()) PolymorphicSerializer(clazz) else null
        }
        return if (serializer != null) {
            // Built serializers ignore nullability, so a nullable type such as List<String>? is
            // wrapped with .nullable.
            if (isNullable) {
                (serializer as KSerializer<Any>).nullable as KSerializer<Any?>
            } else {
                serializer as KSerializer<Any?>
            }
        } else {
            null
        }
    }

    /** The throttled clicks of [view] (View.throttledClicks), each as the view, for callers that name them through ViewSerializerUtils. */
    @JvmStatic
    fun throttleFirstClicks(view: View, configManager: AppSettingsProvider) = view.throttledClicks(configManager)
}

/**
 * Only the first click in each clickThrottleMillis window (of the client settings) passes.
 */
fun View.throttleFirstClicks(configManager: AppSettingsProvider) =
        viewClicks().throttleFirst(
                configManager.client.clickThrottleMillis(),
                TimeUnit.MILLISECONDS,
                Schedulers.computation()
        )

/** The same clicks, each as this view. */
fun View.throttledClicks(configManager: AppSettingsProvider) = throttleFirstClicks(configManager).map { this }
