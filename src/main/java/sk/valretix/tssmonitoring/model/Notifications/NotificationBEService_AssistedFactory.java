package sk.valretix.tssmonitoring.model.Notifications;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Creates the worker from a Context and WorkerParameters, leaving its other dependencies to the
 * implementation.
 */
public interface NotificationBEService_AssistedFactory extends WorkerAssistedFactory {
    @Override
    ListenableWorker create(Context context, WorkerParameters workerParams);
}
