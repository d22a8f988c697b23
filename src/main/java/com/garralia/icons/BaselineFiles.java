/*
 * Writes a text listing of files, giving each file's size and path, into the app's private
 * "baseline" directory, and compares two line lists. writeBaseline keeps the regular files from
 * StorageCleaner.getCleanDirs and hands them to writeLines, which sorts them by absolute path and
 * prints one padded line per file. diff merges two lists through ListMerger.combine and marks
 * which side each entry came from, returning a Diffs. baselineFile resolves a target file by name
 * and creates the directory on demand.
 */
package com.garralia.icons;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class BaselineFiles {
   public static final BaselineFiles instance = new BaselineFiles();

   private BaselineFiles() {
   }

   public static File baselineFile(String name) {
      File baselineDir = new File(AppHolder.getApp().getFilesDir(), "baseline");
      // The directory is created on first use, so that a FileOutputStream opened later on the
      // returned file has a parent directory.
      if (!baselineDir.exists()) {
         baselineDir.mkdirs();
      }
      return new File(baselineDir, name);
   }

   // Indicator per entry: "" in both lists, "<" only in the old one, ">" only in the new one.
   public static Diffs diff(List<String> oldList, List<String> newList) {
      // The combined list holds the entries of both lists in the order ListMerger.combine gives
      // them; the indicator list is built to match it index for index.
      List combinedList = ListMerger.combine((Iterable)oldList, (Iterable)newList);
      Collection indicators = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)combinedList, 10)));
      String indicator;
      for (Object item : combinedList) {
         String element = (String) item;
         // contains scans each list linearly, so the cost grows with the product of the list
         // lengths. Example: old [a, b] and new [b, c] mark b with "", a with "<" and c with ">".
         if (oldList.contains(element) && newList.contains(element)) {
            indicator = "";
         } else if (oldList.contains(element)) {
            indicator = "<";
         } else {
            indicator = ">";
         }

         indicators.add(indicator);
      }

      return new Diffs(combinedList, (List)indicators);
   }

   public static void writeBaseline(File to) throws Throwable {
      new StorageCleaner();
      Iterable entries = (Iterable)StorageCleaner.getCleanDirs();
      Collection files = (Collection)(new ArrayList());

      // Only regular files are kept; directories and other entries returned by getCleanDirs are
      // dropped before writing.
      for (Object entry : entries) {
         if (((File)entry).isFile()) {
            files.add(entry);
         }
      }

      writeLines(to, (List)files);
   }

   // Writes one line per file, sorted by path: the size padded to 10 characters, then the path.
   private static void writeLines(File target, List<? extends File> value) throws Throwable {
      Charset charset = Charsets.UTF_8;
      // UTF-8 text goes through an 8 KB buffer; the writer is closed on the normal path and on
      // both error paths, so buffered lines are flushed or released.
      Closeable closeable = (Closeable)(new PrintWriter((Writer)(new BufferedWriter((Writer)(new OutputStreamWriter((OutputStream)(new FileOutputStream(target)), charset)), 8192))));

      try {
         PrintWriter it = (PrintWriter)closeable;
         List list = CollectionsKt.toMutableList((Collection)(value));
         // A copy of the input is sorted, so the caller's list is left unchanged; a list with one
         // element or none is not sorted.
         if (list.size() > 1) {
            CollectionsKt.sortWith(list, (Comparator)(new Comparator() {
               @Override
               public final int compare(Object first, Object second) {
                  return ComparisonsKt.compareValues((Comparable) ((File) first).getAbsolutePath(), (Comparable) ((File) second).getAbsolutePath());
               }
            }));
         }
         for (File element : (List<File>) list) {
            // padStart fills the size to 10 characters and never cuts it, and the path follows
            // with no separator; a 2048-byte file gives six spaces, then "2048", then its path.
            it.println(StringsKt.padStart(String.valueOf(element.length()), 10, ' ') + element);
         }
      } catch (Exception e) {
         try {
            closeable.close();
         } catch (Exception ignored) {
         }
         // A failure while closing during an error is swallowed, so the original exception is the
         // one that propagates.
         throw e;
      } catch (Throwable e) {
         closeable.close();
         throw e;
      }
      closeable.close();
   }
}
