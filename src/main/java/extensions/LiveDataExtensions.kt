/*
 * Wraps any value in a new MutableLiveData already holding it. The value is set synchronously,
 * which LiveData allows only on the main thread.
 */
package extensions

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.annotation.MainThread

private val emptyLiveData = object : LiveData<Any>() {}

@MainThread
fun <T> T.toLiveData(): MutableLiveData<T> = MutableLiveData<T>().apply {
    value = this@toLiveData
}
