package events

/** Takes a value delivered to it (EnvironmentSetting's kind 9 hands over its value). */
interface EventTarget {
    fun deliver(value: Int)
}
