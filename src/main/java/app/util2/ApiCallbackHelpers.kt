package app.util2

import org.koin.core.qualifier.StringQualifier
import org.koin.core.definition.KoinDefinition
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.dsl.onOptions
import kotlin.reflect.KClass
import strings.HashUtils
import com.google.android.gms.tasks.TaskCompletionSource

fun BeanDefinition<*>.addSecondaryTypes(classes: List<KClass<*>>) {
    secondaryTypes = secondaryTypes + classes
}

infix fun BeanDefinition<*>.qualifier(qualifier: String) {
    this.qualifier = StringQualifier(qualifier)
}

// Applies the options to the definition and re-indexes it in its module where they changed it:
// Koin's onOptions re-indexes the primary type when the qualifier changed, maps every secondary
// type under the current qualifier, and queues a single-instance factory flagged createdAtStart
// for eager creation. The options may be any function of the definition (a case-lambda class
// returns Unit as Any?).
@Suppress("UNCHECKED_CAST")
fun KoinDefinition<*>.configureDefinition(configBlock: ((BeanDefinition<*>) -> Any?)?) {
    if (configBlock != null) {
        (this as KoinDefinition<Any?>).onOptions { configBlock(this) }
    }
}

/**
 * On success the result is passed on even when null. Otherwise the status is turned into the
 * exception.
 */
fun <T> complete(status: Status, result: T?, resultObserver: TaskCompletionSource<T>) {
    when {
        status.isSuccess -> resultObserver.setResult(result)
        else -> resultObserver.setException(ApiExceptionUtil.fromStatus(status))
    }
}

fun <T> trySetResult(status: Status, result: T, resultObserver: TaskCompletionSource<T>) {
    when {
        status.isSuccess -> resultObserver.trySetResult(result)
        else -> resultObserver.trySetException(ApiExceptionUtil.fromStatus(status))
    }
}

fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    if (index >= 0) {
        // A negative size is only reported when the index is non-negative. A negative index is
        // reported first. For example, index 3 with size 2 gives "index (3) must be less than size
        // (2)".
        if (size < 0) {
            throw IllegalArgumentException(HashUtils.prefixed(size, "negative size: "))
        }
        message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // Valid only when 0 <= start <= end <= size. For example, start 2, end 5, size 4 fails on end.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    lenientFormat(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start,
                    )
                } else {
                    badPositionIndex("end index", end, size)
                }
            } else {
                badPositionIndex("start index", start, size)
            }
        )
    }
}

fun checkState(errorMessage: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalStateException(errorMessage)
    }
}

/**
 * Builds the message only. It throws only for a negative size with a non-negative index.
 */
fun badPositionIndex(desc: String, index: Int, size: Int): String {
    if (index < 0) {
        return lenientFormat("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException(HashUtils.prefixed(size, "negative size: "))
    }
    return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
}

/** The definition helpers above as static calls, under the names their callers use. */
object ApiCallbackHelpers {
    @JvmStatic
    fun configureDefinition(binding: KoinDefinition<*>, options: ((BeanDefinition<*>) -> Any?)?) = binding.configureDefinition(options)

    @JvmStatic
    fun applyOptions(binding: KoinDefinition<*>, options: ((BeanDefinition<*>) -> Any?)?) = binding.configureDefinition(options)

    @JvmStatic
    fun onOptions(binding: KoinDefinition<*>, options: ((BeanDefinition<*>) -> Any?)?) = binding.configureDefinition(options)

    @JvmStatic
    fun withOptions(binding: KoinDefinition<*>, options: ((BeanDefinition<*>) -> Any?)?) = binding.configureDefinition(options)

    @JvmStatic
    fun addSecondaryTypes(definition: BeanDefinition<*>, classes: List<KClass<*>>) = definition.addSecondaryTypes(classes)

    @JvmStatic
    fun named(definition: BeanDefinition<*>, name: String) = definition.qualifier(name)

    @JvmStatic
    fun setQualifier(definition: BeanDefinition<*>, name: String) = definition.qualifier(name)

    /** Names the definition and re-indexes it in its module under the new qualifier. */
    @JvmStatic
    fun setQualifier(binding: KoinDefinition<*>, name: String) = binding.configureDefinition { it.qualifier(name) }
}
