/*
 * Runs a parallel block in which one process reads 4 from channel d2 and then 7 from channel c1
 * and stores 4 + 7 + 3 = 14 in x3. Two writer processes each send one of those values. After the
 * block, the main process prints 14 and then calls _method$foo1. Every process keeps its place
 * across yields in runLabel: it sets the label, yields and returns, and the next run enters the
 * matching case.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class Matt {
    public static boolean isTrue() {
        return true;
    }

    public static void _method$foo1() {
        io.println("foo1 from Matt.pj");
    }

    public static void main(String[] ss) {
        PJProcess.scheduler = new Scheduler();
        new _proc$main$arT(ss).schedule();
        PJProcess.scheduler.start();
    }

    /**
     * Writes x2 to the channel passed in and yields; its next run enters case 1 and terminates.
     */
    public static class _proc$b$cwI$I extends PJProcess {
        protected PJOne2OneChannel<Integer> w1;
        protected int x2;

        public _proc$b$cwI$I(PJOne2OneChannel<Integer> channel, int value) {
            w1 = channel;
            x2 = value;
        }

        public synchronized void run() {
            switch (runLabel) {
            case 1:
                resume(1);
                label(1);
                terminate();
                break;
            default:
                w1.write(this, x2);
                runLabel = 1;
                yield();
                break;
            }
        }

    }

    /**
     * Reads one integer from c1 into temp, yielding while c1 is not ready, and prints a message
     * only when the value is positive; 0 or a negative value prints nothing.
     */
    public static class _proc$f$crI extends PJProcess {
        protected PJOne2OneChannel<Integer> c1;
        protected int temp;

        public _proc$f$crI(PJOne2OneChannel<Integer> channel) {
            c1 = channel;
        }

        public synchronized void run() {
            switch (runLabel) {
            case 1:
                resume(1);
                break;
            case 2:
                resume(2);
                label(2);
                if (temp > 0)
                    io.println("inside f procedure");
                terminate();
                return;
            default:
                // If c1 is not readable, this yields with runLabel 1, and case 1 later breaks out
                // to the read at label(1). When c1 is ready, the default case reaches the same
                // read directly.
                if (!c1.isReadyToRead(this)) {
                    runLabel = 1;
                    yield();
                    return;
                }
            }
            label(1);
            temp = c1.read(this);
            // Yielding after the read puts the test of temp into case 2, on the following run.
            runLabel = 2;
            yield();
        }

    }

    public static class _proc$main$arT extends PJProcess {
        protected String[] args;

        public _proc$main$arT(String[] ss) {
            args = ss;
        }

        protected PJChannel<Integer> c1;
        protected PJChannel<Integer> d2;
        protected int x3;
        protected int fromD;
        protected int fromC;

        public synchronized void run() {
            switch (runLabel) {
            case 1:
                resume(1);
                label(1);
                break;
            default:
                c1 = new PJOne2OneChannel<Integer>();
                d2 = new PJOne2OneChannel<Integer>();
                // Three children are scheduled below, and each decrements par from its finalize.
                PJPar par = new PJPar(3, this);
                new PJProcess() {
                    public synchronized void run() {
                        // reads d2 first, then c1, yielding after each read
                        readD: {
                            switch (runLabel) {
                            case 1:
                                resume(1);
                                break readD;
                            case 2:
                                resume(2);
                                label(2);
                                if (!c1.isReadyToRead(this)) {
                                    runLabel = 3;
                                    yield();
                                    return;
                                }
                                break;
                            case 3:
                                resume(3);
                                break;
                            case 4:
                                resume(4);
                                label(4);
                                // 4 from d2 plus 7 from c1 plus 3 gives 14.
                                x3 = fromD + fromC + 3;
                                terminate();
                                return;
                            default:
                                if (!d2.isReadyToRead(this)) {
                                    runLabel = 1;
                                    yield();
                                    return;
                                }
                                break readD;
                            }
                            label(3);
                            fromC = c1.read(this);
                            runLabel = 4;
                            yield();
                            return;
                        }
                        label(1);
                        fromD = d2.read(this);
                        runLabel = 2;
                        yield();
                        return;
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
                            // This child sends 4 on d2 and the next one sends 7 on c1; each writer
                            // yields once and terminates on its second run.
                            d2.write(this, 4);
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
                new PJProcess() {
                    public synchronized void run() {
                        switch (runLabel) {
                        case 1:
                            resume(1);
                            label(1);
                            terminate();
                            break;
                        default:
                            c1.write(this, 7);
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
                // When shouldYield is true, main yields with runLabel 1, and the print below runs
                // on that later call.
                if (par.shouldYield()) {
                    runLabel = 1;
                    yield();
                    return;
                }
            }
            io.println(x3);
            // The print comes first, so 14 is output before the line from foo1.
            _method$foo1();
            terminate();
        }
    }

}
