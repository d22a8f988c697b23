/*
 * Immutable result of BaselineFiles.diff: the merged entry list and a matching list of "", "<" or
 * ">" markers, one per entry at the same index. Equality and hashing compare both lists by
 * content.
 */
package com.garralia.icons;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Diffs {
	public final List<String> combinedList;
	public final List<String> diffIndicators;

	public Diffs(List<String> first, List<String> diffIndicators) {
		this.combinedList = first;
		this.diffIndicators = diffIndicators;
	}

	@Override
	public boolean equals(Object other) {
		if(this != other) {
			if(!(other instanceof Diffs)) {
				return false;
			}

			Diffs that = (Diffs)other;
			if(!Intrinsics.areEqual(this.combinedList, that.combinedList) || !Intrinsics.areEqual(this.diffIndicators, that.diffIndicators)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String toString() {
		return "Diffs(combinedList=" + this.combinedList + ", diffIndicators=" + this.diffIndicators + ")";
	}

	@Override
	public int hashCode() {
		// This uses the same scheme as ActionOption: the first list's hash times 31, plus the
		// second list's hash, with null lists counting as 0.
		List list = this.combinedList;
		int indicatorsHash = 0;
		int result = (list != null?list.hashCode():0) * 31;
		list = this.diffIndicators;
		if(list != null) {
			indicatorsHash = list.hashCode();
		}

		return result + indicatorsHash;
	}
}
