/*
 * Copies files into a target folder on a background thread while a cancelable progress dialog is
 * shown. It then registers every file in that folder with the media store and shows a success or
 * failure toast. onPreExecute builds the dialog, and doInBackground sets the shared success flag.
 * Both onPostExecute and onCancelled go through finish, which dismisses the dialog and reports the
 * flag. The activity is held weakly, so the toast is skipped once it has been collected.
 */
package com.taltalia.qvfun.publico.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvMediaStoreUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PasteTask extends AsyncTask<String, Void, List<String>> {
    private final WeakReference<Activity> activity;
    private final File location;
    private ProgressDialog dialog;
    /**
     * Written on the worker thread and read by finish on the main thread after the work ends.
     */
    private boolean success = false;


    @Override
    protected List<String> doInBackground(String... strings) {
        ArrayList<String> stringList = new ArrayList<>();
        Activity activity = this.activity.get();

        success = strings.length > 0;
        for (String file : strings) {
            // Keeps the leading slash, e.g. "/sdcard/a/b.jpg" gives "/b.jpg", which File(location,
            // child) still resolves inside location. A path with no slash makes lastIndexOf return
            // -1, and substring then throws.
            String fileName = file.substring(file.lastIndexOf("/"), file.length());
            // success stays true only if every copy succeeds. With no arguments it stays false.
            success = QvFileUtils.copyFile(new File(file), new File(location, fileName)) && success;
        }

        // Registers every file in the folder, including ones that were there before this paste.
        if (this.location.canRead()) {
            for (File fileItem : this.location.listFiles()) {
                QvMediaStoreUtil.addFileToMediaStore(fileItem.getPath(), activity);
            }
        }
        return stringList;
    }

    /**
     * Runs after a cancel request once doInBackground has returned; cancel(false) does not
     * interrupt the copy, so the toast reflects the finished copies.
     */
    @Override
    protected void onCancelled(List<String> strings) {
        super.onCancelled(strings);
        this.finish(strings);
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);
        this.finish(strings);
    }


    public PasteTask(Activity activity, File location) {
        this.activity = new WeakReference<>(activity);
        this.location = location;
    }

    private void finish(List<String> strings) {
        Context context;
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        context = activity.get();
        if (context == null) {
            return;
        }
        if (success) {
            Toast.makeText(context, context.getString(R.string.key_save_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.key_save_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        Activity activity = this.activity.get();
        if (activity != null) {
            this.dialog = new ProgressDialog(activity, R.style.CustomDialog);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setProgressStyle(0);
            this.dialog.setCancelable(true);
            // Backing out of the dialog requests cancellation, which routes the end of the task
            // through onCancelled instead of onPostExecute.
            this.dialog.setOnCancelListener(dialogInterface -> {
                PasteTask.this.cancel(false);
            });
            if (!activity.isFinishing()) {
                // Called after show, so the custom layout replaces the content the dialog built
                // while showing.
                this.dialog.show();
                this.dialog.setContentView(R.layout.publico_custom_progress_dlg);
            }
        }
    }


}
