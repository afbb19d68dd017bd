/*
 * Lets script code pick a file on Android and reports its absolute local path through success,
 * fail and complete callbacks. fileSelectByJs turns the JSON options into InfoOptions and calls
 * fileSelect. fileSelect asks for storage read permission under request code 1001 and, unless that
 * is denied, calls fileSelectStart. fileSelectStart opens a GET_CONTENT chooser under request code
 * 110 and turns the returned Uri into a path through getRealPathFromURI, which branches on
 * document authority and Uri scheme. The failure codes run from 1001 to 1004, and an empty path
 * becomes a File that does not exist, so it is reported as 1002.
 */
package uts.sdk.modules.lemonFilePicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.DocumentsContract
import android.provider.MediaStore

import androidx.core.app.ActivityCompat

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console
import io.dcloud.uts.split

import java.io.File
import java.io.FileOutputStream

fun fileSelect(options: InfoOptions) {
	// The listener is registered before the request is made so it is in place when the answer
	// comes. It removes itself on its first call, whatever the request code.
	UTSAndroid.onAppActivityRequestPermissionsResult(
		fun(requestCode: Number, _permissions: List<String>, grantResults: List<Number>) {
			UTSAndroid.offAppActivityRequestPermissionsResult()
			// A denial of request 1001 is reported as failure; otherwise the picker starts.
			if (requestCode == 1001 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
				options.fail?.invoke(object : UTSJSONObject() {
					var code = "1001"
					var errMsg = "fileselect:fail"
				})
				// This path invokes only fail, not complete; the settings page opens only when the
				// caller set permission to true.
				if (options.permission == true) {
					// 打开应用详情设置页，让用户手动授权
					val intent = Intent()
					intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
					// This builds a "package:<name>" Uri, which tells the details page which app
					// to show.
					intent.data = Uri.fromParts("package", UTSAndroid.getUniActivity()?.packageName, "")
					UTSAndroid.getUniActivity()?.startActivity(intent)
				}
			} else {
				fileSelectStart(options)
			}

		}
	)
	// Only READ_EXTERNAL_STORAGE is asked for, under 1001, the code the listener above checks.
	ActivityCompat.requestPermissions(
		UTSAndroid.getUniActivity()!!, arrayOf(
			Manifest.permission.READ_EXTERNAL_STORAGE
		), 1001
	)
}

fun fileSelectStart(options: InfoOptions) {
	val ctx = UTSAndroid.getAppContext()
	// Without an app context, code 1003 goes to fail alone; complete is not invoked.
	if (ctx != null) {
		val intent = Intent(Intent.ACTION_GET_CONTENT)
		intent.type = "*/*" //无类型限制
		intent.addCategory(Intent.CATEGORY_OPENABLE)
		if (options.mimetype != null) {
			intent.type = options.mimetype
		}
		UTSAndroid.getUniActivity()?.startActivityForResult(intent, 110)
		// The result listener is registered after startActivityForResult; it waits for request code
		// 110 and then removes itself, so an unrelated result does not end the wait.
		UTSAndroid.onAppActivityResult(
			fun(requestCode, resultCode, data) {
				if (requestCode != 110) return
				UTSAndroid.offAppActivityResult()
				if (resultCode == Activity.RESULT_OK) {
					// 获取用户选择文件的URI
					val uri: Uri? = data?.data
					// A null uri invokes no callback; a cancelled pick fails with code 1004 below.
					if (uri != null) {
						// 从URI获取 真实文件路径（文件在本地的绝对路径）
						val realFilePath = getRealPathFromURI(ctx, uri)
						// When no branch of getRealPathFromURI matches, it returns "". File("")
						// does not exist, so that case ends in code 1002.
						val file = File(realFilePath)
						if (file.exists()) {
							val res = object : UTSJSONObject() {
								var code = "0"
								var filePath = file.toString()
								var fileName = file.name
								var errMsg = "fileselect:ok"
								var detail = "文件读取成功"
							}
							options.success?.invoke(res)
							// complete follows success, and the picker's own failures (1002, 1004).
							options.complete?.invoke(res)
						} else {
							val res = object : UTSJSONObject() {
								var code = "1002"
								var errMsg = "fileselect:fail"
								var detail = "文件不存在"
							}
							options.fail?.invoke(res)
							options.complete?.invoke(res)
						}
					}

				} else {
					val res = object : UTSJSONObject() {
						var code = "1004"
						var errMsg = "fileselect:fail"
						var detail = "用户取消选择"
					}
					options.fail?.invoke(res)
					options.complete?.invoke(res)
				}
			}
		)
	} else {
		options.fail?.invoke(object : UTSJSONObject() {
			var code = "1003"
			var errMsg = "fileselect:fail"
			var detail = "AppContext不存在"
		})
	}
}

fun getRealPathFromURI(context: Context, uri: Uri): String {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		if (DocumentsContract.isDocumentUri(context, uri)) { // 如果是document类型的 uri, 则通过document id来进行处理
			if (isExternalStorageDocument(uri)) { // 外部存储
				val docId = DocumentsContract.getDocumentId(uri)

				// A docId "primary:Download/a.pdf" splits into ["primary", "Download/a.pdf"] and
				// maps under the primary external storage root. A docId "ABCD-1234:x" maps to
				// "/storage/ABCD-1234/x".
				val split = docId.split(":")
				console.log(docId, split, " at uni_modules/lemon-filePicker/utssdk/app-android/index.uts:131")
				if ("primary" == split[0]) {
					return "${Environment.getExternalStorageDirectory().absolutePath}/${split[1]}"
				} else {
					return "/storage/${split[0]}/${split[1]}"
				}
			} else if (isDownloadsDocument(uri)) { // 下载目录
				console.log("文件选择器：【下载目录】DownloadsProvider", " at uni_modules/lemon-filePicker/utssdk/app-android/index.uts:142")
				// From Q on, the file is copied into the app cache and that copy's path is
				// returned. Before Q, the path is built from the public Downloads folder and the
				// display name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					return saveFileFromUri(context, uri)
				} else {
					return Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS
					)
						.absolutePath + "/" + getFileName(context, uri)
				}
			} else if (isMediaDocument(uri)) {
				val docId = DocumentsContract.getDocumentId(uri)
				val split = docId.split(":")
				// A docId such as "image:42" selects the Images table, then the row whose _id is
				// "42" is looked up.
				val type = split[0]
				var contentUri: Uri? = null
				if ("image" == type) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
				} else if ("video" == type) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				} else if ("audio" == type) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
				} else if ("document" == type) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						return saveFileFromUri(context, uri)
					} else {
						// Below Q, a media "document" id gets no path.
						return ""
					}
				}
				val selection = "_id=?"
				val selectionArgs = mutableListOf(split[1])
				// Any other type prefix leaves contentUri null and falls through to the final "".
				if (contentUri != null) {
					return getDataColumn(context, contentUri, selection, selectionArgs)
				}
			}
		} else if ("content" == uri.scheme) { // 如果是 content 类型的 Uri
			// A plain content Uri is queried for _data directly, with no selection.
			return getDataColumn(context, uri, null, null)
		} else if ("file" == uri.scheme) { // 如果是 file 类型的 Uri,直接获取对应的路径
			return uri.path!!
		}
	}
	// Below KITKAT, or when no branch matched, the result is the empty path.
	return ""
}

/**
 * 判断你是不是外部存储Documeng，uri authority is a ExternalStorageProvider
 */
fun isExternalStorageDocument(uri: Uri): Boolean {
	return "com.android.externalstorage.documents" == uri.authority
}

/**
 * 判断你是不是 "下载" Document，uri authority is a DownloadsProvider.
 */
fun isDownloadsDocument(uri: Uri): Boolean {
	return "com.android.providers.downloads.documents" == uri.authority
}

/**
 * 判断你是不是多媒体Document, uri authority is a MediaProvider.
 */
fun isMediaDocument(uri: Uri): Boolean {
	return "com.android.providers.media.documents" == uri.authority
}

/**
 * 获取file path
 */
fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: List<String>?): String {
	// Only the _data column is read. If it is absent, getColumnIndexOrThrow throws, the error is
	// logged and "" is returned.
	val column = "_data"
	val projection = arrayOf(column)
	var cursor: Cursor? = null
	try {
		cursor = context.contentResolver.query(uri, projection, selection, selectionArgs?.toTypedArray(), null)
		if (cursor != null && cursor.moveToFirst()) {
			val columnIndex = cursor.getColumnIndexOrThrow(column)
			return cursor.getString(columnIndex)
		}
	} catch (e: Throwable) {
		console.log(e, " at uni_modules/lemon-filePicker/utssdk/app-android/index.uts:227")
	} finally {
		// The cursor is closed on every exit, including the early return with a found path.
		cursor?.close()
	}
	// An empty or null cursor, or an exception, ends here with "".
	return ""
}

/**
 * 获取多媒体中文件名称
 */
fun getFileName(context: Context, uri: Uri): String {
	// Only DISPLAY_NAME is asked for. If there is no row or an error occurs, "" is returned.
	val cursor = context.contentResolver.query(uri, arrayOf<String>(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
	try {
		if (cursor != null && cursor.moveToFirst()) {
			val index = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
			return cursor.getString(index)
		}
	} catch (e: Throwable) {
		console.log(e, " at uni_modules/lemon-filePicker/utssdk/app-android/index.uts:246")
	} finally {
		cursor?.close()
	}
	return ""
}

fun saveFileFromUri(context: Context, uri: Uri): String {
	var path = ""
	// 将Uri对应的文件复制到外部缓存目录，返回复制后的文件路径
	val contentResolver = context.contentResolver
	// This query only checks that the Uri resolves to at least one row before any copying starts.
	val cursor = contentResolver.query(uri, null, null, null, null)
	// use closes the cursor once moveToFirst has answered.
	if (cursor?.use { it.moveToFirst() } == true) {

		val fileName = getFileName(context, uri)
		try {
			val inputStream = contentResolver.openInputStream(uri)
			if (inputStream != null) {

				// Each copy gets its own folder named by the current milliseconds, so files with
				// the same name from separate picks do not overwrite each other.
				val folder = File(context.externalCacheDir?.absolutePath + "/" + System.currentTimeMillis())
				if (!folder.exists()) {
					folder.mkdir()
				}
				// File(fileName).name keeps only the last path segment of the display name.
				val file = File(folder.path, File(fileName).name)
				// When the resolved parent is not the new folder, the input stream is closed and
				// the still-empty path is returned.
				if (file.canonicalFile.parentFile != folder.canonicalFile) {
					inputStream.close()
					return path
				}
				val streamOut = FileOutputStream(file)
				// FileUtils.copy exists only from API 29, matching the callers' version checks; use
				// closes both streams also when the copy throws.
				streamOut.use { inputStream.use { FileUtils.copy(inputStream, streamOut) } }
				// The path is set only after the copy finishes, so a throwing copy leaves it as
				// "".
				path = file.absolutePath
			}
		} catch (e: Throwable) {
			console.log(e, " at uni_modules/lemon-filePicker/utssdk/app-android/index.uts:277")
		}
	}
	// The result is "" when there is no row, the input stream is null, or any step failed.
	return path
}

/**
 * Each InfoOptions callback is a non-null lambda that forwards to the possibly null callback of
 * the JSON options, so a missing one is simply skipped.
 */
fun fileSelectByJs(options: InfoOptionsJSONObject) {
	fileSelect(
		InfoOptions(
			options.permission,
			options.mimetype,
			fun(res: Any) {
				options.success?.invoke(res)
			},
			fun(res: Any) {
				options.fail?.invoke(res)
			},
			fun(res: Any) {
				options.complete?.invoke(res)
			}
		)
	)
}
