/*
 * Opens the system chooser for sending email. sendEmail builds an ACTION_SEND intent holding only
 * the non-empty address, subject and HTML-rendered body, plus an optional file attachment, and
 * shows a toast when no app can handle it. sendImage first writes the bitmap as a JPEG through
 * saveBitmap to the screenshot.jpg path from UrlHelper, then shares that same file. saveBitmap
 * must therefore finish before the intent is sent.
 */
package com.pelvalin.septem.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.pelvalin.septem.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EmailHelper {
    public static void sendEmail(Activity parent, String email, String subject, String message) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        // The message/rfc822 type narrows the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        if (!"".equals(email))
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        if (!"".equals(subject))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!"".equals(message))
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));


        try {
            parent.startActivity(Intent.createChooser(emailIntent, "Отправка почты..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(parent,
                    "Ни одного e-mail клиента не установлено",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendEmail(Activity parent, String email, String subject, String message, File attachment) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("message/rfc822");
        if (!"".equals(email))
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        if (!"".equals(subject))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!"".equals(message))
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
        if (attachment != null)
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));

        try {
            parent.startActivity(Intent.createChooser(emailIntent, "Отправить письмо..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(parent,
                    "Ни одного e-mail клиента не установлено",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendImage(Activity context, Bitmap bitmap) {
        saveBitmap(bitmap);
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("application/image");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Реквизиты пополнения счета");

        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + UrlHelper.getDatabasePath("screenshot.jpg")));

        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    public static void saveBitmap(Bitmap bitmap) {
        File imagePath = new File(UrlHelper.getDatabasePath("screenshot.jpg"));
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // Quality 100 is the highest JPEG quality, and each call overwrites the file at this
            // path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            L.e(e);
        } catch (IOException e) {
            L.e(e);
        }
    }

    /**
     * Writes to the broker's support address saved from the application settings.
     */
    public static void sendEmail(Activity parent, String subject, File attachment) {
        // Passes an empty message, so no EXTRA_TEXT is added. The stored address is trimmed before
        // the empty check.
        sendEmail(parent, UrlHelper.getSubBrokerEmail(parent).trim(), subject, "", attachment);
    }
}
