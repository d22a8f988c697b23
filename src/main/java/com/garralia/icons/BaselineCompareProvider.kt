/*
 * Serves one fixed text file for reading only: every uri gets the same file and MIME type, and the
 * query, insert, delete and update methods return empty results.
 */
package com.garralia.icons

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

/**
 * Serves the baseline comparison, files/baseline/compare.txt, at
 * content://com.zenrozo/baseline-compare for the email it is attached to.
 */
class BaselineCompareProvider : ContentProvider() {

    override fun onCreate() = true

    /**
     * The uri and mode are ignored, so the file is always opened read-only, and a missing file
     * makes the open throw.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(BaselineFiles.baselineFile("compare.txt"), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "text/plain"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        EmptyCursorProvider.getEmptyCursor()

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
