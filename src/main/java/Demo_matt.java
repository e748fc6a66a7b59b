/*
 * Two processes run in parallel inside the main process and pass the integer 4 over the one-to-one
 * channel c1; the reader stores 4 + 3 = 7 in the shared field x, which main prints afterwards.
 * Each process's run switches on runLabel: it sets runLabel, yields and returns, and the next call
 * to run enters the matching case, so work continues after each yield.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class Demo_matt {
    public static boolean isTrue() {
        return true;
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

        protected PJChannel<Integer> c1;
        protected int x;
        protected int temp;

        public synchronized void run() {
            switch (runLabel) {
            case 1:
                resume(1);
                label(1);
                break;
            default:
                c1 = new PJOne2OneChannel<Integer>();
                // The count 2 matches the two children scheduled below, and each child calls
                // par.decrement from its finalize.
                PJPar par = new PJPar(2, this);
                new PJProcess() {
                    public synchronized void run() {
                        switch (runLabel) {
                        case 1:
                            resume(1);
                            break;
                        case 2:
                            resume(2);
                            label(2);
                            x = temp + 3;
                            terminate();
                            return;
                        default:
                            // While c1 has nothing to read, the reader yields with runLabel 1;
                            // case 1 then breaks out of the switch to the read at label(1).
                            if (!c1.isReadyToRead(this)) {
                                runLabel = 1;
                                yield();
                                return;
                            }
                        }
                        label(1);
                        temp = c1.read(this);
                        // The reader yields after reading, so case 2 computes x on the next run: 4
                        // + 3 gives 7.
                        runLabel = 2;
                        yield();
                    }

                    @Override
                    public void finalize() {
                        par.decrement();
                    }
                }.schedule();
                new PJProcess() {
                    public synchronized void run() {
                        switch (runLabel) {
                        case 1:
                            resume(1);
                            label(1);
                            terminate();
                            break;
                        default:
                            c1.write(this, 4);
                            runLabel = 1;
                            yield();
                            break;
                        }
                    }

                    @Override
                    public void finalize() {
                        par.decrement();
                    }
                }.schedule();
                // When shouldYield is true, main yields with runLabel 1, and case 1 breaks out so
                // that the print of x runs on that later call.
                if (par.shouldYield()) {
                    runLabel = 1;
                    yield();
                    return;
                }
            }
            io.println(x);
            terminate();
        }
    }

}
