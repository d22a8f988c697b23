/*
 * Shows a frameless dialog that lists the apps able to share a plain-text blurb containing the
 * docs URL, with one row per app holding its icon and label. createContentView builds the
 * ACTION_SEND intent, and queryTargets resolves it into ShareTarget entries pinned to each passing
 * package. The list is then sorted by ShareTarget's natural ordering and inflated row by row.
 * Tapping a row launches that app's intent after a delay and dismisses the dialog.
 * onActivityCreated fills in the title, which CommonDialogFragment's views hold.
 */
package com.garralia.icons

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class ShareDialogFragment : CommonDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads the style when it builds its dialog, so setStyle has to run here in
        // onCreate, before that happens.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_ShareDialog)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.tell_your_friends, container, false)
        val track = view.findViewById(R.id.list) as LinearLayout

        // The predicate drops any package whose name contains one of these substrings, and the
        // match is case-sensitive, so "com.android.mms.service" is dropped too. The sorted() call
        // needs ShareTarget to be Comparable.
        queryTargets(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, requireContext().getString(R.string.tellYourFriends_blurb, UrlConfig.getDocsUrl())).setType("text/plain"), { !(it.contains("bluetooth") || it.contains("print") || it.contains("blueftp") || it.contains("handcent") || it.contains("QKSMS") || it.contains("gosms") || it.contains("com.android.mms") || it.contains("chompsms")) })
                .sorted().forEach { target ->
            val row = LayoutInflater.from(track.context).inflate(R.layout.tell_your_friends_row, track, false)
            row.background = DimensHelper.getDrawable(row.context.rippleBackgroundResId, row.context)
            // The activity is started before dismiss, inside the delayed block, and
            // requireActivity throws if the fragment has been detached by the time the block runs.
            row.setOnClickListener { MainHandlerHolder.postDelayed(0.7, { requireActivity().startActivity(target.intent); dismiss() }) }
            val icon = row.findViewById(R.id.appIcon) as ImageView
            icon.setImageDrawable(target.icon)
            val title = row.findViewById(R.id.appName) as TextView
            title.text = target.label
            title.maxLines = 1
            title.ellipsize = TextUtils.TruncateAt.END
            track.addView(row)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        titleView.text = DimensHelper.getString(R.string.tellYourFriends)
        titleHolder.setVisible(true)
    }

    // Lists the distinct apps that can handle the intent and whose package passes the predicate
    private fun queryTargets(intent: Intent, predicate: (String) -> Boolean): List<ShareTarget> {
        val list = ArrayList<ShareTarget>()
        val packageManager = requireContext().packageManager
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        for (info in packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            val packageName = info.activityInfo.packageName
            if (predicate(packageName)) {
                val target = ShareTarget(info.activityInfo.applicationInfo.loadLabel(packageManager).toString(),
                        info.loadIcon(packageManager), Intent(intent).setPackage(packageName))
                // Duplicates are found through ShareTarget's equals, and the linear contains makes
                // the whole scan quadratic in the number of resolved activities.
                if (!list.contains(target)) {
                    list.add(target)
                }
            }
        }
        return list
    }
}
