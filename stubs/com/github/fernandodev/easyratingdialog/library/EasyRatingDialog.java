// Stand-in for EasyRatingDialog (com.github.fernandodev, not served): a rating dialog whose
// buttons open the app's store page, close it, or stop it for good.
package com.github.fernandodev.easyratingdialog.library;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class EasyRatingDialog {

    private static final String PREFS = "erd_rating";
    private static final String KEY_STOPPED = "stopped";

    private final Context context;
    private final SharedPreferences preferences;

    public EasyRatingDialog(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Shows on every call until a button stops it, while the library's dialog waits for enough
     * launches and days since install before it appears.
     */
    public void showIfNeeded() {
        if (preferences.getBoolean(KEY_STOPPED, false)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Ti piace l'app?")
                .setMessage("Lascia una valutazione sullo store: ci aiuta a migliorare.")
                .setPositiveButton("Valuta ora", (dialog, which) -> {
                    stop();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Più tardi", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("No, grazie", (dialog, which) -> stop())
                .show();
    }

    private void stop() {
        preferences.edit().putBoolean(KEY_STOPPED, true).apply();
    }
}
