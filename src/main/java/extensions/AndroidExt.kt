package extensions

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View

/**
 * Handler
 */
fun Handler.runOnHandler(block: () -> Unit) {
    // Run directly when already on this handler's looper, otherwise post it
    if (Looper.myLooper() == this.looper) {
        block()
    } else {
        // The posted block runs later on the handler's looper, after this call has returned.
        this.post(block)
    }
}

/**
 * Bundle
 */
fun <T> Bundle?.getValue(key: String, default: T) = (this?.get(key)?.takeIf { default == null || default!!::class.java.isInstance(it) } as? T) ?: default

/**
 * Fragment
 */
fun Fragment.applicationOf() = activity?.application ?: throw IllegalStateException("获取Application失败")

/**
 * View
 */
fun View.setVisible(value: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (value) View.VISIBLE else View.GONE
}
