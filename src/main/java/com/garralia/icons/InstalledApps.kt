package com.garralia.icons

import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/** One installed app in Boost choices: checked unless it was saved as not to be boosted. */
class BoostChoice(val key: String, val label: CharSequence, val icon: Drawable?) {
    val isChecked: Boolean get() = Prefs.boostOptions.none { it.key == key && !it.on }
}

object InstalledApps {
    /** The app list being loaded or loaded last; null until refreshAppList is first called. */
    @Volatile
    var pendingAppList: Future<List<BoostChoice>>? = null
        private set

    /** Loads the installed apps in the background, unless a load exists and [force] is false. */
    fun refreshAppList(force: Boolean) {
        if (!force && pendingAppList != null) return
        val task = FutureTask { load() }
        pendingAppList = task
        Scheduler.runInBackground("InstalledApps", { task.run() }, 0)
    }

    private fun load(): List<BoostChoice> {
        val pm = AppHolder.getApp().packageManager
        return PackageSource.getInstalledPackages()
            .filter { PackageFilter.accept(listOf(it.packageName)) }
            .map { BoostChoice(it.packageName, it.info.loadLabel(pm), it.info.loadIcon(pm)) }
            .sortedBy { it.label.toString() }
    }
}

/** Boost choices: a row with a checkbox per installed app. */
class BoostChoicesAdapter : RecyclerView.Adapter<BoostChoiceHolder>() {
    var items: List<BoostChoice> = emptyList()

    fun reload() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BoostChoiceHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.activity_cleanchoices_list_row, parent, false))

    override fun onBindViewHolder(holder: BoostChoiceHolder, position: Int) {
        val choice = items[position]
        holder.iconView.setImageDrawable(choice.icon)
        holder.optionText.text = choice.label
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = choice.isChecked
        holder.checkBox.setOnCheckedChangeListener(BoostChoiceHolder.OptionCheckListener(holder, choice))
        BoostChoiceHolder.refresh(holder)
    }
}
