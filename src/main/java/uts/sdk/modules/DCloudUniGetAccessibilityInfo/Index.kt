/*
 * Reads the AccessibilityManager on each call and returns a UTSJSONObject with its enabled flag,
 * its touch-exploration flag and the ids of enabled services of every feedback type.
 */
package uts.sdk.modules.DCloudUniGetAccessibilityInfo

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject

val getAccessibilityInfo: () -> UTSJSONObject = fun(): UTSJSONObject {
	val manager = UTSAndroid.getAppContext()!!.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
	// The property names are the keys the result is read by.
	return object : UTSJSONObject() {
		var accessibilityEnabled = manager.isEnabled
		var touchExplorationEnabled = manager.isTouchExplorationEnabled
		// 已启用的无障碍服务 id
		var enabledAccessibilityServiceList = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).map { it.id }
	}
}
