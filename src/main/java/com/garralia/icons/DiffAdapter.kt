package com.garralia.icons

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import java.io.File
import java.nio.charset.Charset

/** Lists a [Diffs]: each line of the combined list after its indicator. */
class DiffAdapter(private val diffs: Diffs) : RecyclerView.Adapter<IndicatorViewHolder>() {

    override fun getItemCount() = diffs.combinedList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IndicatorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.diff_row, parent, false))

    override fun onBindViewHolder(holder: IndicatorViewHolder, position: Int) {
        holder.indicatorText.text = diffs.diffIndicators[position]
        holder.lineView.text = diffs.combinedList[position]
    }
}

object FileUtils {
    @JvmStatic
    fun readLines(file: File, charset: String): List<String> = file.readLines(Charset.forName(charset))
}

object ListMerger {
    /**
     * The union of two listings sorted alike, in their order: a line in both comes once, a line in
     * one comes where it stands. [a, b, c] and [b, c, d] give [a, b, c, d].
     */
    @JvmStatic
    fun <T> combine(first: Iterable<T>, second: Iterable<T>): List<T> {
        val a = first.toList()
        val b = second.toList()
        val result = ArrayList<T>(a.size + b.size)
        var i = 0
        var j = 0
        while (i < a.size || j < b.size) {
            when {
                i < a.size && j < b.size && a[i] == b[j] -> {
                    result.add(a[i++])
                    j++
                }
                i < a.size && (j == b.size || a[i] !in b.subList(j, b.size)) -> result.add(a[i++])
                else -> result.add(b[j++])
            }
        }
        return result
    }
}
