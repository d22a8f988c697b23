package com.garralia.icons;

final class Formatter extends BaseLambda implements UnaryFunction {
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
