/*
 * Fills the installer's two progress bars one after the other from a blocking run(). Each bar
 * counts the activity's shared zipProgress from 1 to 100, one step every 20 ms, and posts each
 * value to the activity's handler, so views only change through that handler. Between the bars the
 * second bar and its label are revealed, and after both the final button is revealed.
 * count_doneZip rises by one per bar, so a full run adds 2.
 */
package app.addon.dragon.helper;

import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentadex.bestdragonmodaddon.MainAdded.Detail_installer;

/**
 * Runs the install screen's two progress bars, one per extracted pack, on its own thread, then
 * shows btn_finally so that the user can go on to final_setup.
 */
public class InstallProgressTask implements Runnable {
    private final Detail_installer activity;

    public InstallProgressTask(Detail_installer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        runProgress(activity.first_progress, activity.after_first_progress);

        // Posted like every view change here, so run() can sleep for seconds without touching
        // views directly; the second bar shows only once the first loop has reached 100.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.second_progress.setVisibility(View.VISIBLE);
                activity.after_second_progress.setVisibility(View.VISIBLE);
            }
        });

        runProgress(activity.second_progress, activity.after_second_progress);

        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.last_button_.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Takes about 100 × 20 ms = 2 s per bar.
     */
    private void runProgress(final ProgressBar progressBar, final TextView progressText) {
        // Reset because the field is shared with the activity and still holds 100 from the first
        // bar when the second starts.
        activity.zipProgress = 0;
        while (activity.zipProgress < 100) {
            SystemClock.sleep(20);
            // Pre-increment makes the first posted value 1 and the last 100; copying it to a final
            // local keeps, say, 37 for its post even if zipProgress has moved on by the time the
            // handler runs it.
            final int progress = ++activity.zipProgress;
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    progressText.setText(progress + "%");
                }
            });
        }
        activity.count_doneZip++;
    }
}
