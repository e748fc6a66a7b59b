/*
 * Checks the runtime rules that the generated programs depend on by driving PJProcess objects the
 * way generated code does, as runLabel state machines built from Step lambdas. runToEnd installs a
 * fresh static Scheduler, schedules the processes, starts the scheduler, waits up to ten seconds
 * and asserts that the scheduler thread has stopped. Tests log events into the shared log and
 * compare the order afterwards. Other tests call the channel, claim, par, alt and timer methods
 * directly on processes that are never scheduled and check isReady after each call.
 */
package processj.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the programs rest on, each run as the generated code runs them. */
class RuntimeRulesTest {

    /** One step of a process: given its runLabel, returns the next one, or -1 to terminate. */
    interface Step {
        /**
         * label is the process's current runLabel, which is 0 on the first run.
         */
        int run(PJProcess self, int label);
    }

    /**
     * Synchronized because the steps write from the scheduler thread while the test thread reads
     * after the join.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Stores the label the step returns in runLabel, so the next run resumes there, and terminates
     * on a negative label. run is synchronized like generated process code.
     */
    private static PJProcess process(Step step) {
        return new PJProcess() {
            public synchronized void run() {
                runLabel = step.run(this, runLabel);
                if (runLabel < 0)
                    terminate();
            }
        };
    }

    /** A par branch: counts down par in finalize, as the generated branches do. */
    private static PJProcess branch(PJPar par, Step step) {
        // Like process, except that the par's count drops whenever finalize is called for the
        // branch.
        return new PJProcess() {
            public synchronized void run() {
                runLabel = step.run(this, runLabel);
                if (runLabel < 0)
                    terminate();
            }

            public void finalize() {
                par.decrement();
            }
        };
    }

    private static void runToEnd(PJProcess... processes) throws InterruptedException {
        // Each run replaces the static scheduler, so no process carries over from an earlier run.
        PJProcess.scheduler = new Scheduler();
        for (PJProcess p : processes)
            p.schedule();
        PJProcess.scheduler.start();
        PJProcess.scheduler.join(10000);
        // join returns after at most ten seconds, so a scheduler still alive means some process
        // never finished.
        assertFalse(PJProcess.scheduler.isAlive(), "the scheduler should stop when no process is left");
    }

    @Test
    void aWriterIsHeldUntilItsValueIsReadAndAReaderWaitsForAWriter() throws InterruptedException {
        PJChannel<Integer> c = new PJOne2OneChannel<Integer>();
        PJProcess writer = process((p, l) -> {
            if (l == 0) {
                // "written" is logged straight after write, but "writer resumed" comes only after
                // "read 4", which shows the writer is not run again until its value has been read.
                c.write(p, 4);
                log.add("written");
                return 1;
            }
            log.add("writer resumed");
            return -1;
        });
        PJProcess busyReader = process((p, l) -> {
            if (l == 0) {
                log.add("reader busy");
                return 1;
            }
            log.add("read " + c.read(p));
            return -1;
        });
        runToEnd(writer, busyReader);
        assertEquals(Arrays.asList("written", "reader busy", "read 4", "writer resumed"), log);

        log.clear();
        PJChannel<Integer> d = new PJOne2OneChannel<Integer>();
        PJProcess waitingReader = process((p, l) -> {
            // With no writer yet, isReadyToRead returns false. The expected log shows the reader
            // is not run again until the write, because otherwise it would read before "writer
            // busy".
            if (l == 0 && !d.isReadyToRead(p)) {
                log.add("reader waits");
                return 1;
            }
            log.add("read " + d.read(p));
            return -1;
        });
        PJProcess lateWriter = process((p, l) -> {
            // Labels 0 and 1 are busy steps, label 2 writes 5, and label 3 terminates without
            // logging.
            if (l < 2) {
                log.add("writer busy");
                return l + 1;
            }
            if (l == 2) {
                d.write(p, 5);
                return 3;
            }
            return -1;
        });
        runToEnd(waitingReader, lateWriter);
        assertEquals(Arrays.asList("reader waits", "writer busy", "writer busy", "read 5"), log);
    }

    @Test
    void aRefusedClaimQueuesTheProcessAndIsHandedToItOnRelease() {
        // These processes only own claims and are never scheduled.
        PJProcess p1 = process((p, l) -> -1), p2 = process((p, l) -> -1), p3 = process((p, l) -> -1);
        PJMany2ManyChannel<Integer> shared = new PJMany2ManyChannel<Integer>();
        assertTrue(shared.claimWrite(p1));
        // A refused claim returns false and leaves the process not ready until the claim is handed
        // to it.
        assertFalse(shared.claimWrite(p2));
        assertFalse(shared.claimWrite(p3));
        assertFalse(p2.isReady());
        // the read end is claimed apart from the write end
        assertTrue(shared.claimRead(p3));

        // Each unclaim passes the write claim to the next queued process in order (p2, then p3),
        // and the third unclaim frees it.
        shared.unclaimWrite();
        assertTrue(p2.isReady(), "the first queued writer gets the claim");
        assertFalse(p3.isReady(), "the claim goes to one process at a time");
        shared.unclaimWrite();
        assertTrue(p3.isReady());
        shared.unclaimWrite();
        assertTrue(shared.claimWrite(p1), "released by all, the claim is free again");

        // an end that is not shared needs no claim
        PJOne2OneChannel<Integer> single = new PJOne2OneChannel<Integer>();
        assertTrue(single.claimWrite(p1));
        // The second claim succeeds even though p1 never released the first.
        assertTrue(single.claimWrite(p2));
    }

    @Test
    void aParJoinsOnlyWhenEveryBranchHasFinished() throws InterruptedException {
        PJProcess parent = process(new Step() {
            public int run(PJProcess self, int l) {
                log.add("parent runs");
                if (l == 1)
                    return -1;
                // On its first run the parent makes a two-branch par and schedules both branches.
                // The branch that logs "b" runs twice, so the log shows the parent running again
                // only after "b1".
                PJPar par = new PJPar(2, self);
                branch(par, (p, k) -> {
                    log.add("a");
                    return -1;
                }).schedule();
                branch(par, (p, k) -> {
                    log.add("b" + k);
                    return k == 0 ? 1 : -1;
                }).schedule();
                // shouldYield is true while branches are outstanding, and label 1 then terminates
                // the parent when it resumes.
                return par.shouldYield() ? 1 : -1;
            }
        });
        runToEnd(parent);
        assertEquals(Arrays.asList("parent runs", "a", "b0", "b1", "parent runs"), log);

        PJProcess p = process((s, l) -> -1);
        // With a count of 0 the process is left ready and the block is not waited on.
        assertFalse(new PJPar(0, p).shouldYield(), "with no branch left the block falls through");
        assertTrue(p.isReady());

        // the JVM's finalizer calls finalize() again from its own thread: that must not count
        PJPar par = new PJPar(1, p);
        assertTrue(par.shouldYield());
        par.decrement();
        assertFalse(p.isReady());
    }

    @Test
    void aBarrierHoldsItsEnrolledProcessesUntilAllHaveSyncedOrResigned() throws InterruptedException {
        PJBarrier barrier = new PJBarrier();
        PJProcess main = process(new Step() {
            public int run(PJProcess self, int l) {
                if (l == 1)
                    return -1;
                PJPar par = new PJPar(3, self);
                // Enrolls all three before any child is scheduled, so no sync can complete against
                // a smaller count.
                barrier.enroll(3);
                for (String name : new String[] {"a", "b"})
                    new PJProcess() {
                        public synchronized void run() {
                            if (runLabel == 1) {
                                log.add(name + " released");
                                terminate();
                                return;
                            }
                            log.add(name + " syncs");
                            barrier.sync(this);
                            runLabel = 1;
                        }

                        // a and b also leave the par and the barrier when finalize is called for
                        // them.
                        public void finalize() {
                            par.decrement();
                            barrier.resign();
                        }
                    }.schedule();
                // c never syncs: the others go on once it has resigned
                new PJProcess() {
                    public synchronized void run() {
                        log.add("c" + runLabel);
                        // Logs c0 and then c1, and terminates on the second run, so c ends without
                        // ever calling sync.
                        if (runLabel++ == 1)
                            terminate();
                    }

                    public void finalize() {
                        log.add("c resigns");
                        par.decrement();
                        barrier.resign();
                    }
                }.schedule();
                // The expected log places "a released" and "b released" after "c resigns", so c's
                // resignation is what releases a and b.
                return par.shouldYield() ? 1 : -1;
            }
        });
        runToEnd(main);
        assertEquals(Arrays.asList("a syncs", "b syncs", "c0", "c1", "c resigns", "a released", "b released"), log);
    }

    @Test
    void anAltTakesTheFirstReadyGuardInOrderAndSkipIsAlwaysReady() {
        PJProcess writer = process((p, l) -> -1), p = process((s, l) -> -1);
        PJChannel<Integer> first = new PJOne2OneChannel<Integer>(), second = new PJOne2OneChannel<Integer>();
        // writer is never scheduled. Each write leaves a value pending, and second is written
        // before first, so the order of the writes does not decide the choice.
        second.write(writer, 2);
        first.write(writer, 1);

        PJAlt alt = new PJAlt(2, p);
        assertTrue(alt.setGuards(new boolean[] {true, true}, new Object[] {first, second}));
        // Cleared so that the next isReady shows that enable itself made p ready.
        p.setNotReady();
        // Both guards are ready, so enable returns the lowest index, 0, and disable given that
        // index returns it too.
        assertEquals(0, alt.enable());
        assertTrue(p.isReady());
        assertEquals(0, alt.disable(0));

        alt = new PJAlt(2, p);
        alt.setGuards(new boolean[] {false, true}, new Object[] {first, second});
        // first is ready, but its pre-guard is false, so index 1 is chosen.
        assertEquals(1, alt.enable(), "a guard whose pre-guard is false is left out");
        assertEquals(1, alt.disable(1));

        PJChannel<Integer> empty = new PJOne2OneChannel<Integer>();
        alt = new PJAlt(2, p);
        // The string "skip" stands as a skip guard. The empty channel is not ready, and skip is,
        // so the choice is 1.
        alt.setGuards(new boolean[] {true, true}, new Object[] {empty, "skip"});
        p.setNotReady();
        assertEquals(1, alt.enable());
        assertTrue(p.isReady());
        assertEquals(1, alt.disable(1));
    }

    @Test
    void anAltWithNoReadyGuardWaitsForAWriteAndNoGuardWakesItOnceDisabled() {
        PJProcess writer = process((p, l) -> -1), p = process((s, l) -> -1);
        PJChannel<Integer> first = new PJOne2OneChannel<Integer>(), second = new PJOne2OneChannel<Integer>();
        PJAlt alt = new PJAlt(2, p);
        assertFalse(alt.setGuards(new boolean[] {false, false}, new Object[] {first, second}),
                "no true pre-guard is refused");

        alt.setGuards(new boolean[] {true, true}, new Object[] {first, second});
        p.setNotReady();
        // Nothing is ready, so enable returns -1 and p stays not ready.
        assertEquals(-1, alt.enable());
        assertFalse(p.isReady());
        second.write(writer, 2);
        assertTrue(p.isReady(), "a write on a guarded channel wakes the process");
        // Given -1, disable returns the guard that became ready while p waited, which is 1.
        assertEquals(1, alt.disable(-1));

        p.setNotReady();
        first.write(writer, 1);
        assertFalse(p.isReady(), "after disable no guarded channel wakes the process");
    }

    @Test
    void aTimerWakesItsProcessOnceTheTimeHasPassedAndTheSchedulerWaitsMeanwhile() throws InterruptedException {
        // times[0] first holds the start time in nanoseconds and is then reused for the CPU time
        // of the thread that runs the second step. times[1] holds the elapsed nanoseconds.
        long[] times = new long[2];
        PJProcess sleeper = process((p, l) -> {
            if (l == 0) {
                try {
                    // Waits 300 ms. start declares InterruptedException, which is rethrown
                    // unchecked because the lambda cannot throw it.
                    new PJTimer(p, 300L).start();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                // Makes p not ready so that only the timer can make it ready again.
                p.setNotReady();
                times[0] = System.nanoTime();
                return 1;
            }
            times[1] = System.nanoTime() - times[0];
            // The check below needs this CPU time under 150 ms, which shows the 300 ms wait passed
            // without the scheduler busy-spinning. The 290 ms bound leaves some room for timer
            // granularity.
            times[0] = ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime();
            return -1;
        });
        runToEnd(sleeper);
        assertTrue(times[1] >= 290_000_000L, "woken after " + times[1] + " ns");
        assertTrue(times[0] < 150_000_000L, "the scheduler spun for " + times[0] + " ns of cpu");
    }
}
