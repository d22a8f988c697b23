/*
 * Reads the /proc/<pid>/status text through ProcessBase, carries it across a Parcel, and extracts
 * the process uid from the text.
 */
package com.garralia.icons;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class ProcessStatus extends ProcessBase {

    public static final Parcelable.Creator<ProcessStatus> CREATOR = new Parcelable.Creator<ProcessStatus>() {
        @Override
        public ProcessStatus createFromParcel(Parcel parcel) {
            return new ProcessStatus(parcel, (byte) 0);
        }

        @Override
        public ProcessStatus[] newArray(int size) {
            return new ProcessStatus[size];
        }
    };

    private ProcessStatus(String entry) throws IOException {
        super(entry);
    }

    public static ProcessStatus forPid(int pid) throws IOException {
        return new ProcessStatus(String.format("/proc/%d/status", new Object[]{Integer.valueOf(pid)}));
    }

    private ProcessStatus(Parcel parcel) {
        super(parcel);
    }

    ProcessStatus(Parcel parcel, byte marker) {
        this(parcel);
    }

    // First value of the first "Uid:" line; -1 if it is missing or unparsable.
    public final int getUid() {
        int uid = -1;
        try {
            String uidStr = null;
            // Example: the line "Uid:\t1000\t1000\t1000\t1000" gives 1000, the first of its
            // values, which is the real uid.
            for (String line : this.content.split("\n")) {
                if (line.startsWith("Uid" + ":")) {
                    uidStr = line.split("Uid" + ":")[1].trim();
                    break;
                }
            }
            // If no Uid line exists, uidStr stays null, the split throws and the catch returns -1;
            // a value that is not a number ends the same way.
            return Integer.parseInt(uidStr.split("\\s+")[0]);
        } catch (Exception ignored) {

        }
        return uid;
    }
}
