package Ll11LL11

import kotlin.jvm.internal.Lambda

open class lu4e28Li1LL_2 {

    companion object {
        /**
         * Any of the four caught failures falls back to a plain iIu4e28LLL1_2, so the value is
         * never null.
         */
        private val IL1Iii: iIu4e28LLL1_2 = try {
            val impl = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl"
            val jvm = Class.forName(impl).newInstance() as iIu4e28LLL1_2
            jvm
        } catch (e: ClassCastException) {
            null
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: InstantiationException) {
            null
        } catch (e: IllegalAccessException) {
            null
        } ?: iIu4e28LLL1_2()

        fun IL1Iii(lambda: Lambda<*>): String {
            return IL1Iii.ILil(lambda)
        }


        private val ILil = emptyArray<l1LIiIl.IL1Iii_2<*>>()
    }
}
