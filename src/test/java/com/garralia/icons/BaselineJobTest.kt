/*
 * Robolectric tests of BaselineActivity. They create files in external storage through TestHost,
 * record a baseline, then change the files. They check the diff rows, the emailed comparison and
 * its attachment, and a screen recreated from saved state. The last test calls BaselineFiles.diff
 * directly on line lists.
 */
package com.garralia.icons

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenrozo.ui.BaselineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaselineJobTest {
    private val root = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() = TestHost.device()

    /**
     * Builds an expected line: the size right-aligned in ten characters, then the full path. For
     * example, 1000 and Music/a.mp3 give six spaces, 1000, then root/Music/a.mp3.
     */
    private fun line(size: Int, path: String) = size.toString().padStart(10) + root.resolve(path)

    /**
     * Each click is followed by TestHost.run(200), so the assertions after it read the screen as
     * that run left it.
     */
    private fun BaselineActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        TestHost.run(200)
    }

    /**
     * Joins each attached row's indicator and line text with a bar, so one string checks both
     * columns.
     */
    private fun BaselineActivity.rows() = findViewById<RecyclerView>(R.id.diffList).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.indicator).text.toString() + "|" + list.getChildAt(it).findViewById<TextView>(R.id.line).text }
    }

    @Test
    fun compareMarksGoneAndNewFilesAndEmailsTheComparison() {
        TestHost.storageFile("Music/a.mp3", 1000)
        val gone = TestHost.storageFile("Download/b.zip", 2000)
        val screen = Robolectric.buildActivity(BaselineActivity::class.java).setup().get()
        screen.click(R.id.initialBaselineButton)
        gone.delete()
        TestHost.storageFile("Movies/c.mp4", 3000)
        screen.click(R.id.compareButton)
        // The rows must come in path order, not size order: b.zip is gone since the baseline (<),
        // c.mp4 is new (>), and a.mp3 is unchanged (blank).
        val expected = listOf("<" to line(2000, "Download/b.zip"), ">" to line(3000, "Movies/c.mp4"), "" to line(1000, "Music/a.mp3"))
        assertEquals(expected.map { it.first + "|" + it.second }, screen.rows())

        screen.click(R.id.emailButton)
        val mail = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("help@support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Compare with baseline", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val attachment = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.zenrozo/baseline-compare", attachment.toString())
        val text = screen.contentResolver.openInputStream(attachment)!!.reader().readText()
        // The attachment text holds one line per row, with the indicator padded to three
        // characters and each line ending in a newline.
        assertEquals(expected.joinToString("") { it.first.padEnd(3) + it.second + "\n" }, text)
        val rows = screen.contentResolver.query(attachment, null, null, null, null)!!
        // Querying the attachment URI gives an empty cursor, so it is both before first and after
        // last.
        assertEquals(0, rows.count)
        assertTrue(rows.isBeforeFirst && rows.isAfterLast)
    }

    @Test
    fun aNewBaselineHidesTheEmailAndARecreatedScreenComparesAgain() {
        TestHost.storageFile("Music/a.mp3", 1000)
        val first = Robolectric.buildActivity(BaselineActivity::class.java).setup()
        first.get().click(R.id.initialBaselineButton)
        // Right after the first baseline there is nothing compared yet, so the email button stays
        // hidden.
        assertEquals(View.GONE, first.get().findViewById<View>(R.id.emailButton).visibility)
        // Rewriting a.mp3 at 1500 bytes changes its line, because the size is part of the line, so
        // the same path shows up once as gone and once as new.
        TestHost.storageFile("Music/a.mp3", 1500)
        val state = Bundle().also { first.saveInstanceState(it) }
        // The screen rebuilt from saved state compares again without a click.
        val again = Robolectric.buildActivity(BaselineActivity::class.java).setup(state).get()
        TestHost.run(200)
        assertEquals(listOf("<|" + line(1000, "Music/a.mp3"), ">|" + line(1500, "Music/a.mp3")), again.rows())
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.emailButton).visibility)
    }

    @Test
    fun diffKeepsCommonLinesOnceBetweenTheGoneAndNewOnes() {
        val diff = BaselineFiles.diff(listOf("1 a", "2 b", "3 d", "4 e"), listOf("1 a", "3 c", "3 d", "5 f"))
        assertEquals(listOf("1 a", "2 b", "3 c", "3 d", "4 e", "5 f"), diff.combinedList)
        assertEquals(listOf("", "<", ">", "", "<", ">"), diff.diffIndicators)
    }
}
