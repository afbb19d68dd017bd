package io.dcloud.uts.extapi

import uts.sdk.modules.DCloudUniGetSystemSetting.GetSystemSettingResult

/**
 * Re-exports DCloudUniGetSystemSetting.getSystemSetting here as a no-argument function value that
 * returns a GetSystemSettingResult.
 */
val getSystemSetting:()->GetSystemSettingResult = uts.sdk.modules.DCloudUniGetSystemSetting.getSystemSetting;
