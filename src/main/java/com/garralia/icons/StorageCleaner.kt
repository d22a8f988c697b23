/*
 * Builds the cleanable items from files found on external storage plus call-log, clipboard and,
 * below API 23, browser-history entries. On the first request for either item list, the storage
 * root is scanned, files are matched to categories by path tests, the privacy items are appended,
 * and the whole set is ordered by the name-key mapper. Both lists are computed once and then
 * reused. Cleaning is queued on a private background thread, so addItem returns before the work is
 * done.
 */
package com.garralia.icons

import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread

import java.io.File

class StorageCleaner : CleanSource {

    /**
     * The thread is started before its looper is read, since a Handler needs a prepared looper;
     * posted clean jobs then run one at a time, in posting order, on this thread.
     */
    private val handler: Handler = HandlerThread("StorageMgr").also { it.start() }.let { Handler(it.looper) }
    /**
     * Starts empty and is replaced by the unsorted selection result on the first lazy build;
     * addItem removes from this list.
     */
    private var items: MutableList<CleanInfo> = emptyList<CleanInfo>().toMutableList()
    private val cacheCategory = CleanCategory("cache", R.drawable.ic_clean_cache, R.string.cleanCategoryCache.text, null, CleanGroup.Caches, false)
    private val mapsCacheCategory = CleanCategory("googleMapsCache", R.drawable.ic_clean_map, R.string.cleanCategoryGoogleMapsCache.text, null, CleanGroup.Caches, false)
    private val thumbCacheCategory = CleanCategory("thumb-cache", R.drawable.ic_clean_thumb, R.string.cleanCategoryThumbnailCache.text, null, CleanGroup.Caches, false)
    private val adCacheCategory = CleanCategory("whatsapp-ad-cache", R.drawable.ic_clean_ads, R.string.cleanCategoryAdCache.text, null, CleanGroup.Caches, false)
    private val downloadsCategory = CleanCategory("downloads", R.drawable.ic_clean_download, R.string.cleanCategoryDownloadedFiles.text, null, CleanGroup.Files, false)
    private val downloadedPhotosCategory = CleanCategory("downloadedPhotos", R.drawable.ic_clean_dup_img, R.string.cleanCategoryDownloadedPhotos.text, null, CleanGroup.Files, false)
    private val apksCategory = CleanCategory("apks", R.drawable.ic_clean_apk, R.string.cleanCategoryApks.text, null, CleanGroup.Files, false)
    private val callLogCategory = CleanCategory("call-log", R.drawable.ic_clean_call_log, R.string.cleanCallLog.text, null, CleanGroup.Privacy, false)
    private val clipboardCategory = CleanCategory("clipboard", R.drawable.ic_clean_clipboard, R.string.cleanClipboard.text, null, CleanGroup.Privacy, false)
    /**
     * Only created below Android M (API 23); otherwise it is null, and both listOfNotNull in
     * categories and the null check in the item build leave it out.
     */
    private val browserHistoryCategory = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        CleanCategory("browser-history", R.drawable.ic_clean_browser, R.string.cleanBrowserHistory.text, R.string.cleanBrowserHistorySummary.text, CleanGroup.Privacy, false)
    else null

    companion object {
        @JvmStatic
        fun getCleanDirs(): List<File> {
            // With storage not mounted no files are scanned, yet the call-log, clipboard and any
            // browser-history items are still built.
            if (!StorageUtil.isMounted()) return emptyList()
            val scanner = StorageScanner()
            val root = Environment.getExternalStorageDirectory()
            val result = ArrayList<File>()
            // The result list is returned right after this call, so it holds whatever the scan
            // task has added by then.
            Scheduler.run(StorageScanner.ScanTask(scanner, root, result))
            return result
        }
    }

    private fun collectCleanItems(files: List<File>): MutableList<CleanInfo> {
        // Prefix for the thumbnail and Download tests; with root /storage/emulated/0, the file
        // /storage/emulated/0/Download/a.JPG passes the photo test because the extension check
        // ignores case.
        val path = StorageUtil.getRoot().absolutePath
        val selector = FileSelector(files.toList())
        // Every maps-cache and ad-cache path also passes the generic "/cache/" test, and every downloaded photo
        // also passes the downloads test, so the narrower selection is listed before the broader
        // one.
        return arrayOf(
                selector.select(mapsCacheCategory, { f -> f.path.contains("/com.google.android.apps.maps/cache/") }),
                selector.select(adCacheCategory, { f -> f.path.contains("/cache/.fcaches/") }),
                selector.select(cacheCategory, { f -> f.path.contains("/cache/") }),
                selector.select(thumbCacheCategory, { f -> f.path.startsWith("$path/DCIM/.thumbnails") }),
                selector.select(apksCategory, { f -> f.path.endsWith(".apk") }),
                selector.select(downloadedPhotosCategory, { f -> f.path.startsWith("$path/Download/") && (f.path.endsWith(".jpg", true) || f.path.endsWith(".jpeg", true)) }),
                selector.select(downloadsCategory, { f -> f.path.startsWith("$path/Download/") })
        ).toMutableList()
    }

    val categories: List<CleanCategory> = listOfNotNull(cacheCategory, mapsCacheCategory, thumbCacheCategory, adCacheCategory, downloadedPhotosCategory, downloadsCategory, apksCategory, callLogCategory, clipboardCategory, browserHistoryCategory)

    /**
     * Built once, on first access, inside Scheduler.run; sortedWith returns a new list, so later
     * removals from items in addItem do not change it.
     */
    private val allUnderlyingEntries by lazy { Scheduler.run {
        items = collectCleanItems(getCleanDirs())
        items.add(CallLogCleanInfo(callLogCategory))
        items.add(ClipboardCleanInfo(clipboardCategory))
        if (browserHistoryCategory != null) items.add(BrowserHistoryCleanInfo(browserHistoryCategory))
        items.sortedWith(compareBy(ItemResolver.getNameKeyMapper()))
    }}
    /**
     * Also fixed after first use, so visibility or checkbox changes made later are not reflected
     * in the SELECTED list.
     */
    private val underlyingEntries by lazy { allUnderlyingEntries.filter { it.isVisible() }.filter { it.option.isChecked } }

    /**
     * SELECTED returns the visible, enabled items and ALL returns all items; any other id throws.
     */
    override fun getItems(id: Int) = when (id) { SourceKind.SELECTED -> underlyingEntries; SourceKind.ALL -> allUnderlyingEntries; else-> throw NoWhenBranchMatchedException() }

    /**
     * The item must be a CleanInfo; the cast runs inside the posted job, so a wrong type fails on
     * the handler thread, not in this call.
     */
    override fun addItem(item: ProcessMemoryItem) {
        items.remove(item)
        handler.post { (item as CleanInfo).clean() }
    }
}
