package app.update;

/**
 * Events of one DFU job, on the job's thread: start, progress in percent, then success or an
 * error.
 */
public interface DfuCallback {
    void onDfuStart();

    void onDfuProgress(int percent);

    void onSuccess();

    void onError(String message, Error error);
}
