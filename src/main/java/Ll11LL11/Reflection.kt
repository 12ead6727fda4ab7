/*
 * Picks one ReflectionFactory the first time the companion object is used, trying the full
 * implementation by class name first, and renders lambdas to text through it.
 */
package Ll11LL11

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass

open class Reflection {

    companion object {
        /**
         * Any of the four caught failures falls back to a plain ReflectionFactory, so the value is
         * never null.
         */
        private val factory: ReflectionFactory = try {
            val impl = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl"
            // Loading by name means a runtime without the full reflection library throws
            // ClassNotFoundException here, which the catches below turn into the plain factory.
            Class.forName(impl).newInstance() as ReflectionFactory
        } catch (e: ClassCastException) {
            null
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: InstantiationException) {
            null
        } catch (e: IllegalAccessException) {
            null
        } ?: ReflectionFactory()

        fun renderLambdaToString(lambda: Lambda<*>): String {
            return factory.renderLambdaToString(lambda)
        }


        private val EMPTY_K_CLASS_ARRAY = emptyArray<KClass<*>>()
    }
}
