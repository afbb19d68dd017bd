// Stand-in for the app runtime's host activity: it is the activity UTSAndroid returns while it lives, and
// hands its permission and activity results to the listeners registered with UTSAndroid.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class UTSHostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UTSAndroid.host = this
    }

    override fun onDestroy() {
        UTSAndroid.host = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        UTSAndroid.permissionsResultListeners.toList().forEach { it(requestCode, permissions.toList(), grantResults.toList()) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UTSAndroid.activityResultListeners.toList().forEach { it(requestCode, resultCode, data) }
    }
}
