/*
 * Stores a failure's number, subject and message; subclasses may override each property.
 */
package uts.sdk.modules.DCloudUniStorage

open class RemoveStorageFail(
  open var errCode: Number,
  open var errSubject: String,
  open var errMsg: String
)
