/*
 * Holds a numeric error code with subject and message text, all mutable and overridable.
 */
package uts.sdk.modules.DCloudUniStorage

open class GetStorageFail(
  open var errCode: Number,
  open var errSubject: String,
  open var errMsg: String
)
