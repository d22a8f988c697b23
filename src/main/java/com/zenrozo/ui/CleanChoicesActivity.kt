/*
 * Shows the cleanup choices in three sections (cache, files and privacy), then fills in each
 * choice's size once storage usage has loaded. onCreate builds each section's rows by filtering
 * StorageCleaner categories with one of the three predicate objects. Each section is then added as
 * a header followed by its rows, and all rows are kept in optionsUis. A GlobalLauncher job
 * resolves the usage report, then switches to the main dispatcher to write sizes into the matching
 * rows. optionsUis is assigned before that job starts, because the job reads it.
 */
package com.zenrozo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garralia.icons.BaseActivity
import com.garralia.icons.CleanChoiceRow
import com.garralia.icons.CleanInfo
import com.garralia.icons.DimensHelper
import com.garralia.icons.InfoDialogFactory
import com.garralia.icons.MainHandlerHolder
import com.garralia.icons.CleanCategory
import com.garralia.icons.GlobalLauncher
import com.garralia.icons.ImageTinter
import com.garralia.icons.R
import com.garralia.icons.StorageCleaner
import com.garralia.icons.UsageLoader
import com.garralia.icons.UsageType
import com.garralia.icons.contentView
import com.garralia.icons.resolveItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CleanChoicesActivity : BaseActivity() {

    /**
     * Holds the rows of all sections in display order; the usage callback finds a row here by
     * option key.
     */
    lateinit var optionsUis: List<CleanChoiceRow>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleanchoices)
        findViewById<View>(R.id.closeButton).setOnClickListener {
            // Finish is posted through MainHandlerHolder rather than called inside the click
            // handler; the finish override below adds the exit animation.
            MainHandlerHolder.postDelayed(1.0) { finish() }
        }
        val container = findViewById<ViewGroup>(R.id.list)

        // Build one row per option of each category.
        val cacheOptions  = buildOptionUis(container, CachesPredicate)
        val fileOptions   = buildOptionUis(container, FilesPredicate)
        val privacyOptions = buildOptionUis(container, PrivacyPredicate)
        // Section header followed by its rows.
        addSection(container, R.string.cleanSectionCache, cacheOptions, R.string.cleanChoicesInfoCaches)
        addSection(container, R.string.cleanSectionFiles, fileOptions, R.string.cleanChoicesInfoFiles)
        addSection(container, R.string.cleanSectionPrivacy, privacyOptions, R.string.cleanChoicesInfoPrivacy)
        // Rows are joined in section order: cache, then files, then privacy. A category that
        // matches none of the three predicates gets no row.
        optionsUis = cacheOptions + fileOptions + privacyOptions

        // Load the storage usage in the background, then show each option's size in its row on the UI thread.
        GlobalLauncher.launch {
            val report = resolveItems(UsageLoader.reportLoader())
            launch(Dispatchers.Main) {
                // Only Storage items are used, and each is cast to CleanInfo, so a Storage item of
                // any other type throws ClassCastException here.
                val items = report.itemsOf(UsageType.Storage)
                items.forEach {
                    val cleanInfo = it as CleanInfo
                    val option = cleanInfo.option
                    // Takes the first row with the same option key. An item with no matching row
                    // is skipped by the ?. calls, and with duplicate keys only the first row is
                    // updated.
                    val row = optionsUis.firstOrNull { it.option.key == option.key }
                    row?.sizeView?.text = DimensHelper.getFormattedString(
                        R.string.mb,
                        ImageTinter.formatMegabytes(cleanInfo.size, 1, true)
                    )
                }
            }
        }
    }

    /**
     * Build one [CleanChoiceRow] for each option accepted by [groupPredicate].
     */
    private fun buildOptionUis(
        container: ViewGroup,
        groupPredicate: (CleanCategory) -> Boolean
    ): List<CleanChoiceRow> {
        // Each call creates a new StorageCleaner. filter keeps list order, so rows appear in the
        // order categories returns them. Rows are built with the container but are attached later
        // by addSection.
        val categories = StorageCleaner().categories
        return categories
            .filter(groupPredicate)
            .map { CleanChoiceRow(container, it, this) }
    }

    /** Add a section: header with title and info button, then its rows. */
    private fun addSection(container: ViewGroup, titleResId: Int, rows: List<CleanChoiceRow>, infoResId: Int      ) {
        // attachToRoot is false, so the header gets the container's layout params but is added
        // explicitly below, ahead of its rows.
        val header = LayoutInflater.from(container.context).inflate(R.layout.activity_settings_section, container, false)
        header.findViewById<TextView>(R.id.title).text = DimensHelper.getString(titleResId)
        header.findViewById<View>(R.id.infoButton).setOnClickListener {
            MainHandlerHolder.postDelayed(1.0) {
                // The dialog uses the activity's contentView and the info string passed in for
                // this section.
                InfoDialogFactory.createInfoDialog(contentView, infoResId).show()
            }
        }
        container.addView(header)
        for (row in rows) {
            container.addView(row.rowView)
        }
    }

    /**
     * Enter animation 0 means the activity returning to the front does not animate, while this one
     * slides out to the right.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_to_right_and_fade)
    }
}
