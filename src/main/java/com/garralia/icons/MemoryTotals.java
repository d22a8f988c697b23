/*
 * Value pair of total and used memory in bytes, compared and hashed on both fields. The
 * no-argument constructor gives zero for both.
 */
package com.garralia.icons;

public final class MemoryTotals {
    public final long totalBytes;
    public final long usedBytes;

    public MemoryTotals() {
        this(0L, 0L);
    }

    public MemoryTotals(long totalBytes, long usedBytes) {
        this.totalBytes = totalBytes;
        this.usedBytes = usedBytes;
    }

    @Override
    public final String toString() {
        return "TotalInfo(totalBytes=" + totalBytes + ", usedBytes=" + usedBytes + ")";
    }

    @Override
    public final int hashCode() {
        long total = totalBytes;
        int result = (int)(total ^ total >>> 32);
        long used = usedBytes;
        // Each long is folded to 32 bits by XOR of its halves, then combined as total * 31 + used;
        // e.g. (0, 5) hashes to 5.
        return result * 31 + (int)(used ^ used >>> 32);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof MemoryTotals)) {
                return false;
            }

            final MemoryTotals other = (MemoryTotals) o;
            if (totalBytes != other.totalBytes || usedBytes != other.usedBytes) {
                return false;
            }
        }

        return true;
    }
}
