/*
 * Builds the list of launchable apps for the alert picker from the package manager's launcher
 * activities.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppUtils {

    /**
     * The apps with a launcher entry, this app left out, one per package: the selected ones first,
     * then by name.
     */
    public static List<InstallAppInfo> getAllAppInfo(Context context, Set<String> selected) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<InstallAppInfo> apps = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            // A package with several launcher activities is kept once, under the label of the
            // first activity returned. This app's own package is never listed.
            if (pkg.equals(context.getPackageName()) || !seen.add(pkg)) continue;
            apps.add(new InstallAppInfo(String.valueOf(info.loadLabel(pm)), pkg));
        }
        // Selected apps sort before unselected ones, and each group is sorted by name ignoring
        // case. For example, with "beta" selected, the order of Alpha, beta and Cam becomes beta,
        // Alpha, Cam.
        Collections.sort(apps, (a, b) -> {
            boolean sa = selected.contains(a.packageName), sb = selected.contains(b.packageName);
            return sa != sb ? (sa ? -1 : 1) : a.appName.compareToIgnoreCase(b.appName);
        });
        return apps;
    }
}
