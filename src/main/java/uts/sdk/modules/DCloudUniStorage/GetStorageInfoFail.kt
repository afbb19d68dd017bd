/*
 * Bundles an error code, subject and message as plain open, writable properties.
 */
package uts.sdk.modules.DCloudUniStorage

open class GetStorageInfoFail(
  open var errCode: Number,
  open var errSubject: String,
  open var errMsg: String
)
