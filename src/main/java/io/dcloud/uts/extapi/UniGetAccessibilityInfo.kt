/*
 * Re-exports DCloudUniGetAccessibilityInfo.getAccessibilityInfo here as a no-argument function
 * value that returns a UTSJSONObject.
 */
package io.dcloud.uts.extapi

import io.dcloud.uts.UTSJSONObject

val getAccessibilityInfo:()->UTSJSONObject = uts.sdk.modules.DCloudUniGetAccessibilityInfo.getAccessibilityInfo;
