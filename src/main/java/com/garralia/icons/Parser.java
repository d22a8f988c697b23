/*
 * Kotlin one-argument function that turns one "key=value" piece into an ActionOption, or null when
 * the piece is malformed. OptionListCodec.split maps it over the comma pieces.
 */
package com.garralia.icons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

final class Parser extends Lambda implements Function1 {

   public static final Parser instance = new Parser();

   Parser() {
      super(1);
   }

   // Parses a "key=on" pair; null when it does not have exactly two parts.
   @Override
   public final Object invoke(Object value) {
      CharSequence it = (CharSequence)(String)value;
      // The piece is split at every "=", so "a=b=c" gives three parts, and so do extra "=" signs;
      // an empty piece gives one part. Only exactly two parts are accepted.
      Sequence ranges = StringsKt.splitToSequence(it, new String[]{"="}, false, 0);
      Iterable iterable = SequencesKt.asIterable(ranges);
      Collection parts = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (String range : (Iterable<String>) iterable) {
         parts.add(range);
      }
      List list = (List) parts;
      ActionOption option;
      if (list.size() == 2) {
         // parseBoolean returns true only for "true", ignoring case; "yes", "1" or an empty value
         // give false.
         option = new ActionOption((String)list.get(0), Boolean.parseBoolean((String)list.get(1)));
      } else {
         option = null;
      }

      return option;
   }
}
