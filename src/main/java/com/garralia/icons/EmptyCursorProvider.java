/*
 * Hands out one shared EmptyCursor, created when the class loads, so every caller gets the same
 * instance.
 */
package com.garralia.icons;

import android.database.Cursor;

public final class EmptyCursorProvider {
    private static final Cursor emptyCursor = new EmptyCursor();

    public static final Cursor getEmptyCursor() {
        return emptyCursor;
    }
}
