/*
 * Shows the installed-app list in a RecyclerView once InstalledApps has finished building it. The
 * app list refresh is started on the main thread. A background task then waits for the pending
 * result and posts it back to the main thread, where it is loaded into the adapter.
 */
package com.zenrozo.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.garralia.icons.BaseActivity
import com.garralia.icons.BoostChoicesAdapter
import com.garralia.icons.InfoDialogFactory
import com.garralia.icons.InstalledApps
import com.garralia.icons.MainHandlerHolder
import com.garralia.icons.R
import com.garralia.icons.Scheduler
import com.garralia.icons.contentView

class BoostChoicesActivity : BaseActivity() {
    /**
     * Created once with the activity and filled only after the background wait finishes, so the
     * list starts out empty.
     */
    private val choices = BoostChoicesAdapter()
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_boostchoices)

        // Closing is deferred through the main handler, as is the info dialog below.
        findViewById<View>(R.id.closeButton).setOnClickListener {
            MainHandlerHolder.postDelayed(1.0) { finish() }
        }

        findViewById<View>(R.id.infoButton).setOnClickListener {
            MainHandlerHolder.postDelayed(1.0) {
                InfoDialogFactory.createInfoDialog(contentView, R.string.boostChoicesInfo).show()
            }
        }

        list = findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = choices

        // The refresh must come first so that pendingAppList is set before the background task
        // reads it.
        InstalledApps.refreshAppList(false)
        // Wait for the pending app list off the main thread, then show it
        Scheduler.runInBackground(null, {
            // get() blocks the background thread until the list is ready; if no pending list
            // exists, the task throws instead of showing anything.
            val choicesList = InstalledApps.pendingAppList?.get() ?: throw RuntimeException("must call poke() first!")
            // Adapter changes are posted back to the main thread because RecyclerView adapters
            // must be updated on the UI thread.
            MainHandlerHolder.postDelayed(0L) {
                choices.items = choicesList
                choices.reload()
            }
        }, 30)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_to_right_and_fade)
    }
}
