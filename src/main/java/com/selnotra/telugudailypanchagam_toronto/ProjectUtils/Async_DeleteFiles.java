package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.content.Context;
import android.os.AsyncTask;

import com.selnotra.telugudailypanchagam_toronto.app_interfaces.IAfterDeleteFilesInterface;

import java.io.File;

/**
 * Deletes a folder tree in the background; when notifyContext is true, the context, an
 * IAfterDeleteFilesInterface, is told FileDeleted() once it is done.
 */
public class Async_DeleteFiles extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final File folder;
    private final boolean notifyContext;

    public Async_DeleteFiles(Context context, File folder, boolean notifyContext) {
        this.context = context;
        this.folder = folder;
        this.notifyContext = notifyContext;
    }

    /**
     * Runs off the main thread, so large trees do not block the UI.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        ProjectMethods.deleteFilesRecursive(folder);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // When notifyContext is true, the context must implement IAfterDeleteFilesInterface or
        // this cast throws; the call runs on the main thread.
        if (notifyContext) {
            ((IAfterDeleteFilesInterface) context).FileDeleted();
        }
    }
}
