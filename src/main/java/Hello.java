/*
 * Runs three processes in parallel from the main process: one prints a line, and the other two
 * call the empty static methods _method$foo and _method$bar. main installs a Scheduler, schedules
 * _proc$main$arT and starts the scheduler. The main process creates a PJPar for the three children
 * and schedules them. If shouldYield reports that it must wait, it yields with runLabel 1, so its
 * next run enters case 1 and reaches terminate.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class Hello {
    public static boolean isTrue() {
        return true;
    }

    public static void _method$foo() {
    }

    public static void _method$bar() {
    }

    public static void main(String[] ss) {
        PJProcess.scheduler = new Scheduler();
        new _proc$main$arT(ss).schedule();
        PJProcess.scheduler.start();
    }

    public static class _proc$main$arT extends PJProcess {
        protected String[] args;

        public _proc$main$arT(String[] ss) {
            args = ss;
        }

        public synchronized void run() {
            switch (runLabel) {
            case 1:
                resume(1);
                label(1);
                break;
            default:
                // The count 3 equals the number of children scheduled below, and each child
                // decrements par from its finalize.
                PJPar par = new PJPar(3, this);
                new PJProcess() {
                    public synchronized void run() {
                        // None of these children yields, so each one reaches terminate within a
                        // single call of run.
                        io.println("Print from Hello");
                        terminate();
                        return;
                    }

                    @Override
                    public void finalize() {
                        par.decrement();
                    }
                }.schedule();
                new PJProcess() {
                    public synchronized void run() {
                        Hello._method$foo();
                        terminate();
                        return;
                    }

                    @Override
                    public void finalize() {
                        par.decrement();
                    }
                }.schedule();
                new PJProcess() {
                    public synchronized void run() {
                        Hello._method$bar();
                        terminate();
                        return;
                    }

                    @Override
                    public void finalize() {
                        par.decrement();
                    }
                }.schedule();
                if (par.shouldYield()) {
                    runLabel = 1;
                    yield();
                    return;
                }
            }
            terminate();
        }
    }

}
