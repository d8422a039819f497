/*
 * Shows an agreement dialog once per app version code. show() looks up the package info, builds a
 * preference key from the version code and checks it in the default shared preferences. Only when
 * that flag is unset does it build the dialog from the updates text and the eula string array.
 * Accepting stores the flag; declining closes the hosting activity.
 */
package jfo.project.engranajesLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;

public class SimpleEula {
    private final Activity mActivity;
    public SimpleEula(Activity activity) {
        mActivity=activity;
    }
    /**
     * Returns null when the package manager cannot find this app's own package name, after
     * printing the stack trace.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }
    public void show() {
        PackageInfo versionInfo = getPackageInfo();
        // The key is per version code: code 7 gives "eula_7", so raising the version code shows
        // the dialog again even after an earlier acceptance.
        final String eulaKey = "eula_" + versionInfo.versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
        if (!hasBeenShown) {
            // Show the Eula
            String title = mActivity.getString(R.string.app_name) + " v" + versionInfo.versionName;
            //Includes the updates as well so users know what changed.
            String message = mActivity.getString(R.string.updates) + "\n\n";
            String[] eulaList= this.mActivity.getResources().getStringArray(R.array.eula);
            StringBuilder buff = new StringBuilder(message);
            for(String eula: eulaList){
                buff.append(eula).append("\n");
            }
            //Display the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle(title)
                    .setMessage(buff.toString())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Only this button writes the flag. Declining or dismissing the dialog
                        // another way leaves it unset, so a later show() shows the dialog again.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(eulaKey, true);
                        editor.apply();
                        dialog.dismiss();
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        mActivity.finish(); // Close the activity as they have declined the EULA
                    });
            builder.create().show();
        }
    }
}
