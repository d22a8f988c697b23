/*
 * Converts between a list of ActionOption and the string form that ListPref stores. Formatter
 * renders each element, and Parser reads each piece back.
 */
package com.garralia.icons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class OptionListCodec {

   // Encodes options as "key=on" pairs separated by commas.
   public static final String join(List activateList) {
      // There is no prefix, no postfix and no limit (-1), so the "..." truncation marker never
      // appears. Options a on and b off become "a=true,b=false". A key holding "," or "=" does not
      // come back the same after split.
      return CollectionsKt.joinTo((Iterable)activateList, (Appendable)(new StringBuilder()), (CharSequence)",", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", (Function1) Formatter.instance).toString();
   }

   // Parses the comma separated "key=on" pairs, skipping malformed entries.
   public static final List split(String listOptions) {
      CharSequence sequence = (CharSequence) listOptions;
      // The sequence is lazy: each comma piece passes through Parser, the nulls from malformed
      // pieces are dropped, and the rest are collected into a list. Example: "a=true,,b" gives
      // only a=true.
      Sequence options = SequencesKt.map(StringsKt.splitToSequence(sequence, new String[]{","}, false, 0), (Function1) Parser.instance);
      return CollectionsKt.toList((List) SequencesKt.toCollection(SequencesKt.filterNotNull(options), (Collection) new ArrayList()));
   }
}
