/*
 * Read-only view shared by real and fake app entries: label, memory in bytes, icon and icon color.
 */
package com.garralia.icons;

import android.graphics.drawable.Drawable;

public interface ProcessMemoryItem {
    CharSequence getLabel();

    long getMemoryBytes();

    Drawable getIcon();

    int getIconColor();
}
