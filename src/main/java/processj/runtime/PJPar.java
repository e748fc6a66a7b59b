package processj.runtime;

/**
 * The join of a par block: each branch decrements it once in its finalize(), and the process that
 * runs the block is made ready when the count reaches 0.
 */
public class PJPar {
    private int count;
    private final PJProcess process;

    public PJPar(int count, PJProcess process) {
        this.count = count;
        this.process = process;
    }

    public void decrement() {
        // The finalizer thread's second call is ignored, so each branch counts once. Example: a
        // count of 2 reaches 0, and the process is made ready, on the second branch's decrement.
        if (!Scheduler.isCurrent())
            return;
        count--;
        if (count == 0)
            process.setReady();
    }

    /** True, and the process not ready, while branches remain. */
    public boolean shouldYield() {
        // Right after the branches are scheduled the count is still full, because none of them has
        // run yet.
        if (count > 0) {
            process.setNotReady();
            return true;
        }
        return false;
    }
}
