/*
 * Builds the app's service URLs and support contact strings. rewriteUrl moves matching URLs to a
 * "d." subdomain in debug builds. The changelog URL carries the version as a path segment and the
 * colors as hex query parameters.
 */
package com.garralia.icons;

import android.graphics.Color;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;

public final class UrlConfig {
   private static final boolean DEBUG = false;
   private static String baseUrl = "http://";

   // Debug builds point to the "d." subdomain of the same host.
   private static String rewriteUrl(String url) {
      boolean debugHost = false;
      // The local DEBUG is a constant false, so whether the host is rewritten depends only on
      // BuildInfo.isDebug().
      if(BuildInfo.isDebug() && !DEBUG) {
         debugHost = true;
      }

      // Only URLs that begin with baseUrl are rewritten, and "d." goes right after that prefix.
      return debugHost && url.startsWith(baseUrl) ? baseUrl + "d." + url.substring(baseUrl.length()) : url;
   }

   private static String toHexColor(int c) {
      // The alpha byte is dropped (16777215 is 0xFFFFFF) and six uppercase hex digits are printed,
      // so opaque red 0xFFFF0000 becomes "#FF0000".
      return String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(c & 16777215)}, 1));
   }

   public static final String buildChangelogUrl(String prevVersion, String installer, int screenColor, int themeColor, int tint) {
      HttpUrl fullUrl = HttpUrl.parse("http://inapp.example/changelog");
      // HttpUrl.parse returns null for text it cannot parse; here that case throws instead of
      // building from null.
      if(fullUrl == null) {
         Intrinsics.throwNpe();
      }

      // The builder encodes prevVersion as a path segment; the screen text color is always white,
      // and tint supplies the theme text color.
      return fullUrl.newBuilder().addPathSegment(prevVersion).addQueryParameter("installer", installer).addQueryParameter("screenColor", toHexColor(screenColor)).addQueryParameter("screenTextColor", toHexColor(Color.WHITE)).addQueryParameter("themeColor", toHexColor(themeColor)).addQueryParameter("themeTextColor", toHexColor(tint)).build().toString();
   }

   public static final String buildProviderUrl(boolean test) {
      // The "-test" suffix is added after the rewrite, at the very end of the URL.
      return rewriteUrl("http://config.example/provider") + (test ? "-test" : "");
   }

   public static final String getProviderErrorUrl() {
      return rewriteUrl("http://config.example/provider-error");
   }

   public static final String getDocsUrl() {
      return "http://docs.example/help";
   }

   public static final String getSupportEmail() {
      return "help@support.example";
   }
}
