/*
 * Holds the message, code and subject of one request failure, with an optional cause that defaults
 * to null.
 */
package uts.sdk.modules.DCloudUniNetwork

/**
 * The positional order is message, code, subject, which differs from DownloadFileFail.
 */
open class RequestFail (
    /**
     * 错误信息
     */
    var errMsg: String,
    /**
     * 错误码
     */
    var errCode: Number,
    /**
     * 错误模块
     */
    var errSubject: String,
    var cause : Any? = null,
);
