/*
 * A singleton that only overrides toString, reporting itself under the kotlin.Unit name.
 */
package Renvitor

/**
 * Kotlin类型系统中与Java中的void等价的类型为 kotlin.Unit
 */
object Unit {
    override fun toString(): String {
        return "kotlin.Unit"
    }
}
