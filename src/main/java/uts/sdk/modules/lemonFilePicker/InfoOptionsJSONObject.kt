/*
 * Holds the same fields as InfoOptions in an open UTSJSONObject subclass, with the three callbacks
 * typed as UTSCallback instead of Kotlin function types.
 */
package uts.sdk.modules.lemonFilePicker

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class InfoOptionsJSONObject : UTSJSONObject() {
   var permission: Boolean? = null;
   var mimetype: String? = null;
   var success: UTSCallback? = null;
   var fail: UTSCallback? = null;
   var complete: UTSCallback? = null;
}
