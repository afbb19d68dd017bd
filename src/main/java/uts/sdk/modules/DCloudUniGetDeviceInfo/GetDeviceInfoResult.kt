package uts.sdk.modules.DCloudUniGetDeviceInfo

/**
 * Fields left out by the options' filter stay null.
 */
open class GetDeviceInfoResult (
    /**
     * 设备品牌
     */
    var brand: String? = null,
    /**
     * 设备型号
     */
    var model: String? = null,
    /**
     * 操作系统名称及版本，如 Android 15
     */
    var system: String? = null,
    /**
     * 系统名称
     */
    var osName: String? = null,
    /**
     * 系统版本
     */
    var osVersion: String? = null,
    /**
     * 设备类型：phone、pad
     */
    var deviceType: String? = null,
    /**
     * 设备方向：portrait、landscape
     */
    var deviceOrientation: String? = null,
    /**
     * 设备像素比
     */
    var devicePixelRatio: Number? = null,
);
