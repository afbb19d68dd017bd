/*
 * Drives fileSelectByJs end to end, with the test playing both sides. select acts as the page and
 * records each callback, grant answers the host's permission request and pick answers the file
 * picker. The tests pin the order of these steps and the code returned for a pick, a missing file,
 * a cancel, a host destroyed mid-flow and a denial. realPathOfDocuments checks getRealPathFromURI
 * against document and plain content uris served by the one-file Provider.
 */
package uts.sdk.modules.lemonFilePicker

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSHostActivity
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileSelectTest {
	/**
	 * Kept so a test can destroy the host mid-flow.
	 */
	private lateinit var controller: ActivityController<UTSHostActivity>
	private lateinit var host: UTSHostActivity
	/**
	 * Holds every callback in call order as (callback name, result), and is cleared before a
	 * scenario runs again.
	 */
	private val calls = mutableListOf<Pair<String, UTSJSONObject>>()

	@Before
	fun startHost() {
		controller = Robolectric.buildActivity(UTSHostActivity::class.java).setup()
		host = controller.get()
	}

	/** What a page does: fileSelectByJs with callbacks that record what comes back. */
	private fun select(permission: Boolean? = null) = fileSelectByJs(InfoOptionsJSONObject().also {
		// Null by default. With true, a denial also opens the app's settings page, as failures
		// expects.
		it.permission = permission
		it.mimetype = "text/plain"
		it.success = UTSCallback { res -> calls.add("success" to res as UTSJSONObject) }
		it.fail = UTSCallback { res -> calls.add("fail" to res as UTSJSONObject) }
		it.complete = UTSCallback { res -> calls.add("complete" to res as UTSJSONObject) }
	})

	/** What the system does: grants (or denies) the host's permission request. */
	private fun grant(result: Int = PackageManager.PERMISSION_GRANTED) {
		// The permission request shows up as an activity started for a result, with request code
		// 1001.
		val request = shadowOf(host).nextStartedActivityForResult
		assertEquals(1001, request.requestCode)
		val names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
		assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), names!!.toList())
		// The reply echoes the names with a single result, which Android hands to
		// onRequestPermissionsResult.
		shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent()
			.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
			.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
	}

	/** ... and, after another activity's result, answers the picker with uri, or cancels it. */
	private fun pick(uri: Uri?) {
		// The picker is only started once the permission is granted, so the grant comes first.
		grant()
		val picker = shadowOf(host).nextStartedActivityForResult
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
		assertEquals("text/plain", picker.intent.type)
		assertEquals(110, picker.requestCode)
		// An unrelated result with request code 7 arrives first. The tests expect only the
		// callbacks of the real pick, so the code must ignore it.
		shadowOf(host).callOnActivityResult(7, Activity.RESULT_OK, null)
		// A null uri cancels the picker, which the tests expect to end with code 1004.
		shadowOf(host).receiveResult(picker.intent, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().setData(uri))
	}

	@Test
	fun picksAFile() {
		val file = File(host.filesDir, "notes.txt").apply { writeText("hello") }
		select()
		pick(Uri.fromFile(file))
		// success comes before complete, and both get the same result.
		assertEquals(listOf("success", "complete"), calls.map { it.first })
		for ((_, res) in calls) {
			assertEquals("0", res["code"])
			assertEquals(file.path, res["filePath"])
			assertEquals("notes.txt", res["fileName"])
		}
	}

	@Test
	fun failures() {
		select()
		// A uri to a file that does not exist gives 1002 to both fail and complete.
		pick(Uri.fromFile(File(host.filesDir, "missing.txt")))
		assertEquals(listOf("fail" to "1002", "complete" to "1002"), calls.map { it.first to it.second["code"] })
		calls.clear()
		select()
		pick(null)
		assertEquals(listOf("fail" to "1004", "complete" to "1004"), calls.map { it.first to it.second["code"] })

		// the host is gone before the permission result comes back: no AppContext
		calls.clear()
		select()
		// Destroying the controller clears the stub's host before the grant arrives. The result is
		// exactly one callback, with code 1003, and no picker is started.
		controller.destroy()
		grant()
		assertEquals("1003", calls.single().second["code"])
		assertNull(shadowOf(host).nextStartedActivityForResult)

		// on a new host the user denies the permission; permission true opens the app's settings
		calls.clear()
		startHost()
		select(permission = true)
		grant(PackageManager.PERMISSION_DENIED)
		assertEquals("1001", calls.single().second["code"])
		val settings = shadowOf(host).nextStartedActivity
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
		assertEquals("package:" + host.packageName, settings.dataString)
	}

	@Test
	fun realPathOfDocuments() {
		// Registered as a documents provider so its uris count as documents.
		serve("com.android.externalstorage.documents", true)
		val external = { id: String -> getRealPathFromURI(host, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", id)) }
		assertEquals(Environment.getExternalStorageDirectory().absolutePath + "/Download/a.pdf", external("primary:Download/a.pdf"))
		assertEquals("/storage/1A2B-3C4D/Music/b.mp3", external("1A2B-3C4D:Music/b.mp3"))

		// a content: uri is read through its _data column
		Provider.file = File(host.filesDir, "report.txt").apply { writeText("report") }
		// Served without the documents filter, so DocumentsContract does not take this uri for a
		// document.
		serve("media.test", false)
		assertEquals(Provider.file.path, getRealPathFromURI(host, Uri.parse("content://media.test/files/7")))

		// a downloads document is copied into the cache under its display name, which may not leave it
		serve("com.android.providers.downloads.documents", true)
		val download = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "42")
		Provider.displayName = "report.txt"
		// The copy lands in a folder one level below externalCacheDir, is named after the display
		// name and holds the provider file's bytes.
		val copy = File(getRealPathFromURI(host, download))
		assertEquals(host.externalCacheDir, copy.parentFile!!.parentFile)
		assertEquals("report.txt", copy.name)
		assertEquals("report", copy.readText())
		Provider.displayName = "report/.."
		// "report/.." names no file inside that folder, and the expected result is an empty
		// string.
		assertEquals("", getRealPathFromURI(host, download))
	}

	/** Serves authority with Provider; a documents provider's uris are documents to DocumentsContract. */
	private fun serve(authority: String, documents: Boolean) {
		Robolectric.setupContentProvider(Provider::class.java, authority)
		if (!documents) return
		val name = ComponentName(host, "docs.$authority")
		shadowOf(host.packageManager).addOrUpdateProvider(ProviderInfo().also {
			it.authority = authority
			it.packageName = name.packageName
			it.name = name.className
		})
		// The PROVIDER_INTERFACE filter is what lets DocumentsContract see this authority as a
		// documents provider.
		shadowOf(host.packageManager).addIntentFilterForProvider(name, IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
	}

	/** A provider of one file: its display name, its _data path and its bytes. */
	class Provider : ContentProvider() {
		/**
		 * Shared by every Provider instance and authority, so a test sets these before the query
		 * that reads them.
		 */
		companion object {
			var displayName = ""
			lateinit var file: File
		}

		override fun onCreate() = true
		/**
		 * Answers every query with the same single row, whatever the uri or projection.
		 */
		override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
			MatrixCursor(arrayOf("_display_name", "_data")).apply { addRow(arrayOf(displayName, file.path)) }
		override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
		override fun getType(uri: Uri): String? = null
		override fun insert(uri: Uri, values: ContentValues?): Uri? = null
		override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
		override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
	}
}
