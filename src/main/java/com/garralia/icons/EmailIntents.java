/*
 * Turns an EmailDraft into an email send intent and starts it. If no app can handle the intent, a
 * long toast is shown instead. The attachment count decides between the single and multiple forms
 * of both the action and the stream extra.
 */
package com.garralia.icons;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;

public final class EmailIntents {

   public static final void sendEmail(Context context, String toAddress, String subject, EmailDraft draft) {
      // More than one attachment needs SEND_MULTIPLE; none or one uses SEND.
      Intent intent = new Intent(draft.attachments.size() > 1?"android.intent.action.SEND_MULTIPLE":"android.intent.action.SEND");
      // The message/rfc822 type means only activities that declare the email message type match.
      intent.setType("message/rfc822");
      if(toAddress != null) {
         intent.putExtra("android.intent.extra.EMAIL", new String[]{toAddress});
      }

      intent.putExtra("android.intent.extra.SUBJECT", subject);
      intent.putExtra("android.intent.extra.TEXT", draft.body.toString());
      if(draft.attachments.size() > 1) {
         ArrayList<Uri> list;
         // putParcelableArrayListExtra takes only an ArrayList, so any other List is copied into
         // one.
         if(draft.attachments instanceof ArrayList) {
            list = (ArrayList<Uri>)draft.attachments;
         } else {
            list = new ArrayList<>();
            list.addAll((Collection)draft.attachments);
         }

         intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list);
      } else if(draft.attachments.size() == 1) {
         // A single URI is stored as a plain extra, the stream form that SEND uses; with no
         // attachments no stream extra is set.
         intent.putExtra("android.intent.extra.STREAM", draft.attachments.get(0));
      }

      try {
         context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         ToastBuilder toast = ToastBuilder.make(context).text(R.string.integration_cant_send_email);
         toast.duration = Toast.LENGTH_LONG;
         toast.show();
      }
   }
}
