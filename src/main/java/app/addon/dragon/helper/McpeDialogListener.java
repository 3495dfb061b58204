/*
 * Answers both buttons of a dialog. Any button but the positive one only dismisses it; the
 * positive one opens the store page for the package named in the mcpe_package string, trying a
 * market: link first and the web page second.
 */
package app.addon.dragon.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zentadex.bestdragonmodaddon.R;

/**
 * Answers the "game missing" dialog: Yes opens the game's store page, No closes the dialog.
 */
public class McpeDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public McpeDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative, neutral and any other value all end here.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            return;
        }
        String mcpe = activity.getString(R.string.mcpe_package);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mcpe)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mcpe)));
        }
    }
}
