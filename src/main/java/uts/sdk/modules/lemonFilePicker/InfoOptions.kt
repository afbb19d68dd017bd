/*
 * Carries an optional permission flag, a mimetype and success, fail and complete callbacks, each
 * null unless set.
 */
package uts.sdk.modules.lemonFilePicker

data class InfoOptions(
        var permission: Boolean? = null,
        var mimetype: String? = null,
        var success: ((result: Any) -> Unit)? = null,
        var fail: ((error: Any) -> Unit)? = null,
        var complete: ((result: Any) -> Unit)? = null
    ) {

}
