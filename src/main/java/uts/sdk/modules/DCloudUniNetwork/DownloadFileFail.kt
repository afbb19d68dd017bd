/*
 * Holds the subject, code and message of one download failure, with optional response data and an
 * optional cause.
 */
package uts.sdk.modules.DCloudUniNetwork

/**
 * Open for subclassing; data and cause default to null when they are left out.
 */
open class DownloadFileFail (
    /**
     * 错误模块名称
     */
    var errSubject: String,
    /**
     * 错误码
     */
    var errCode: Number,
    /**
     * 错误信息
     */
    var errMsg: String,
    /**
     * 响应的数据
     */
    var data : Any? = null,
    var cause : Any? = null,
);
