package com.garralia.icons

import android.util.Xml
import org.xmlpull.v1.XmlPullParser

/**
 * The remote config: the XML text that the config service stored, e.g.
 * `<config><delay>2d</delay><refresh>12h</refresh><adStyle>2</adStyle><fanPlacementId>1_2</fanPlacementId></config>`.
 * Empty or unreadable text, and each missing or unreadable value, give the defaults.
 */
class RemoteConfig(@JvmField val config: String) {

    constructor() : this("")

    class AdConfig(val adStyle: Int, val fanPlacementId: String)

    private val values = parse(config)

    /** How long after install no ad is loaded. */
    val delayMs: Long = duration("delay", DEFAULT_DELAY_MS)

    /** How long until the config is fetched again. */
    val refreshMs: Long = duration("refresh", DEFAULT_REFRESH_MS)

    /** Ad style 1 is the rich ad holder and 2 the basic one; an empty placement id loads no ad. */
    val adConfig = AdConfig(
        values["adStyle"]?.toIntOrNull()?.takeIf { it == 1 || it == 2 } ?: 1,
        values["fanPlacementId"].orEmpty())

    private fun duration(name: String, default: Long): Long =
        values[name]?.let { runCatching { parseDurationMillis(it) }.getOrNull() }?.takeIf { it >= 0 } ?: default

    companion object {
        private const val DEFAULT_DELAY_MS = 2 * 24 * 3600 * 1000L
        private const val DEFAULT_REFRESH_MS = 24 * 3600 * 1000L

        /** The text of each element below the root, by element name. */
        private fun parse(text: String): Map<String, String> {
            val values = HashMap<String, String>()
            if (text.isBlank()) return values
            try {
                val parser = Xml.newPullParser()
                parser.setInput(text.reader())
                var name: String? = null
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> name = if (parser.depth == 2) parser.name else null
                        XmlPullParser.TEXT -> name?.let { values[it] = parser.text.trim() }
                        XmlPullParser.END_TAG -> name = null
                    }
                }
            } catch (e: Exception) {
                return HashMap()
            }
            return values
        }
    }
}
