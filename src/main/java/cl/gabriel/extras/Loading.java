/*
 * Wraps a non-cancellable spinner dialog for one Activity. showLoading creates and shows a new
 * dialog, while hideLoading and errorLoading both dismiss the current one. Each method hands its
 * work to runOnUiThread and does nothing once the activity is finishing. progress is only assigned
 * inside showLoading's runnable, so each hide or error call must follow a show.
 */
package cl.gabriel.extras;

import android.app.Activity;
import android.app.ProgressDialog;

public class Loading {

    /**
     * Replaced on every showLoading, so show and hide calls should be paired; only the latest
     * dialog can be dismissed.
     */
    private ProgressDialog progress;
    private Activity activity;

    public Loading (Activity activity) {
        this.activity = activity;
    }

    public void showLoading () {
        if(!activity.isFinishing()) {
        // runOnUiThread runs the code at once when already on the UI thread and posts it
        // otherwise, so callers may use this from background threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // display a progressdialog
                progress = new ProgressDialog(activity);
                progress.setMessage("Cargando...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                // Neither the back key nor a touch outside closes the dialog; only hideLoading or
                // errorLoading does.
                progress.setCancelable(false);
                progress.setCanceledOnTouchOutside(false);
                progress.show();
            }
        });
        }
    }

    public void hideLoading () {
        if(!activity.isFinishing()) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide progressdialog
                progress.dismiss();
            }
        });
        }
    }

    /**
     * Does the same as hideLoading; callers use it on the failure path.
     */
    public void errorLoading () {
        if(!activity.isFinishing()) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide progressdialog
                progress.dismiss();
            }
        });
        }
    }
}
