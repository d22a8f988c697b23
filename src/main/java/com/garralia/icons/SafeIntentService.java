/*
 * Base IntentService that runs the subclass work in handleIntent. Any exception is reported to
 * ErrorReporter, wrapped in a ServiceError, instead of escaping the worker thread.
 */
package com.garralia.icons;

import android.app.IntentService;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

public abstract class SafeIntentService extends IntentService {
   private final String serviceName;

   public SafeIntentService(String serviceName) {
      super(serviceName);
      this.serviceName = serviceName;
   }

   public abstract void handleIntent(Intent intent);

   @Override
   protected void onHandleIntent(Intent intent) {
      try {
         if(intent == null) {
            // A null intent throws a NullPointerException, which the catch below reports like any
            // other exception.
            Intrinsics.throwNpe();
         }

         this.handleIntent(intent);
      } catch (Exception e) {
         ErrorReporter.error(this, (ErrorReporter.WebErrorListener)(new ServiceError(e)));
      }

   }
}
