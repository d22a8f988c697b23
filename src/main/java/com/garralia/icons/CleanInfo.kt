package com.garralia.icons

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.CallLog
import java.io.File

/** What one clean category found: its files, and their size when they were found. */
open class CleanInfo(val option: CleanCategory, private val files: List<File> = emptyList()) : ProcessMemoryItem {

    open val size: Long = files.sumOf { it.length() }

    open fun isVisible() = files.isNotEmpty()

    open fun clean() {
        files.forEach { it.delete() }
    }

    override fun getLabel(): CharSequence = option.title

    override fun getMemoryBytes() = size

    override fun getIcon(): Drawable? = DimensHelper.getDrawable(option.icon)

    override fun getIconColor() = 0
}

/** The call log, offered while it can be read and holds calls. */
class CallLogCleanInfo(option: CleanCategory) : CleanInfo(option) {
    private val resolver get() = AppHolder.getApp().contentResolver

    override fun isVisible() = try {
        (resolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null)?.use { it.count } ?: 0) > 0
    } catch (e: SecurityException) {
        false
    }

    override fun clean() {
        resolver.delete(CallLog.Calls.CONTENT_URI, null, null)
    }
}

/** The clipboard, offered while it holds a clip. */
class ClipboardCleanInfo(option: CleanCategory) : CleanInfo(option) {
    private val clipboard get() = AppHolder.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    override fun isVisible() = clipboard.hasPrimaryClip()

    override fun clean() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip()
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }
}

/** The browser's history, which only Android versions before M let other apps clear. */
class BrowserHistoryCleanInfo(option: CleanCategory) : CleanInfo(option) {
    override fun isVisible() = true

    override fun clean() {
        AppHolder.getApp().contentResolver.delete(Uri.parse("content://browser/bookmarks"), "bookmark = ?", arrayOf("0"))
    }
}
