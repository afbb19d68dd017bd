/*
 * Builds a GetDeviceInfoResult from Build and the app's current resources, setting only the fields
 * the options' filter asks for and leaving the rest null.
 */
package uts.sdk.modules.DCloudUniGetDeviceInfo

import android.content.res.Configuration
import android.os.Build

import io.dcloud.uts.UTSAndroid

val getDeviceInfo: (options: GetDeviceInfoOptions) -> GetDeviceInfoResult = fun(options: GetDeviceInfoOptions): GetDeviceInfoResult {
	val resources = UTSAndroid.getAppContext()!!.resources
	val config = resources.configuration
	val filter = options.filter
	// A null or empty filter asks for every field, while a filter of ["deviceType"] sets
	// deviceType alone.
	fun wanted(name: String) = filter.isNullOrEmpty() || filter.contains(name)
	val res = GetDeviceInfoResult()
	if (wanted("brand")) res.brand = Build.BRAND
	if (wanted("model")) res.model = Build.MODEL
	if (wanted("system")) res.system = "Android " + Build.VERSION.RELEASE
	if (wanted("osName")) res.osName = "android"
	if (wanted("osVersion")) res.osVersion = Build.VERSION.RELEASE
	// 最小宽度 600dp 及以上视为平板
	if (wanted("deviceType")) res.deviceType = if (config.smallestScreenWidthDp >= 600) "pad" else "phone"
	// Any orientation other than landscape, undefined included, reads as portrait.
	if (wanted("deviceOrientation")) res.deviceOrientation = if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
	// The density is a Float, for example 2.0 at xhdpi.
	if (wanted("devicePixelRatio")) res.devicePixelRatio = resources.displayMetrics.density
	return res
}
