/*
 * Plays a page picking a text file under Robolectric, then logs the device, setting and
 * accessibility results. The host activity is set up first. fileSelectByJs then asks for a
 * permission, and the picker starts only once that request is answered with a grant. The picker is
 * answered with a file written for the run, and each page callback prints what it gets.
 */
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSHostActivity
import io.dcloud.uts.console
import io.dcloud.uts.extapi.getAccessibilityInfo
import io.dcloud.uts.extapi.getDeviceInfo
import io.dcloud.uts.extapi.getSystemSetting
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.DCloudUniGetDeviceInfo.GetDeviceInfoOptions
import uts.sdk.modules.lemonFilePicker.InfoOptionsJSONObject
import uts.sdk.modules.lemonFilePicker.fileSelectByJs
import java.io.File

/** Plays a page and the system under Robolectric: mvn -q -Pexample test */
@RunWith(RobolectricTestRunner::class)
class Example {
	@Test
	fun run() {
		// setup() runs onCreate, which makes this activity the host that UTSAndroid hands to the
		// code under test.
		val host = Robolectric.buildActivity(UTSHostActivity::class.java).setup().get()

		// the page picks a text file
		fileSelectByJs(InfoOptionsJSONObject().also {
			it.mimetype = "text/plain"
			it.success = UTSCallback { res -> console.log("success:", res) }
			it.fail = UTSCallback { res -> console.log("fail:", res) }
			it.complete = UTSCallback { res -> console.log("complete:", res) }
		})
		// the system grants the permission, then the user picks a file in the picker
		val request = shadowOf(host).nextStartedActivityForResult
		// The reply echoes the requested permission names with one PERMISSION_GRANTED entry, which
		// Android passes on to onRequestPermissionsResult.
		shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent()
			.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
			.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
		val picker = shadowOf(host).nextStartedActivityForResult
		console.log("picker:", picker.intent.action, picker.intent.type, picker.requestCode)
		// Written under filesDir so the picker's file: uri points at a real file.
		val file = File(host.filesDir, "hello.txt").apply { writeText("hello") }
		shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

		// Empty options carry no filter, so every field is asked for.
		val info = getDeviceInfo(GetDeviceInfoOptions())
		console.log("getDeviceInfo:", info.brand, info.model, info.system, info.deviceType, info.deviceOrientation, info.devicePixelRatio)
		val setting = getSystemSetting()
		console.log("getSystemSetting:", setting.bluetoothEnabled, setting.bluetoothError, setting.locationEnabled, setting.wifiEnabled, setting.deviceOrientation)
		console.log("getAccessibilityInfo:", getAccessibilityInfo())
	}
}
