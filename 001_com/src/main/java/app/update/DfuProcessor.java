package app.update;

/**
 * Hands the events of the current DFU job on to callback: progress only when the percentage
 * moves, and one outcome, success or error, per job. reset starts the next job.
 */
public class DfuProcessor implements DfuCallback {
    public DfuCallback callback;
    private int percent = -1;
    private boolean finished;

    public void reset() {
        percent = -1;
        finished = false;
    }

    @Override
    public void onDfuStart() {
        if (!finished && callback != null) callback.onDfuStart();
    }

    @Override
    public void onDfuProgress(int percent) {
        if (finished || percent == this.percent) return;
        this.percent = percent;
        if (callback != null) callback.onDfuProgress(percent);
    }

    @Override
    public void onSuccess() {
        if (finish()) callback.onSuccess();
    }

    @Override
    public void onError(String message, Error error) {
        if (finish()) callback.onError(message, error);
    }

    private boolean finish() {
        if (finished) return false;
        finished = true;
        return callback != null;
    }
}
