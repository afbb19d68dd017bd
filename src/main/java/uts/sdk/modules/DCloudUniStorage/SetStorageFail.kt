/*
 * Plain holder for a numeric code and two strings, stored exactly as given.
 */
package uts.sdk.modules.DCloudUniStorage

open class SetStorageFail(
  open var errCode: Number,
  open var errSubject: String,
  open var errMsg: String
)
