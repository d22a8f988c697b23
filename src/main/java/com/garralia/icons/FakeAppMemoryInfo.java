/*
 * Immutable ProcessMemoryItem that is built from a label and a byte count and always carries the
 * default process icon and icon color 0. Unlike AppMemoryInfo, its equals and hashCode cover all
 * four fields, so entries differing only in byte count are distinct.
 */
package com.garralia.icons;

import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public final class FakeAppMemoryInfo implements ProcessMemoryItem {
    private final CharSequence label;
    private final long memoryBytes;
    private final Drawable icon;
    private final int iconColor;

    @Override
    public final CharSequence getLabel() {
        return label;
    }

    @Override
    public final long getMemoryBytes() {
        return memoryBytes;
    }

    @Override
    public final Drawable getIcon() {
        return icon;
    }

    @Override
    public final int getIconColor() {
        return iconColor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof FakeAppMemoryInfo)) {
                return false;
            }

            FakeAppMemoryInfo other = (FakeAppMemoryInfo) o;
            if (!Intrinsics.areEqual(label, other.label) || memoryBytes != other.memoryBytes
                || !Intrinsics.areEqual(icon, other.icon) || iconColor != other.iconColor) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final String toString() {
        return "FakeAppMemoryInfo(name=" + label + ", usedBytes=" + memoryBytes + ", icon=" + icon + ", iconColor=" + iconColor + ")";
    }

    @Override
    public final int hashCode() {
        CharSequence name = label;
        int result = name != null ? name.hashCode() : 0;
        result *= 31;
        long bytes = memoryBytes;
        // The long is folded to an int by XORing its high and low 32 bits, as Long.hashCode does;
        // e.g. 0x1_0000_0001 folds to 1 ^ 1 = 0.
        result = (result + (int)(bytes ^ bytes >>> 32)) * 31;
        Drawable drawable = icon;
        return (result + (drawable != null ? drawable.hashCode() : 0)) * 31 + iconColor;
    }

    public FakeAppMemoryInfo(CharSequence label, long memoryBytes) {
        // The only public constructor, so every instance gets the default process icon from
        // resources.
        this(label, memoryBytes, DimensHelper.getDrawable(R.drawable.ic_default_process_icon));
    }

    private FakeAppMemoryInfo(CharSequence label, long memoryBytes, Drawable icon) {
        this.label = label;
        this.memoryBytes = memoryBytes;
        this.icon = icon;
        this.iconColor = 0;
    }
}
