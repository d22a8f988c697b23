package com.garralia.icons

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Scheduler {
    /** Runs [task] now, on the calling thread, and returns its result. */
    fun <T> run(task: () -> T): T = task()

    /** Runs [task] on a new daemon thread, named after [name] and [id]. */
    fun runInBackground(name: String?, task: () -> Unit, id: Int) {
        Thread({ task() }, "${name ?: "background"}-$id").apply { isDaemon = true }.start()
    }
}

/** Starts coroutines that outlive any one screen. */
object GlobalLauncher {
    private val scope = CoroutineScope(Dispatchers.Default)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}

/** Runs [task] off the main thread and resumes with its result. */
suspend fun <T> resolveItems(task: () -> T): T = withContext(Dispatchers.IO) { task() }
