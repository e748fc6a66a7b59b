package processj.runtime;

import java.util.ArrayList;

/**
 * A barrier: sync holds each process until every enrolled process has synced. The process that
 * declares the barrier is enrolled on it.
 */
public class PJBarrier {
    /**
     * Starts at 1 for the declaring process.
     */
    private int enrolled = 1;
    private final ArrayList<PJProcess> synced = new ArrayList<PJProcess>();

    /** Enrolls a par of m processes in place of the one process that runs the par. */
    public void enroll(int m) {
        // Example: enroll(6) on a fresh barrier gives 6, and enroll(2) followed by enroll(6) gives
        // 7.
        enrolled += m - 1;
    }

    public void resign() {
        // The finalizer thread's second call is ignored, so a process resigns once.
        if (!Scheduler.isCurrent())
            return;
        enrolled--;
        // The one leaving may be the last that the waiting processes needed.
        if (!synced.isEmpty())
            releaseIfAllSynced();
    }

    public void sync(PJProcess p) {
        p.setNotReady();
        // The caller is counted before the check, so the last to sync releases itself along with
        // the rest.
        synced.add(p);
        releaseIfAllSynced();
    }

    private void releaseIfAllSynced() {
        if (synced.size() < enrolled)
            return;
        for (PJProcess p : synced)
            p.setReady();
        synced.clear();
    }
}
