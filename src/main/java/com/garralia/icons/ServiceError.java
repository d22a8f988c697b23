/*
 * Error listener whose message is "error in service: " followed by the exception's toString.
 */
package com.garralia.icons;

final class ServiceError implements ErrorReporter.WebErrorListener {
   final Exception error;

   @Override
   public final String getMessage() {
      String prefix = "error in service: ";
      return prefix + this.error;
   }

   ServiceError(Exception error) {
      this.error = error;
   }
}
