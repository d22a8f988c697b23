package com.garralia.icons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class Parser extends BaseLambda implements UnaryFunction {

   public static final Parser instance = new Parser();

   Parser() {
      super(1);
   }

   // Parses a "key=on" pair; null when it does not have exactly two parts.
   @Override
   public final Object invoke(Object value) {
      CharSequence it = (CharSequence)(String)value;
      ItemSequence ranges = StringUtils.delimitedRanges(it, new String[]{"="});
      Iterable iterable = (Iterable) new SequenceAdapters.AsIterable(ranges);
      Collection parts = (Collection) new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
      for (IndexRange range : (Iterable<IndexRange>) iterable) {
         parts.add(StringHelpers.substring(it, range));
      }
      List list = (List) parts;
      ActionOption option;
      // "a=b=c" or a bare "a" yields a part count other than two, so the entry becomes null.
      if (list.size() == 2) {
         // parseBoolean is true only for "true" in any case, so "a=yes" reads as off.
         option = new ActionOption((String)list.get(0), Boolean.parseBoolean((String)list.get(1)));
      } else {
         option = null;
      }

      return option;
   }
}
