package com.garralia.icons

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

/** The support FragmentActivity that every screen runs in. */
open class HostActivity : FragmentActivity() {

    fun hostFragmentManager(): FragmentManager = supportFragmentManager

    /** Opens [cls] sliding in with [enterAnim] over this screen, which stays where it is. */
    fun openSlidePushedActivity(cls: Class<*>, enterAnim: Int) {
        startActivity(Intent(this, cls))
        overridePendingTransition(enterAnim, 0)
    }
}

/** The base of all six screens. */
open class BaseActivity : HostActivity()

/** The tag a dialog fragment is shown under: its class name. */
fun dialogTag(fragment: Fragment): String = fragment.getSimpleClassName()
