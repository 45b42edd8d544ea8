package observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Subclasses can veto a change in beforeChange and react to it in afterChange.
 */
internal abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {
    private var value = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // No equality check is made, so setting an equal value still runs both hooks.
        val oldValue = this.value

        // A veto keeps the old value and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }

        // The value is stored before afterChange, so reading the property there returns the new
        // value.
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * Invoked before the value of the property is changed.
     *
     * @param property the property being changed.
     * @param oldValue the property's value before the change.
     * @param newValue the property's value after the change.
     * @return `true` if the property value should proceed changing, `false` if the change should be canceled.
     */
    open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = true

    /**
     * Invoked after the value of the property is changed.
     *
     * @param property the property being changed.
     * @param oldValue the property's value before the change.
     * @param newValue the property's value after the change.
     */
    abstract fun afterChange(property: KProperty<*>, oldValue: T, newValue: T)

    override fun toString(): String = "ObservableProperty(value=$value)"
}
