package com.garralia.icons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OptionListCodec {

   // Encodes options as "key=on" pairs separated by commas.
   public static final String join(List activateList) {
      // Example: [("a", true), ("b", false)] becomes "a=true,b=false"; keys containing "," or "="
      // do not read back unchanged.
      return CollectionUtils.joinTo((Iterable)activateList, (Appendable)(new StringBuilder()), (CharSequence)",", (CharSequence)"", (CharSequence)"", (UnaryFunction) Formatter.instance).toString();
   }

   // Parses the comma separated "key=on" pairs, skipping malformed entries.
   public static final List split(String listOptions) {
      CharSequence sequence = (CharSequence) listOptions;
      ItemSequence options = SequenceUtils.map(SequenceUtils.map(StringUtils.delimitedRanges(sequence, new String[]{","}), (UnaryFunction) new StringUtils.RangeSubstring(sequence)), (UnaryFunction) Parser.instance);
      // Parser returns null for malformed entries, and those nulls are filtered out here.
      UnaryFunction filter = (UnaryFunction) SequenceAdapters.NullFilter.instance;
      return CollectionUtils.optimizeReadOnlyList((List) SequenceUtils.toCollection((ItemSequence) new FilteredSequence(options, filter), (Collection) new ArrayList()));
   }
}
