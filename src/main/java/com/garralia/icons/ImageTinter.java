/*
 * Formats byte counts as megabyte or gigabyte strings, always using a dot as the decimal
 * separator. It also applies a color filter to an ImageView that can recolor the image and then
 * adjust its saturation.
 */
package com.garralia.icons;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class ImageTinter {

    private static ColorMatrix saturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static String formatDecimal(double value, int digits) {
        // Locale.US keeps the dot as the decimal separator whatever the device locale is; digits
        // sets the number of fraction digits, so (1.5, 1) gives "1.5".
        return String.format(Locale.US, "%." + digits + "f", new Object[]{value});
    }

    public static final String formatMegabytes(long value, int digits, boolean cutOneZero) {
        // 1048576 is 1024 * 1024. Example: 2097152 bytes with one digit gives "2.0", and
        // cutOneZero turns that into "2". Only an exact ".0" ending is removed, so with two digits
        // "2.00" stays as it is.
        String formatted = formatDecimal(value / 1048576d, digits);
        if (cutOneZero) {
            return StringUtilsKt.removeSuffix(formatted, ".0");
        }
        return formatted;
    }

    /**
     * Both values are shown in units of 1073741824 bytes (1024 cubed) with one digit. The ".0" is
     * cut from the first value only when both values format to the same string: 1 GiB against 1
     * GiB gives "1", but 1 GiB against 2 GiB gives "1.0".
     */
    public static final String formatGigabytesRange(long bytes, long otherBytes) {
        String formatted = formatDecimal((double) bytes / 1073741824.0d, 1);
        if (Intrinsics.areEqual(formatted, formatDecimal((double) otherBytes / 1073741824.0d, 1))) {
            return StringUtilsKt.removeSuffix(formatted, ".0");
        } else {
            return formatted;
        }

    }

    // Fully transparent color: only the saturation is applied; otherwise the color replaces RGB first.
    public static final void tint(ImageView view, int color, float saturation) {
        ColorFilter filter;
        if (Color.alpha(color) == 0) {
            ColorMatrix colorMatrix = saturationMatrix(saturation);
            filter = new ColorMatrixColorFilter(colorMatrix);
        } else {
            // The RGB rows have zero coefficients and the color's component as offset, so every
            // pixel takes color's RGB; the alpha row keeps the source alpha.
            ColorMatrix recolorMatrix = new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) Color.red(color), 0.0f, 0.0f, 0.0f, 0.0f, (float) Color.green(color), 0.0f, 0.0f, 0.0f, 0.0f, (float) Color.blue(color), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
            // postConcat applies the saturation after the recolor; saturation 1 leaves the color
            // as it is and 0 turns it gray.
            recolorMatrix.postConcat(saturationMatrix(saturation));
            filter = new ColorMatrixColorFilter(recolorMatrix);
        }
        view.setColorFilter(filter);
    }
}
