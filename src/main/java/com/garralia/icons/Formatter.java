/*
 * Kotlin one-argument function that renders an ActionOption as key, "=", then the flag, so key "a"
 * switched on becomes "a=true". OptionListCodec.join applies it to each element.
 */
package com.garralia.icons;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class Formatter extends Lambda implements Function1 {
   public static final Formatter instance = new Formatter();

   Formatter() {
      super(1);
   }

   @Override
   public final Object invoke(Object value) {
      ActionOption it = (ActionOption)value;
      return it.key + "=" + it.on;
   }
}
