/*
 * Reads the /proc/<pid>/stat text through ProcessBase and splits it into fields separated by
 * whitespace. It can be passed between components as a Parcelable, carrying both the base data and
 * the fields.
 */
package com.garralia.icons;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class ProcessStat extends ProcessBase {

    /**
     * CREATOR rebuilds instances through the package-private constructor; the byte argument only
     * selects that overload.
     */
    public static final Parcelable.Creator<ProcessStat> CREATOR = new Parcelable.Creator<ProcessStat>() {
        @Override
        public ProcessStat createFromParcel(Parcel parcel) {
            return new ProcessStat(parcel, (byte) 0);
        }

        @Override
        public ProcessStat[] newArray(int size) {
            return new ProcessStat[size];
        }
    };
    final String[] stats;

    private ProcessStat(String entry) throws IOException {
        super(entry);
        // \\s+ treats each run of whitespace as one separator; a command name that contains spaces
        // spans several fields.
        stats = this.content.split("\\s+");
    }

    public static ProcessStat forPid(int pid) throws IOException {
        return new ProcessStat(String.format("/proc/%d/stat", new Object[]{Integer.valueOf(pid)}));
    }

    private ProcessStat(Parcel parcel) {
        super(parcel);
        this.stats = parcel.createStringArray();
    }

    ProcessStat(Parcel parcel, byte marker) {
        this(parcel);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The fields are written after the base data, in the same order the Parcel constructor
        // reads them back.
        dest.writeStringArray(this.stats);
    }
}
