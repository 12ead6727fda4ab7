package Ll11LL11

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass

open class lu4e28Li1LL_2 {

    companion object {
        /**
         * Any of the four caught failures falls back to a plain ReflectionFactory, so the value is
         * never null.
         */
        private val IL1Iii: ReflectionFactory = try {
            val impl = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl"
            val jvm = Class.forName(impl).newInstance() as ReflectionFactory
            jvm
        } catch (e: ClassCastException) {
            null
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: InstantiationException) {
            null
        } catch (e: IllegalAccessException) {
            null
        } ?: ReflectionFactory()

        fun IL1Iii(lambda: Lambda<*>): String {
            return IL1Iii.renderLambdaToString(lambda)
        }


        private val ILil = emptyArray<KClass<*>>()
    }
}
