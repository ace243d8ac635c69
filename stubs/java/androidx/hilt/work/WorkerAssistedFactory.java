// Stand-in for androidx.hilt:hilt-work's WorkerAssistedFactory, which no registry here serves: makes
// one worker class from the context and parameters WorkManager passes, the rest being injected.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context appContext, WorkerParameters workerParams);
}
