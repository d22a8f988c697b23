/*
 * Tests the storage cleaner against files made on emulated storage, a fake call log and the
 * clipboard service. The main-card test runs a clean end to end with one category unchecked. The
 * choices test checks the grouped rows, their sizes and that an uncheck is stored. The last two
 * tests check how files are sorted into categories and that nothing is offered when no category
 * has anything to clean.
 */
package com.garralia.icons

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrozo.ui.CleanChoicesActivity
import com.zenrozo.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class CleanJobTest {

    /** The call log: [rows] calls; a negative count stands for a log the app may not read. */
    class CallLogProvider : ContentProvider() {
        /**
         * Starts at two calls, so the call log counts as cleanable; tests set it to 0 or -1 to
         * change that.
         */
        var rows = 2
        override fun onCreate() = true
        /**
         * Throws SecurityException for a negative count, which the cleaner must absorb; otherwise
         * it returns a cursor with one _id row per call.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (rows < 0) throw SecurityException() else MatrixCursor(arrayOf("_id")).apply { repeat(rows) { addRow(arrayOf(it)) } }
        /**
         * Returns the number of rows removed and empties the log, so rows reads 0 after a clean.
         */
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = rows.also { rows = 0 }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private lateinit var callLog: CallLogProvider
    private val clipboard get() = TestHost.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Before
    fun setUp() {
        TestHost.device()
        // Registered under the call_log authority, the platform's call log provider name, so the
        // cleaner's queries reach this provider.
        callLog = Robolectric.setupContentProvider(CallLogProvider::class.java, "call_log")
        // A clip on the clipboard makes the Clipboard category cleanable.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "secret"))
    }

    private fun labels(kind: Int) = StorageCleaner().getItems(kind).map { it.label.toString() }

    @Test
    fun cleanFromTheMainCardEmptiesTheCheckedCategories() {
        val files = listOf("Android/data/a/cache/c", "Download/x.jpg", "Download/y.pdf", "DCIM/.thumbnails/t").map { TestHost.storageFile(it) }
        val apk = TestHost.storageFile("old.apk")
        // Only the APK category is unchecked, so old.apk must survive while the other four files
        // are removed.
        Prefs.cleanOptions = listOf(ActionOption("apks", false))
        val card = Robolectric.buildActivity(MainActivity::class.java).setup().get().mainUi
        val panel = card.cleanActionUi

        TestHost.run(1000)
        card.cleanStateUi.button.performClick()
        TestHost.runUntil { panel.list.childCount == 6 }
        val names = (0 until 6).map { panel.list.getChildAt(it).findViewById<TextView>(R.id.processName).text.toString() }
        // Six rows are expected, with Installer files missing because it is unchecked, in
        // alphabetical order.
        assertEquals(listOf("App caches", "Call log", "Clipboard", "Downloaded files", "Downloaded photos", "Thumbnail cache"), names)

        TestHost.runUntil { panel.doneButton.isShown }
        TestHost.runUntil(1000) { files.none { it.exists() } }
        assertTrue(apk.exists())
        assertEquals(0, callLog.rows)
        assertFalse(clipboard.hasPrimaryClip())

        panel.doneButton.performClick()
        TestHost.runUntil { card.cleanRow.spring.isAtRest && card.cleanStateHolder.isShown }
        assertTrue(Prefs.cleanLastTs > 0)
        assertEquals("37%", card.cleanStateHolder.findViewById<TextView>(R.id.progressPercentage).text)
        assertEquals("Everything is OK / Relaxing", TestHost.analyse(card))
    }

    @Test
    fun cleanChoicesShowsThreeSectionsWithSizesAndKeepsAnUncheck() {
        // 1 shl 20 bytes is 1 MB and 3 shl 20 bytes is 3 MB, matching the sizes in the expected
        // rows.
        TestHost.storageFile("Android/data/a/cache/c", 1 shl 20)
        TestHost.storageFile("Download/y.pdf", 3 shl 20)
        val activity = Robolectric.buildActivity(CleanChoicesActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(R.id.list)
        // Section headers have a title view; option rows give their text plus their size only when
        // the size view is shown, so the Privacy rows carry no size.
        fun rows() = list.getChildViews().map { row ->
            row.findViewById<TextView>(R.id.title)?.text?.toString()
                ?: (row.findViewById<TextView>(R.id.optionText).text.toString() + row.findViewById<TextView>(R.id.optionSpaceText).let { if (it.isShown) " " + it.text else "" })
        }

        TestHost.runUntil { "Downloaded files 3 MB" in rows() }
        assertEquals(listOf("Caches", "App caches 1 MB", "Maps cache 0 MB", "Thumbnail cache 0 MB", "Ad cache 0 MB",
            "Files", "Downloaded photos 0 MB", "Downloaded files 3 MB", "Installer files (APK) 0 MB",
            "Privacy", "Call log", "Clipboard"), rows())

        // Child 5 is the Files header.
        list.getChildAt(5).findViewById<View>(R.id.infoButton).performClick()
        TestHost.run(1000)
        assertEquals(R.string.cleanChoicesInfoFiles.string, activity.findViewById<TextView>(R.id.infoText).text.toString())

        // Child 7 is Downloaded files; a single click unchecks it and stores only that option, as
        // off.
        list.getChildAt(7).performClick()
        assertEquals(listOf(ActionOption("downloads", false)), Prefs.cleanOptions)
        val again = Robolectric.buildActivity(CleanChoicesActivity::class.java).setup().get().optionsUis
        assertEquals(listOf("downloads"), again.filter { !it.checkBox.isChecked }.map { it.option.key })
    }

    @Test
    fun eachFileGoesToTheFirstCategoryWhoseTestItPasses() {
        // Each file gets a distinct power of two in bytes, so each category's total shows which
        // files went into it. The Maps path also lies under Android/data/.../cache but counts as
        // Maps cache (1). Download/old.apk counts as APK (16), not as a downloaded file. cat.JPEG
        // counts as a photo (32) despite its upper-case extension. song.mp3 (128) lands in no
        // category.
        listOf("Android/data/com.google.android.apps.maps/cache/tile", "WhatsApp/cache/.fcaches/ad", "Android/data/a/cache/c",
            "DCIM/.thumbnails/t", "Download/old.apk", "Download/cat.JPEG", "Download/doc.pdf", "Music/song.mp3")
            .forEachIndexed { i, path -> TestHost.storageFile(path, 1 shl i) }
        val sizes = StorageCleaner().getItems(SourceKind.ALL).associate { it.label.toString() to it.memoryBytes }
        // Call log and Clipboard are listed at 0 bytes even though setUp gave both of them
        // content.
        assertEquals(mapOf("Maps cache" to 1L, "Ad cache" to 2L, "App caches" to 4L, "Thumbnail cache" to 8L, "Installer files (APK)" to 16L,
            "Downloaded photos" to 32L, "Downloaded files" to 64L, "Call log" to 0L, "Clipboard" to 0L), sizes)
    }

    @Test
    fun nothingIsOfferedWhereNothingCanBeCleaned() {
        TestHost.storageFile("Android/data/a/cache/c")
        clipboard.clearPrimaryClip()
        callLog.rows = 0
        // With storage unmounted, the cache file is not offered even though it exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        assertEquals(emptyList<String>(), labels(SourceKind.SELECTED))
        // An unreadable log is dropped rather than making the query fail.
        callLog.rows = -1
        assertEquals(emptyList<String>(), labels(SourceKind.SELECTED))
    }
}
