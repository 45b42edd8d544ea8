package app.util2

import app.value.TypeQualifier
import bindings.DefinitionBinding
import com.google.android.gms.common.api.Status
import errors.Validator
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import reflection.KClassRef
import registry.DefinitionKeys
import strings.HashUtils
import com.google.android.gms.tasks.TaskCompletionSource

fun BeanDefinition<*>.addSecondaryTypes(classes: List<KClassRef>) {
    secondaryTypes = secondaryTypes + classes
}

infix fun BeanDefinition<*>.qualifier(qualifier: String) {
    this.qualifier = TypeQualifier(qualifier)
}

// Applies the options to the definition and re-indexes it in its module where they changed it.
fun DefinitionBinding.configureDefinition(configBlock: ((BeanDefinition<*>) -> Unit)?) {
    if (configBlock != null) {
        val factory = this.factory
        val definition = factory.beanDefinition
        // Read before the block runs, so a changed qualifier can be detected afterwards and the
        // primary type re-indexed.
        val primaryQualifier = definition.qualifier
        configBlock(definition)
        val qualifierUnchanged = definition.qualifier == primaryQualifier
        val module = this.module
        if (!qualifierUnchanged) {
            module.indexPrimaryType(factory)
        }
        if (definition.secondaryTypes.isNotEmpty()) {
            // Every secondary type is mapped under the current qualifier, including types added
            // before this block ran.
            for (clazz in definition.secondaryTypes) {
                module.saveMapping(
                    DefinitionKeys.indexKey(clazz, definition.qualifier, definition.scopeQualifier),
                    factory,
                )
            }
        }
        // Only single-instance factories are queued for eager creation. Other factories flagged
        // createdAtStart are skipped.
        if (definition._createdAtStart && factory is SingleInstanceFactory<*>) {
            module.eagerInstances.add(factory)
        }
    }
}

/**
 * On success the result is passed on even when null. Otherwise the status is turned into the
 * exception.
 */
fun <T> complete(status: Status, result: T?, resultObserver: TaskCompletionSource<T>) {
    when {
        status.c() -> resultObserver.setResult(result)
        else -> resultObserver.setException(Validator.asException(status))
    }
}

fun <T> trySetResult(status: Status, result: T, resultObserver: TaskCompletionSource<T>) {
    when {
        status.c() -> resultObserver.task.trySetResult(result)
        else -> resultObserver.trySetException(Validator.asException(status))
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
        message = StringFormats.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = StringFormats.lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // Valid only when 0 <= start <= end <= size. For example, start 2, end 5, size 4 fails on end.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    StringFormats.lenientFormat(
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
        return StringFormats.lenientFormat("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException(HashUtils.prefixed(size, "negative size: "))
    }
    return StringFormats.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
}
