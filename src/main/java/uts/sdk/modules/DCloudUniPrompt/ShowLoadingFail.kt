/*
 * Holds the error code, subject and message of a failed loading call, and all three are required.
 */
package uts.sdk.modules.DCloudUniPrompt

open class ShowLoadingFail (
    /**
     * 错误码
     */
    var errCode: Number,
    /**
     * 错误模块
     */
    var errSubject: String,
    /**
     * 错误信息
     */
    var errMsg: String,
);
