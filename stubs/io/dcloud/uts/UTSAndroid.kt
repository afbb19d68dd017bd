// Stand-in for the app runtime's UTSAndroid: the host activity (UTSHostActivity) and the listeners for
// its permission and activity results.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent

object UTSAndroid {
    internal var host: Activity? = null
    internal val permissionsResultListeners = mutableListOf<(Number, List<String>, List<Number>) -> Unit>()
    internal val activityResultListeners = mutableListOf<(Int, Int, Intent?) -> Unit>()

    fun getUniActivity(): Activity? = host

    fun getAppContext(): Context? = host?.applicationContext

    fun onAppActivityRequestPermissionsResult(listener: (requestCode: Number, permissions: List<String>, grantResults: List<Number>) -> Unit) {
        permissionsResultListeners.add(listener)
    }

    fun offAppActivityRequestPermissionsResult() = permissionsResultListeners.clear()

    fun onAppActivityResult(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        activityResultListeners.add(listener)
    }

    fun offAppActivityResult() = activityResultListeners.clear()
}
