package com.garralia.icons

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import okhttp3.Headers

/**
 * Fetches the remote config, stores it as Prefs.setup2 when the server sends one, and schedules its
 * next run, also after a failure.
 */
class ConfigService : SafeIntentService("ConfigService") {

    override fun handleIntent(intent: Intent) {
        try {
            val xml = ProvidersFetcher(this).fetchProviders(BuildInfo.isTesting())
            if (xml != null) {
                Prefs.setup2 = RemoteConfig(xml)
            }
        } finally {
            val next = Intent(this, ConfigService::class.java).putExtra(ConfigRefresher.EXTRA_SOURCE, "alarm")
            ServiceAlarmScheduler(this, getSystemService(Context.ALARM_SERVICE) as AlarmManager, next)
                .schedule(System.currentTimeMillis() + Prefs.setup2.refreshMs)
        }
    }
}

object ConfigRefresher {
    const val EXTRA_SOURCE = "source"

    /** Asks the config service to fetch the config now; [source] tells who asked. */
    @JvmStatic
    fun startSetupAction(source: String) {
        val app = AppHolder.getApp()
        app.startService(Intent(app, ConfigService::class.java).putExtra(EXTRA_SOURCE, source))
    }
}

object HeaderHelper {
    /** Adds the header unless [value] is null. */
    @JvmStatic
    fun addHeader(builder: Headers.Builder, name: String, value: String?): Headers.Builder =
        if (value == null) builder else builder.add(name, value)
}

/**
 * Stands in for the advertising id lookup, which needs Google Play services: there is no
 * advertising id here, so no X-AAID header is sent.
 */
object AdIdHelper {
    class AdInfo(val id: String?)

    @JvmStatic
    fun getAdInfo(context: Context): AdInfo? = null
}
