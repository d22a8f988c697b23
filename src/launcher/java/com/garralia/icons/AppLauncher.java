package com.garralia.icons;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrozo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would, with Robolectric as the host: a phone-sized device with memory
 * and mounted storage opens the manifest's launcher activity, the main looper runs for a few seconds of app
 * time, then the visible texts are printed and a picture of the screen is written. Not a test: the
 * test run leaves it out.
 */
public final class AppLauncher {

   public static void main(String[] args) {
      for (Failure failure : JUnitCore.runClasses(Launch.class).getFailures()) {
         System.err.println(failure.getTrace());
         System.exit(1);
      }
      System.exit(0);
   }

   /** What the host gives the app: 4 GB of memory, 1.5 GB of it free, and mounted storage of 32 GB, 20 GB free. */
   public static void giveDevice() {
      Context app = AppHolder.getApp();
      ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
      memory.totalMem = 4L << 30;
      memory.availMem = 3L << 29;
      shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      // 32 GB of 4 KB blocks, 20 GB of them free
      ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 << 20, 5 << 20, 5 << 20);
   }

   @RunWith(RobolectricTestRunner.class)
   @GraphicsMode(GraphicsMode.Mode.NATIVE)
   @Config(qualifiers = "w360dp-h640dp")
   public static final class Launch {
      @Test
      public void launch() throws Exception {
         giveDevice();
         Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
         for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
         }

         View screen = activity.getWindow().getDecorView();
         printTexts(screen);
         Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
         screen.draw(new Canvas(bitmap));
         File png = new File(System.getProperty("screen.png", "target/screen.png")).getAbsoluteFile();
         try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
         }
         System.out.println("Screen written to " + png);
      }

      private static void printTexts(View view) {
         if (!view.isShown()) {
            return;
         }
         if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
         }
         if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
               printTexts(group.getChildAt(i));
            }
         }
      }
   }
}
