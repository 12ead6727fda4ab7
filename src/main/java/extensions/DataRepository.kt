/*
 * Singleton whose handle method accepts a result of any type and returns without acting on it.
 */
package extensions

object DataRepository {

    fun <T> handle(result: T) {
    }

}
