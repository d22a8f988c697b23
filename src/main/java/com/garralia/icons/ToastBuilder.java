/*
 * Wraps Toast.makeText in a small builder: make binds the context, text loads a string resource,
 * and show displays it for duration, which callers may change.
 */
package com.garralia.icons;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds a toast from a string resource.
 */
public final class ToastBuilder {
   private final Context context;
   /**
    * Stays empty until text is called.
    */
   private CharSequence text = "";
   public int duration = Toast.LENGTH_SHORT;

   private ToastBuilder(Context context) {
      this.context = context;
   }

   public static ToastBuilder make(Context context) {
      return new ToastBuilder(context);
   }

   public ToastBuilder text(int resId) {
      this.text = context.getText(resId);
      return this;
   }

   public void show() {
      Toast.makeText(context, text, duration).show();
   }
}
