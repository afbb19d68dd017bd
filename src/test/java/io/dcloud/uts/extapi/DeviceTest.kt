/*
 * Checks the device-info, system-setting and accessibility functions under Robolectric. Each test
 * shapes the shadowed system state or configuration, calls the function and asserts on the fields
 * it returns. A host activity is set up before every test, because the functions read their
 * context through it.
 */
package io.dcloud.uts.extapi

import android.accessibilityservice.AccessibilityServiceInfo
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.view.accessibility.AccessibilityManager
import io.dcloud.uts.UTSHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBuild
import uts.sdk.modules.DCloudUniGetDeviceInfo.GetDeviceInfoOptions

@RunWith(RobolectricTestRunner::class)
class DeviceTest {
	/**
	 * This is Robolectric's application, and its system-service shadows are the ones the functions
	 * see through the host's application context.
	 */
	private val app get() = RuntimeEnvironment.getApplication()

	@Before
	fun startHost() {
		Robolectric.buildActivity(UTSHostActivity::class.java).setup()
	}

	@Test
	@Config(qualifiers = "sw600dp-land-xhdpi")
	fun deviceInfo() {
		ShadowBuild.setBrand("Lemon")
		ShadowBuild.setModel("L1")
		val info = getDeviceInfo(GetDeviceInfoOptions())
		assertEquals("Lemon", info.brand)
		assertEquals("L1", info.model)
		assertEquals("Android " + Build.VERSION.RELEASE, info.system)
		assertEquals("android", info.osName)
		assertEquals(Build.VERSION.RELEASE, info.osVersion)
		assertEquals("pad", info.deviceType)
		assertEquals("landscape", info.deviceOrientation)
		// devicePixelRatio holds the Float density, so the expected value is a Float.
		assertEquals(2.0f, info.devicePixelRatio)
	}

	@Test
	fun filterLeavesTheOthersNull() {
		// Only the two named fields are set. The default configuration gives phone and portrait,
		// and brand and devicePixelRatio stay null.
		val info = getDeviceInfo(GetDeviceInfoOptions(listOf("deviceType", "deviceOrientation")))
		assertEquals("phone", info.deviceType)
		assertEquals("portrait", info.deviceOrientation)
		assertNull(info.brand)
		assertNull(info.devicePixelRatio)
	}

	@Test
	fun systemSetting() {
		// Bluetooth is on, Wi-Fi is off and location is on, so each result field is checked
		// against a value set here.
		shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
		(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
		shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
		val setting = getSystemSetting()
		assertEquals(true, setting.bluetoothEnabled)
		assertNull(setting.bluetoothError)
		assertEquals(false, setting.wifiEnabled)
		assertEquals(true, setting.locationEnabled)
		assertEquals("portrait", setting.deviceOrientation)
	}

	@Test
	fun noBluetoothAdapter() {
		// Without Bluetooth support the adapter is null, so only the error is set.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false)
		val setting = getSystemSetting()
		assertNull(setting.bluetoothEnabled)
		assertNotNull(setting.bluetoothError)
	}

	@Test
	fun accessibilityInfo() {
		val manager = shadowOf(app.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
		manager.setEnabled(true)
		manager.setTouchExplorationEnabled(true)
		// A service's id is its short flattened component name, as the last assertion expects.
		manager.setEnabledAccessibilityServiceList(listOf(AccessibilityServiceInfo().apply {
			setComponentName(ComponentName("com.example.reader", "com.example.reader.ReaderService"))
		}))
		val info = getAccessibilityInfo()
		assertEquals(true, info["accessibilityEnabled"])
		assertEquals(true, info["touchExplorationEnabled"])
		assertEquals(listOf("com.example.reader/.ReaderService"), info["enabledAccessibilityServiceList"])
	}
}
