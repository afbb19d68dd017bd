/*
 * Reads the Bluetooth adapter, the location and Wi-Fi services and the screen orientation from the
 * app context into a GetSystemSettingResult on each call.
 */
package uts.sdk.modules.DCloudUniGetSystemSetting

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.Configuration
import android.location.LocationManager
import android.net.wifi.WifiManager

import io.dcloud.uts.UTSAndroid

val getSystemSetting: () -> GetSystemSettingResult = fun(): GetSystemSettingResult {
	val ctx = UTSAndroid.getAppContext()!!
	val res = GetSystemSettingResult()
	// A null BluetoothManager or adapter only sets bluetoothError and leaves bluetoothEnabled
	// null.
	val adapter = (ctx.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
	if (adapter == null) {
		res.bluetoothError = "bluetooth adapter not found"
	} else {
		try {
			res.bluetoothEnabled = adapter.isEnabled
		} catch (e: SecurityException) {
			// A permission failure also leaves bluetoothEnabled null and keeps the exception's
			// message, or a fallback when it has none.
			res.bluetoothError = e.message ?: "bluetooth permission denied"
		}
	}
	res.locationEnabled = (ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
	res.wifiEnabled = (ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
	res.deviceOrientation = if (ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
	return res
}
