package io.dcloud.uts.extapi

import uts.sdk.modules.DCloudUniGetDeviceInfo.GetDeviceInfoOptions
import uts.sdk.modules.DCloudUniGetDeviceInfo.GetDeviceInfoResult

/**
 * Re-exports DCloudUniGetDeviceInfo.getDeviceInfo here as a function value that maps
 * GetDeviceInfoOptions to a GetDeviceInfoResult.
 */
val getDeviceInfo:(options:GetDeviceInfoOptions)->GetDeviceInfoResult = uts.sdk.modules.DCloudUniGetDeviceInfo.getDeviceInfo;
