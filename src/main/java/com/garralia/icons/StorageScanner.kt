package com.garralia.icons

import android.os.Environment
import java.io.File

/** Walks a folder and everything below it. */
class StorageScanner {

    /** Adds every file under [dir] to [result]. */
    fun scan(dir: File, result: MutableList<File>) {
        dir.listFiles()?.forEach { if (it.isDirectory) scan(it, result) else result.add(it) }
    }

    class ScanTask(private val scanner: StorageScanner, private val root: File, private val result: MutableList<File>) : () -> Unit {
        override fun invoke() = scanner.scan(root, result)
    }
}

/** Hands files out to clean categories: each file goes to the first category whose test it passes. */
class FileSelector(files: List<File>) {
    private var remaining = files

    fun select(category: CleanCategory, test: (File) -> Boolean): CleanInfo {
        val (picked, rest) = remaining.partition(test)
        remaining = rest
        return CleanInfo(category, picked)
    }
}

object StorageUtil {
    fun isMounted() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    fun getRoot(): File = Environment.getExternalStorageDirectory()
}
