/*
 * Lets the user record a baseline snapshot through BaselineFiles.writeBaseline, later take a fresh
 * snapshot and show the line differences between the two in a list, and email the result. The
 * baseline button writes baseline.txt. The compare button writes current.txt, reads both files
 * back and diffs them. The resulting Diffs is kept in the diff field, which both the list and the
 * email button read. When the activity is recreated, the comparison is rebuilt by replaying the
 * compare click rather than by restoring the saved diff.
 */
package com.zenrozo.ui

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.garralia.icons.BaseActivity
import com.garralia.icons.BaselineFiles
import com.garralia.icons.DiffAdapter
import com.garralia.icons.Diffs
import com.garralia.icons.EmailDraft
import com.garralia.icons.EmailIntents
import com.garralia.icons.EmptyDiffs
import com.garralia.icons.FileUtils
import com.garralia.icons.MainHandlerHolder
import com.garralia.icons.R
import com.garralia.icons.UrlConfig
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter

class BaselineActivity : BaseActivity(), View.OnClickListener {

    private lateinit var closeButton: View
    private lateinit var initialBaselineButton: View
    private lateinit var compareButton: View
    private lateinit var emailButton: View
    private lateinit var diffList: RecyclerView

    /**
     * Starts as the shared empty diff, so emailing before any comparison writes nothing;
     * updateDiff compares against this same value to decide whether the email button shows.
     */
    private var diff: Diffs = EmptyDiffs.getEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_baseline)

        closeButton = findViewById(R.id.closeButton)
        closeButton.setOnClickListener(this)

        initialBaselineButton = findViewById(R.id.initialBaselineButton)
        initialBaselineButton.setOnClickListener(this)

        compareButton = findViewById(R.id.compareButton)
        compareButton.setOnClickListener(this)

        emailButton = findViewById(R.id.emailButton)
        emailButton.setOnClickListener(this)

        diffList = findViewById(R.id.diffList)
        diffList.layoutManager = LinearLayoutManager(this)

        // Redo the comparison if one was shown before the activity was recreated
        if (savedInstanceState?.getBoolean("comparing") == true) {
            // performClick runs onClick straight away, so current.txt is rewritten from the
            // present state, and the list may differ from what was shown before recreation.
            findViewById<View>(R.id.compareButton).performClick()
        }
    }

    /**
     * The adapter is replaced on every call rather than updated; the email button stays visible
     * only while the diff is not equal to the empty diff.
     */
    private fun updateDiff(it: Diffs) {
        diff = it
        diffList.adapter = DiffAdapter(it)
        emailButton.visibility = if (it == EmptyDiffs.getEmpty()) { View.GONE } else { View.VISIBLE }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_to_right_and_fade)
    }

    override fun onClick(view: View) {
        when {
            // Finishing is posted through the main handler rather than done inside the click
            // callback.
            view == closeButton -> MainHandlerHolder.postDelayed(1.0) { finish() }
            view == initialBaselineButton -> {
                // Taking a baseline clears the list, but an adapter is still set, so
                // onSaveInstanceState will record that a comparison was showing.
                BaselineFiles.writeBaseline(BaselineFiles.baselineFile("baseline.txt"))
                updateDiff(EmptyDiffs.getEmpty())
            }
            view == compareButton -> {
                // The current snapshot is written before both files are read, so the comparison
                // always uses freshly written data on the current side.
                BaselineFiles.writeBaseline(BaselineFiles.baselineFile("current.txt"))
                val baseline = FileUtils.readLines(BaselineFiles.baselineFile("baseline.txt"), "UTF-8")
                val current = FileUtils.readLines(BaselineFiles.baselineFile("current.txt"), "UTF-8")
                diff = BaselineFiles.diff(baseline, current)
                updateDiff(diff)
            }
            view == emailButton -> {
                val combineFile = BaselineFiles.baselineFile("compare.txt")
                // Each line of the combined list is written after its diff indicator
                PrintWriter(BufferedWriter(OutputStreamWriter(FileOutputStream(combineFile), Charsets.UTF_8), DEFAULT_BUFFER_SIZE)).use {
                    diff.combinedList.forEachIndexed { index, str ->
                        it.print(diff.diffIndicators[index].padEnd(3))
                        it.println(str)
                    }
                }
                val to = UrlConfig.getSupportEmail()
                val emailDraft = EmailDraft()
                // The draft attaches a fixed content URI rather than a file path.
                emailDraft.attachments.add(Uri.parse("content://com.zenrozo/baseline-compare"))
                EmailIntents.sendEmail(this, to, "Compare with baseline", emailDraft)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records true whenever any adapter has been set, including the empty one set after taking
        // a baseline.
        outState.putBoolean("comparing", null != diffList.adapter)
    }
}
