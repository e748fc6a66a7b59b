package processj.runtime;

/**
 * A process as the compiler writes it: run() is a state machine that starts in its default
 * branch (runLabel 0), does one step and returns, and is called again by the scheduler whenever
 * the process is ready, continuing at runLabel.
 */
public abstract class PJProcess {
    /** The scheduler that every process is put on; it must be set before the first schedule(). */
    public static Scheduler scheduler;

    /** Where the next run() continues; the generated code sets it before every yield(). */
    protected int runLabel = 0;

    /**
     * Starts ready, so the first schedule() leads to a run.
     */
    private boolean ready = true;
    private boolean terminated = false;

    /**
     * run() must set runLabel before each yield() and then return. yield(), resume() and label()
     * do nothing at run time.
     */
    public abstract void run();

    /** Puts this process on the scheduler's queue. */
    public void schedule() {
        scheduler.insert(this);
    }

    /** Ends the process; the scheduler then calls finalize() once and drops it. */
    public void terminate() {
        // run() still returns normally; the scheduler checks this after each run.
        terminated = true;
    }

    boolean isTerminated() {
        return terminated;
    }

    /** Keeps the scheduler from running this process until something makes it ready again. */
    public void setNotReady() {
        // Only setReady undoes this. Until then the process stays on the queue but is skipped.
        ready = false;
    }

    /** Called by the channel, par, barrier, alt or timer that the process waits on. */
    void setReady() {
        ready = true;
    }

    boolean isReady() {
        return ready;
    }

    /** Marks where run() gives the processor back; run() returns right after it. */
    public void yield() {
    }

    /** Marks where run() continues after a yield with the given label. */
    public void resume(int label) {
    }

    /** Marks the place that a resume with the same label jumps to. */
    public void label(int label) {
    }

    /**
     * Called by the scheduler once after the process has terminated; a par branch counts down its
     * PJPar here, and a branch enrolled on a barrier resigns from it.
     */
    public void finalize() {
    }
}
