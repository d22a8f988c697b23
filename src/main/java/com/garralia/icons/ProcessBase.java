package com.garralia.icons;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The text of one /proc file, read when the object is made and carried through parcels.
 */
public abstract class ProcessBase implements Parcelable {
    final String content;

    ProcessBase(String path) throws IOException {
        content = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    ProcessBase(Parcel parcel) {
        content = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
