/*
 * Sends a log from one of three logging libraries through the system share sheet. Each method
 * resolves a log path and returns false if it does not exist. Otherwise it builds an ACTION_SEND
 * text/plain intent carrying the file as a stream, starts a chooser titled with app_name_main, and
 * returns true. The three methods differ only in where the File comes from.
 */
package com.app.cy.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.app.cy.mtkwatch.R;

import evroria.sdk.net.log.EvroRiaLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

import sdk.cy.part_extra.log.CYLog;

public class LogShare {

    /**
     * Returns false only when the log file is absent. On success it returns true right after
     * starting the chooser, without knowing whether the user picked a target.
     */
    public static boolean shareBleLog(Context context) {
        String logPath = CYLog.getBleLogFile().getPath();
        if (!new File(logPath).exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Uri uri= null;
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context,
                        "com.app.cy.mtkwatch.provider",
                        new File(logPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(new File(logPath));
        }
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uris);
        intent.putExtra("Kdescription", "---");
        // EXTRA_STREAM was first set as a one-element list. This put uses the same key, so it
        // replaces the list in the extras and the receiver gets the single Uri.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "title");
        intent.putExtra(Intent.EXTRA_TEXT, "msg");
        // NEW_TASK lets this run from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent,
                context.getResources().getString(R.string.app_name_main)));
        return true;
    }

    public static boolean shareNetLog(Context context) {
        // This is the only difference from shareBleLog: the path comes from EvroRiaLog.getBleLogFile
        // instead of CYLog.
        String logPath = EvroRiaLog.getBleLogFile().getPath();
        if (!new File(logPath).exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Uri uri= null;
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context,
                        "com.app.cy.mtkwatch.provider",
                        new File(logPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(new File(logPath));
        }
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uris);
        intent.putExtra("Kdescription", "---");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "title");
        intent.putExtra(Intent.EXTRA_TEXT, "msg");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent,
                context.getResources().getString(R.string.app_name_main)));
        return true;
    }

    public static boolean shareNpLog(Context context) {
        // Unlike the other two methods, this takes the File straight from NpLog.getBleLogFileDir
        // and checks that object's own exists(). Its path is then shared in the same way.
        File logFile = NpLog.getBleLogFileDir();
        String logPath = logFile.getPath();
        if (!logFile.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Uri uri= null;
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context,
                        "com.app.cy.mtkwatch.provider",
                        new File(logPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(new File(logPath));
        }
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uris);
        intent.putExtra("Kdescription", "---");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "title");
        intent.putExtra(Intent.EXTRA_TEXT, "msg");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent,
                context.getResources().getString(R.string.app_name_main)));
        return true;
    }
}
