/*
 * Integer constants for two modes. getValues returns a fresh copy of the array each time, so
 * callers cannot change the shared array.
 */
package com.garralia.icons;

public final class Modes {
   public static final int FIRST = 1;
   public static final int SECOND = 2;
   private static final int[] VALUES = new int[]{FIRST, SECOND,};

   public static int[] getValues() {
      return (int[])VALUES.clone();
   }

   protected Modes() {
   }
}
