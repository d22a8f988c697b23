/*
 * Mutable holder for an email body as it is built and the content URIs to attach;
 * EmailIntents.sendEmail reads both.
 */
package com.garralia.icons;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class EmailDraft {
   public StringBuilder body;
   public List<Uri> attachments;

   public EmailDraft() {
      this.body = new StringBuilder();
      this.attachments = (List)(new ArrayList());
   }
}
