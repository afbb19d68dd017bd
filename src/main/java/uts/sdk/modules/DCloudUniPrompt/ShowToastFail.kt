/*
 * Holds the error code, subject and message of a failed toast call, all required.
 */
package uts.sdk.modules.DCloudUniPrompt

open class ShowToastFail (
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
