/*
 * Forwards verbose messages to android.util.Log under the given tag.
 */
package unnamed

import android.util.Log

object LogUtil {
    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }
}
