/*
 * Looks up the views of a native ad layout once, so the kill screen can fill them in, and loads
 * remote images into them through Picasso; mediaView is nullable because a layout may lack it.
 */
package com.garralia.icons

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.ads.MediaView
import com.squareup.picasso.Picasso

class NativeAdHolder(val container: ViewGroup) {

    val icon = container.findViewById<View>(R.id.icon) as ImageView
    val displayName = container.findViewById<View>(R.id.displayName) as TextView
    val lastMessageText = container.findViewById<View>(R.id.lastMessageText) as TextView

    val adChoicesIcon = container.findViewById<View>(R.id.adChoicesIcon) as ImageView

    val mediaView: MediaView? = (container.findViewById<View>(R.id.media) as? MediaView)

    val callToAction = container.findViewById<View>(R.id.callToAction) as TextView

    /**
     * A null path goes to Picasso as a null Uri, a blank path throws IllegalArgumentException, and
     * each image is resized to the target view's layout size.
     */
    fun loadImage(path: String?, view: ImageView) {
        val loader = Picasso.with(container.context)
        val request = if (path == null) {
            loader.load(null as Uri?)
        } else {
            if (path.trim().isEmpty()) {
                throw IllegalArgumentException("Path must not be empty.")
            }
            loader.load(Uri.parse(path))
        }
        request.resize(view.layoutWidth, view.layoutHeight).into(view, null)
    }

}
