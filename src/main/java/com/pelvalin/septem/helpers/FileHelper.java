package com.pelvalin.septem.helpers;

import android.content.Context;

import com.pelvalin.septem.L;
import com.pelvalin.septem.model.requests.NewUserRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files the older registration keeps beside the database (UrlHelper.getDatabasePath): the
 * client's pending request and the technical report for support.
 */
public class FileHelper {

    public static void writeRegErrorInfo(String text, String fileName) {
        write(new File(UrlHelper.getDatabasePath(), fileName), text);
    }

    /**
     * Writes text to a file of the app's own and returns it, for attaching to an e-mail.
     */
    public static File createFileAndWrite(Context context, String fileName, String text) {
        File file = new File(context.getExternalFilesDir(null), fileName);
        write(file, text);
        return file;
    }

    public static void writeNewUserRequest(NewUserRequest request, String fileName) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(UrlHelper.getDatabasePath(fileName)))) {
            out.writeObject(request);
        } catch (IOException e) {
            L.e(e);
        }
    }

    /**
     * Null when nothing was saved under fileName or it can't be read.
     */
    public static NewUserRequest readNewUserRequest(String fileName) {
        File file = new File(UrlHelper.getDatabasePath(fileName));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (NewUserRequest) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            L.e(e);
            return null;
        }
    }

    public static NewUserRequest readNewUserRequest(Context context, String fileName) {
        return readNewUserRequest(fileName);
    }

    private static void write(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            L.e(e);
        }
    }
}
