package uts.sdk.modules.DCloudUniGetSystemSetting

/**
 * bluetoothEnabled stays null when bluetoothError is set.
 */
open class GetSystemSettingResult (
    /**
     * 蓝牙是否开启
     */
    var bluetoothEnabled: Boolean? = null,
    /**
     * 无法读取蓝牙状态时的错误信息
     */
    var bluetoothError: String? = null,
    /**
     * 位置服务是否开启
     */
    var locationEnabled: Boolean? = null,
    /**
     * Wi-Fi 是否开启
     */
    var wifiEnabled: Boolean? = null,
    /**
     * 设备方向：portrait、landscape
     */
    var deviceOrientation: String? = null,
);
