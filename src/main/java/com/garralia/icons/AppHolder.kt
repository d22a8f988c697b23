package com.garralia.icons

import android.app.Application

/**
 * Holds the running Application for code that has no context of its own. [IconsApplication] fills
 * it when the process starts.
 */
object AppHolder {
    private lateinit var application: Application

    @JvmStatic
    fun getApp(): Application = application

    fun init(app: Application) {
        application = app
    }
}

/** The Application named in the manifest. */
class IconsApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHolder.init(this)
    }
}
