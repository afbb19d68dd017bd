package uts.sdk.modules.DCloudUniGetDeviceInfo

/**
 * A null or empty filter asks for every field of GetDeviceInfoResult.
 */
open class GetDeviceInfoOptions (
    /**
     * 需要返回的字段名
     */
    var filter: List<String>? = null,
);
