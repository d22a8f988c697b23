/*
 * A Cursor with no rows and no columns: every move fails, every getter returns a fixed default,
 * and observer, extras and lifecycle calls do nothing. A caller's usual moveToFirst or moveToNext
 * loop ends at once without running its body, so this can stand in wherever a query result is
 * expected.
 */
package com.garralia.icons;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

public final class EmptyCursor implements Cursor {
    public int getCount() {
        return 0;
    }

    public int getPosition() {
        // -1 is the before-first position, and since no move ever succeeds it never changes.
        return -1;
    }

    public boolean move(int i) {
        return false;
    }

    public String getColumnName(int i) {
        return null;
    }

    public String[] getColumnNames() {
        // A new zero-length array on each call rather than null, so callers can loop over the
        // names safely.
        return new String[0];
    }

    public int getColumnCount() {
        return 0;
    }

    public byte[] getBlob(int i) {
        // An empty array rather than null, unlike getString and getColumnName.
        return new byte[0];
    }

    public short getShort(int i) {
        return 0;
    }

    public String getString(int i) {
        return null;
    }

    public void copyStringToBuffer(int i, CharArrayBuffer charArrayBuffer) {
    }

    public int getType(int i) {
        // 0 is the value of Cursor.FIELD_TYPE_NULL.
        return 0;
    }

    public boolean isNull(int i) {
        return false;
    }

    public void deactivate() {
    }

    public boolean requery() {
        return false;
    }

    public void close() {
    }

    public boolean isClosed() {
        // Reports closed from the start, and close itself changes nothing.
        return true;
    }

    public void registerContentObserver(ContentObserver contentObserver) {
    }

    public void unregisterContentObserver(ContentObserver contentObserver) {
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }

    public void setNotificationUri(ContentResolver contentResolver, Uri uri) {
    }

    public Uri getNotificationUri() {
        return null;
    }

    public boolean getWantsAllOnMoveCalls() {
        return false;
    }

    public void setExtras(Bundle bundle) {
    }

    public Bundle getExtras() {
        return null;
    }

    public Bundle respond(Bundle bundle) {
        return null;
    }

    public int getColumnIndex(String str) {
        // Gives column 0 for any name, known or not, so getColumnIndexOrThrow below never throws.
        return 0;
    }

    public boolean isFirst() {
        return false;
    }

    public int getInt(int i) {
        return 0;
    }

    public boolean isLast() {
        return false;
    }

    public long getLong(int i) {
        return 0;
    }

    public boolean isAfterLast() {
        // True together with isBeforeFirst, the state of a cursor over zero rows.
        return true;
    }

    public double getDouble(int i) {
        return 0.0d;
    }

    public float getFloat(int i) {
        return 0.0f;
    }

    public int getColumnIndexOrThrow(String str) {
        return 0;
    }

    public boolean moveToNext() {
        return false;
    }

    public boolean moveToPrevious() {
        return false;
    }

    public boolean moveToLast() {
        return false;
    }

    public boolean isBeforeFirst() {
        return true;
    }

    public boolean moveToFirst() {
        return false;
    }

    public boolean moveToPosition(int i) {
        return false;
    }
}
