/*
 * Defines the program's processes for the processj runtime; main installs a Scheduler, schedules
 * _proc$main$arT and starts the scheduler. Each process is a resumable state machine whose run()
 * switches on runLabel. The default case creates a PJPar sized to its number of branches,
 * schedules each branch as a PJProcess whose finalize decrements that PJPar, stores a resume label
 * and yields; a later run enters the matching case and terminates. Par blocks nest by placing the
 * same pattern inside a branch's run(), with each level counting its own children on its own
 * PJPar. _proc$say and _proc$yeah are reusable processes that par blocks instantiate as anonymous
 * subclasses, overriding only finalize.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

/**
 * Every process type is a public static nested class, so each can be constructed with new without
 * an enclosing Demo2 instance, and branches reach the static helper as Demo2._method$ben.
 */
public class Demo2 {

    /**
     * Takes no arguments and returns the constant true, with no side effects and no access to any
     * process state.
     */
    public static boolean isTrue() {
        return true;
    }

    /**
     * A plain static method rather than a process. Par branches that need it wrap the call in a
     * PJProcess whose run() invokes it and then calls terminate(), so the print happens as one
     * branch of a par block rather than inline in the parent.
     */
    public static void _method$ben() {
        io.println("form ben");
    }

    /**
     * Entry point: installs the shared scheduler, hands it one initial process built from the
     * command-line args, then starts it.
     */
    public static void main(String[] args) {

        // The scheduler sits in a static field on PJProcess that every process shares, so it is
        // installed once here, before the first process is created and scheduled.
        PJProcess.scheduler = new Scheduler();

        // _proc$main$arT is the only process main schedules directly; every other process that
        // runs is created by one of its par branches or by their descendants, such as the
        // _proc$say instances inside _proc$yeah.
        new _proc$main$arT(args).schedule();

        // start() comes last; swapping it with the schedule() call above would start the scheduler
        // before any process had been handed to it.
        PJProcess.scheduler.start();

    }

    /**
     * Prints "form ben" directly, without calling _method$ben, and then runs _proc$say and
     * _proc$yeah in parallel. It ends only on a later run entered through case 1, after it has
     * yielded once.
     */
    public static class _proc$ben extends PJProcess {
        public synchronized void run() {
            // runLabel picks where a run starts: 1 is the point saved just before yielding below,
            // and any other value goes to default, where a fresh process does its printing and
            // spawning.
            switch (runLabel) {
                case 1:
                    // Resumed once every branch of the par block has finished.
                    resume(1);
                    label(1);
                    terminate();
                    break;
                default:
                    {
                        io.println("form ben");
                        // Sized 2 for the two processes scheduled below and owned by this process;
                        // each of those branches calls decrement on it from finalize, so the size
                        // and the number of scheduled branches must stay equal.
                        PJPar par$1 = new PJPar(2, this); PJProcess pp;

                        // Anonymous subclass of _proc$say: run() is inherited unchanged and only
                        // finalize is overridden. This is how one reusable process type reports to
                        // whichever PJPar encloses it, here par$1.
                        pp = new _proc$say() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // Same pattern for _proc$yeah, which itself runs two par blocks in
                        // sequence before terminating; its decrement goes to this block's par$1,
                        // like the _proc$say branch above.
                        pp = new _proc$yeah() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // setNotReady and runLabel = 1 are both set before yield(); the label
                        // makes the next run enter case 1 instead of printing "form ben" and
                        // spawning both branches a second time.
                        setNotReady();
                        runLabel = 1;
                        yield();
                        // break instead of terminate(): this process stays alive after its first
                        // run and ends only in case 1.
                        break;
                    }
            }
        }
    }

    /**
     * Process that holds the command-line args. Its run() starts seven branches in parallel, the
     * last two of which are themselves nested par blocks, and it terminates on its case 1 run.
     */
    public static class _proc$main extends PJProcess {
        protected String[] _pd$args1;

        public _proc$main(String[] args) {
            _pd$args1 = args;
        }

        public synchronized void run() {
            // Two-entry state machine: default spawns the branches and yields with label 1, and
            // case 1 terminates. Unlike _proc$main$arT there is no terminate() after the switch,
            // so the first run never ends the process.
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    terminate();
                    break;
                default:
                    {
                        // Sized 7 to match the seven pp.schedule() calls in this block: the Hello
                        // and World printers, _proc$say, the _method$ben wrapper, _proc$yeah and
                        // the two nested par branches.
                        PJPar par$1 = new PJPar(7, this); PJProcess pp;

                        // Single-step branch: it prints and terminates within one run, so it needs
                        // no runLabel switch. Its finalize reports to par$1, as does every other
                        // branch of this block.
                        pp = new PJProcess () {
                            public synchronized void run() {
                                { io.println("Hello"); }terminate();
                            }

                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        pp = new PJProcess () {
                            public synchronized void run() {
                                { io.println("World"); }terminate();
                            }

                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // Third branch reuses _proc$say, overriding only finalize so that it
                        // counts down par$1 instead of any other block's counter.
                        pp = new _proc$say() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // Wraps the static _method$ben so that the call runs as its own branch
                        // rather than inline in this process's run.
                        pp = new PJProcess () {
                            public synchronized void run() {
                                { Demo2._method$ben(); }terminate();
                            }

                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // Fifth branch: _proc$yeah, which runs its own two par blocks one after
                        // the other before terminating.
                        pp = new _proc$yeah() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // Sixth branch: a nested par block with its own state machine. It spawns
                        // three children on its first run, yields with label 1, and terminates on
                        // its case 1 run.
                        pp = new PJProcess () {
                            public synchronized void run() {
                                switch (runLabel) {
                                    case 1:
                                        resume(1);
                                        label(1);
                                        terminate();
                                        break;
                                    default:
                                        {
                                            // par$2 is local to this branch and sized 3 for its
                                            // three children. They decrement par$2, not par$1, so
                                            // the inner block is counted separately from the outer
                                            // one; the pp declared here is a local of this run(),
                                            // apart from the outer block's pp.
                                            PJPar par$2 = new PJPar(3, this); PJProcess pp;

                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    { io.println("inside second par"); }terminate();
                                                }

                                                @Override
                                                public void finalize() {
                                                    par$2.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    { io.println("par inside second"); }terminate();
                                                }

                                                @Override
                                                public void finalize() {
                                                    par$2.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            // The third child of the nested block goes one level
                                            // deeper and runs a two-branch par of its own on par$3
                                            // before terminating.
                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    switch (runLabel) {
                                                        case 1:
                                                            resume(1);
                                                            label(1);
                                                            terminate();
                                                            break;
                                                        default:
                                                            {
                                                                // Sized 2 for the "thrid par block" and "par block
                                                                // thrid" printers below, both of which decrement
                                                                // par$3 from finalize.
                                                                PJPar par$3 = new PJPar(2, this); PJProcess pp;

                                                                pp = new PJProcess () {
                                                                    public synchronized void run() {
                                                                        { io.println("thrid par block"); }terminate();
                                                                    }

                                                                    @Override
                                                                    public void finalize() {
                                                                        par$3.decrement();
                                                                    }
                                                                };
                                                                pp.schedule();

                                                                pp = new PJProcess () {
                                                                    public synchronized void run() {
                                                                        { io.println("par block thrid"); }terminate();
                                                                    }

                                                                    @Override
                                                                    public void finalize() {
                                                                        par$3.decrement();
                                                                    }
                                                                };
                                                                pp.schedule();

                                                                // Both children must be scheduled before this yield,
                                                                // because the case 1 run only terminates; yielding
                                                                // earlier would leave the second printer never
                                                                // created.
                                                                setNotReady();
                                                                runLabel = 1;
                                                                yield();
                                                                break;
                                                            }
                                                    }
                                                }

                                                // This branch's finalize targets par$2, the block it
                                                // belongs to, while its own children target par$3;
                                                // swapping the two would count a child against the
                                                // wrong block.
                                                @Override
                                                public void finalize() {
                                                    par$2.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            // Yields only after all three children of par$2 are
                                            // scheduled, for the same reason as the innermost
                                            // level.
                                            setNotReady();
                                            runLabel = 1;
                                            yield();
                                            break;
                                        }
                                }
                            }

                            // Counts down par$1 as the sixth of the seven branches of the outer
                            // block.
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // The seventh branch repeats the first six branches of this block one
                        // level down under par$4, including another pair of nested par blocks on
                        // par$5 and par$6.
                        pp = new PJProcess () {
                            public synchronized void run() {
                                switch (runLabel) {
                                    case 1:
                                        resume(1);
                                        label(1);
                                        terminate();
                                        break;
                                    default:
                                        {
                                            // Sized 6, one fewer than par$1, because this inner
                                            // copy has no counterpart of the seventh branch; the
                                            // six pp.schedule() calls below match it.
                                            PJPar par$4 = new PJPar(6, this); PJProcess pp;

                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    { io.println("Hello"); }terminate();
                                                }

                                                @Override
                                                public void finalize() {
                                                    par$4.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    { io.println("World"); }terminate();
                                                }

                                                @Override
                                                public void finalize() {
                                                    par$4.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            // Another fresh _proc$say instance, counted against
                                            // par$4 rather than the outer par$1.
                                            pp = new _proc$say() {
                                                @Override
                                                public void finalize() {
                                                    par$4.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    { Demo2._method$ben(); }terminate();
                                                }

                                                @Override
                                                public void finalize() {
                                                    par$4.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            // _proc$yeah again, so one run of _proc$main creates
                                            // two _proc$yeah processes, one from the fifth outer
                                            // branch and one from here.
                                            pp = new _proc$yeah() {
                                                @Override
                                                public void finalize() {
                                                    par$4.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            // Nested three-child par on par$5, shaped like the
                                            // sixth outer branch.
                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    switch (runLabel) {
                                                        case 1:
                                                            resume(1);
                                                            label(1);
                                                            terminate();
                                                            break;
                                                        default:
                                                            {
                                                                // Three children again: two printers and the deeper
                                                                // two-branch block, each decrementing par$5.
                                                                PJPar par$5 = new PJPar(3, this); PJProcess pp;

                                                                pp = new PJProcess () {
                                                                    public synchronized void run() {
                                                                        { io.println("inside second par"); }terminate();
                                                                    }

                                                                    @Override
                                                                    public void finalize() {
                                                                        par$5.decrement();
                                                                    }
                                                                };
                                                                pp.schedule();

                                                                pp = new PJProcess () {
                                                                    public synchronized void run() {
                                                                        { io.println("par inside second"); }terminate();
                                                                    }

                                                                    @Override
                                                                    public void finalize() {
                                                                        par$5.decrement();
                                                                    }
                                                                };
                                                                pp.schedule();

                                                                pp = new PJProcess () {
                                                                    public synchronized void run() {
                                                                        switch (runLabel) {
                                                                            case 1:
                                                                                resume(1);
                                                                                label(1);
                                                                                terminate();
                                                                                break;
                                                                            default:
                                                                                {
                                                                                    // Innermost block of this copy, sized 2 for its two
                                                                                    // printers, which decrement par$6.
                                                                                    PJPar par$6 = new PJPar(2, this); PJProcess pp;

                                                                                    pp = new PJProcess () {
                                                                                        public synchronized void run() {
                                                                                            { io.println("thrid par block"); }terminate();
                                                                                        }

                                                                                        @Override
                                                                                        public void finalize() {
                                                                                            par$6.decrement();
                                                                                        }
                                                                                    };
                                                                                    pp.schedule();

                                                                                    pp = new PJProcess () {
                                                                                        public synchronized void run() {
                                                                                            { io.println("par block thrid"); }terminate();
                                                                                        }

                                                                                        @Override
                                                                                        public void finalize() {
                                                                                            par$6.decrement();
                                                                                        }
                                                                                    };
                                                                                    pp.schedule();

                                                                                    // Every child is scheduled before this yield, and
                                                                                    // the next run goes straight to terminate() in case
                                                                                    // 1.
                                                                                    setNotReady();
                                                                                    runLabel = 1;
                                                                                    yield();
                                                                                    break;
                                                                                }
                                                                        }
                                                                    }

                                                                    // Reports to par$5, the block that scheduled it, not
                                                                    // par$6, which counts its own children.
                                                                    @Override
                                                                    public void finalize() {
                                                                        par$5.decrement();
                                                                    }
                                                                };
                                                                pp.schedule();

                                                                setNotReady();
                                                                runLabel = 1;
                                                                yield();
                                                                break;
                                                            }
                                                    }
                                                }

                                                // Reports to par$4, the six-branch block inside the
                                                // seventh outer branch.
                                                @Override
                                                public void finalize() {
                                                    par$4.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            setNotReady();
                                            runLabel = 1;
                                            yield();
                                            break;
                                        }
                                }
                            }

                            @Override
                            public void finalize() {
                                // Reports to par$1 as the seventh and last branch of the outer
                                // block.
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // The outer block yields only after all seven branches are scheduled; on
                        // the next run case 1 calls terminate() and the process ends.
                        setNotReady();
                        runLabel = 1;
                        yield();
                        break;
                    }
            }
        }
    }

    /**
     * The process main schedules. It runs six branches in parallel under par$1 and, unlike
     * _proc$main, suspends only when par$1.shouldYield() is true; a run in which it returns false
     * goes straight on to terminate() in the same run.
     */
    public static class _proc$main$arT extends PJProcess {
        protected String[] _pd$args1;

        public _proc$main$arT(String[] args) {
            _pd$args1 = args;
        }

        public synchronized void run() {
            // case 1 only breaks: terminate() is called once, after the switch, and both a resumed
            // run and a default run that did not yield reach it.
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    break;
                default:
                    {
                        // Sized 6 for the six pp.schedule() calls that follow: Hello, World,
                        // _proc$say, the _method$ben wrapper, _proc$yeah and one nested par
                        // branch.
                        PJPar par$1 = new PJPar(6, this); PJProcess pp;

                        pp = new PJProcess() {
                            public synchronized void run() {
                                { io.println("Hello"); }
                                terminate();
                            }

                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        pp = new PJProcess() {
                            public synchronized void run() {
                                { io.println("World"); }
                                terminate();
                            }

                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        pp = new _proc$say() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // Calls the static method as a plain statement, with no block around it;
                        // otherwise the branch matches the Hello printer: one call, then
                        // terminate().
                        pp = new PJProcess() {
                            public synchronized void run() {
                                Demo2._method$ben();
                                terminate();
                            }

                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        pp = new _proc$yeah() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // The only nested branch here runs three children under par$2 and uses the
                        // same shouldYield form, so it terminates in the same run when shouldYield
                        // returns false.
                        pp = new PJProcess() {
                            public synchronized void run() {
                                // Same switch shape as the outer run(): case 1 breaks out, and the
                                // terminate() after the switch ends the process.
                                switch (runLabel) {
                                    case 1:
                                        resume(1);
                                        label(1);
                                        break;
                                    default:
                                        {
                                            // Sized 3 for the two printers and the deeper
                                            // two-branch branch scheduled below.
                                            PJPar par$2 = new PJPar(3, this);
                                            PJProcess pp;

                                            pp = new PJProcess() {
                                                public synchronized void run() {
                                                    { io.println("inside second par"); }
                                                    terminate();
                                                }

                                                @Override
                                                public void finalize() {
                                                    par$2.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            pp = new PJProcess() {
                                                public synchronized void run() {
                                                    { io.println("par inside second"); }
                                                    terminate();
                                                }

                                                @Override
                                                public void finalize() {
                                                    par$2.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            // Deepest nesting: a two-branch par on par$3 using the
                                            // shouldYield form.
                                            pp = new PJProcess() {
                                                public synchronized void run() {
                                                    switch (runLabel) {
                                                        case 1:
                                                            resume(1);
                                                            label(1);
                                                            break;
                                                        default:
                                                            {
                                                                // Sized 2 for the two printers below, each
                                                                // decrementing par$3 from finalize.
                                                                PJPar par$3 = new PJPar(2, this);
                                                                PJProcess pp;

                                                                pp = new PJProcess() {
                                                                    public synchronized void run() {
                                                                        { io.println("thrid par block"); }
                                                                        terminate();
                                                                    }

                                                                    @Override
                                                                    public void finalize() {
                                                                        par$3.decrement();
                                                                    }
                                                                };
                                                                pp.schedule();

                                                                pp = new PJProcess() {
                                                                    public synchronized void run() {
                                                                        { io.println("par block thrid"); }
                                                                        terminate();
                                                                    }

                                                                    @Override
                                                                    public void finalize() {
                                                                        par$3.decrement();
                                                                    }
                                                                };
                                                                pp.schedule();

                                                                // Trace: if shouldYield is true, label 1 is stored
                                                                // and return skips the terminate() below; the next
                                                                // run enters case 1, breaks, and terminates. If it
                                                                // is false, the code breaks out and terminates in
                                                                // this same run.
                                                                if (par$3.shouldYield()) {
                                                                    runLabel = 1;
                                                                    yield();
                                                                    return;
                                                                }
                                                                break;
                                                            }
                                                    }
                                                    // Shared exit for case 1 and for a default path that
                                                    // did not yield.
                                                    terminate();
                                                }

                                                // Reports to par$2, the block this branch was
                                                // scheduled in, not par$3, which counts its own
                                                // children.
                                                @Override
                                                public void finalize() {
                                                    par$2.decrement();
                                                }
                                            };
                                            pp.schedule();

                                            // Without the return, control would reach break and
                                            // the terminate() after the switch in the very run
                                            // that yielded.
                                            if (par$2.shouldYield()) {
                                                runLabel = 1;
                                                yield();
                                                return;
                                            }
                                            break;
                                        }
                                }
                                terminate();
                            }

                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        // The nested branch is scheduled last, so all six children exist before
                        // the shouldYield check below.
                        pp.schedule();

                        // Only suspend while branches of the par block are still running.
                        if (par$1.shouldYield()) {
                            // runLabel is set before yield() and return so that the next run
                            // enters case 1; return skips the terminate() at the end of run().
                            runLabel = 1;
                            yield();
                            return;
                        }
                        break;
                    }
            }
            // Reached on a resumed run through case 1's break, or on the first run when
            // shouldYield returned false.
            terminate();
        }
    }

    /**
     * Same six branches as _proc$main$arT, but every level uses the unconditional form:
     * setNotReady, runLabel = 1 and yield after scheduling, with terminate() only inside case 1.
     */
    public static class _proc$main$arrT extends PJProcess {
        protected String[] _pd$args1;

        public _proc$main$arrT(String[] args) {
            _pd$args1 = args;
        }

        public synchronized void run() {
            // No terminate() follows the switch, so the first run never ends the process; only
            // case 1 does.
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    terminate();
                    break;
                default:
                    {
                        // Sized 6 for the six pp.schedule() calls in this block, each branch
                        // decrementing par$1 from finalize.
                        PJPar par$1 = new PJPar(6,this); PJProcess pp;
                        pp = new PJProcess () { public synchronized void run() {
                        { io.println("Hello"); } terminate(); }
                        @Override
                        public void finalize() { par$1.decrement(); } };
                        pp.schedule();
                        pp = new PJProcess () {
                            public synchronized void run() {
                                { io.println("World"); }
                                terminate();
                            }
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        pp = new _proc$say() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        pp = new PJProcess () {
                            public synchronized void run() {
                                Demo2._method$ben();
                                terminate();
                            }
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();
                        pp = new _proc$yeah() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // Nested branch with three children on par$2, the last of which runs two
                        // more on par$3.
                        pp = new PJProcess () {
                            public synchronized void run() {
                                switch (runLabel) {
                                    case 1:
                                        resume(1);
                                        label(1);
                                        terminate();
                                        break;
                                    default:
                                        { PJPar par$2 = new PJPar(3,this); PJProcess pp;
                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    { io.println("inside second par"); }
                                                    terminate(); }
                                                @Override
                                                public void finalize() {
                                                    par$2.decrement();
                                                }
                                            };
                                            pp.schedule();
                                            pp = new PJProcess () { public synchronized void run() {
                                                { io.println("par inside second"); } terminate(); }
                                                @Override
                                                public void finalize() { par$2.decrement(); } };
                                            pp.schedule();
                                            pp = new PJProcess () { public synchronized void run() {
                                                switch (runLabel) {
                                                    case 1:
                                                        resume(1);
                                                        label(1);
                                                        terminate();
                                                        break;
                                                    default:
                                                        { PJPar par$3 = new PJPar(2,this); PJProcess pp;
                                                            pp = new PJProcess () { public synchronized void run() {
                                                                { io.println("thrid par block"); } terminate(); }
                                                                @Override
                                                                public void finalize() { par$3.decrement(); } };
                                                            pp.schedule();
                                                            pp = new PJProcess () { public synchronized void run() {
                                                                { io.println("par block thrid"); } terminate(); }
                                                                @Override
                                                                public void finalize() { par$3.decrement(); } };
                                                            pp.schedule();
                                                            // Both innermost printers are scheduled before this
                                                            // yield, and the next run terminates in case 1.
                                                            setNotReady();
                                                            runLabel = 1;
                                                            yield();
                                                            break; }
                                                } }
                                                @Override
                                                public void finalize() { par$2.decrement(); } };
                                            pp.schedule();
                                            setNotReady();
                                            runLabel = 1;
                                            yield();
                                            break; }
                                } }
                            @Override
                            public void finalize() { par$1.decrement(); } };

                        pp.schedule();
                        // Unlike the shouldYield form, this yields unconditionally on the first
                        // run and leaves termination to case 1.
                        setNotReady();
                        runLabel = 1;
                        yield();
                        break;
                    }
            }
        }
    }

    /**
     * Its run() matches _proc$main$arrT step for step: six branches under par$1, nested par$2 and
     * par$3, and the unconditional setNotReady-then-yield form at every level. An edit to one
     * class is not reflected in the other.
     */
    public static class _proc$main_arT extends PJProcess {
        protected String[] _pd$args1;

        public _proc$main_arT(String[] args) {
            _pd$args1 = args;
        }

        public synchronized void run() {
            // Entry by runLabel as in the other processes: 1 terminates, and any other value
            // spawns the branches and yields.
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    terminate();
                    break;
                default:
                    {
                        // Six branches are scheduled below, each decrementing par$1 from finalize.
                        PJPar par$1 = new PJPar(6,this); PJProcess pp;
                        pp = new PJProcess () { public synchronized void run() {
                        { io.println("Hello"); } terminate(); }
                        @Override
                        public void finalize() { par$1.decrement(); } };
                        pp.schedule();
                        pp = new PJProcess () {
                            public synchronized void run() {
                                { io.println("World"); }
                                terminate();
                            }
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        pp = new _proc$say() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        pp = new PJProcess () {
                            public synchronized void run() {
                                Demo2._method$ben();
                                terminate();
                            }
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();
                        pp = new _proc$yeah() {
                            @Override
                            public void finalize() {
                                par$1.decrement();
                            }
                        };
                        pp.schedule();

                        // Nested block: three children under par$2, the last running two more
                        // under par$3.
                        pp = new PJProcess () {
                            public synchronized void run() {
                                switch (runLabel) {
                                    case 1:
                                        resume(1);
                                        label(1);
                                        terminate();
                                        break;
                                    default:
                                        { PJPar par$2 = new PJPar(3,this); PJProcess pp;
                                            pp = new PJProcess () {
                                                public synchronized void run() {
                                                    { io.println("inside second par"); }
                                                    terminate(); }
                                                @Override
                                                public void finalize() {
                                                    par$2.decrement();
                                                }
                                            };
                                            pp.schedule();
                                            pp = new PJProcess () { public synchronized void run() {
                                                { io.println("par inside second"); } terminate(); }
                                                @Override
                                                public void finalize() { par$2.decrement(); } };
                                            pp.schedule();
                                            pp = new PJProcess () { public synchronized void run() {
                                                switch (runLabel) {
                                                    case 1:
                                                        resume(1);
                                                        label(1);
                                                        terminate();
                                                        break;
                                                    default:
                                                        { PJPar par$3 = new PJPar(2,this); PJProcess pp;
                                                            pp = new PJProcess () { public synchronized void run() {
                                                                { io.println("thrid par block"); } terminate(); }
                                                                @Override
                                                                public void finalize() { par$3.decrement(); } };
                                                            pp.schedule();
                                                            pp = new PJProcess () { public synchronized void run() {
                                                                { io.println("par block thrid"); } terminate(); }
                                                                @Override
                                                                public void finalize() { par$3.decrement(); } };
                                                            pp.schedule();
                                                            // Yields with label 1 only after both innermost
                                                            // printers are scheduled.
                                                            setNotReady();
                                                            runLabel = 1;
                                                            yield();
                                                            break; }
                                                } }
                                                @Override
                                                public void finalize() { par$2.decrement(); } };
                                            pp.schedule();
                                            setNotReady();
                                            runLabel = 1;
                                            yield();
                                            break; }
                                } }
                            @Override
                            public void finalize() { par$1.decrement(); } };

                        pp.schedule();
                        // The outer yield comes after all six branches exist; case 1 is the only
                        // place this process terminates.
                        setNotReady();
                        runLabel = 1;
                        yield();
                        break;
                    }
            }
        }
    }

    /**
     * Runs two par blocks one after the other, using runLabel 1 to resume between them and
     * runLabel 2 to resume after the second. Trace: the first run takes default, schedules the two
     * printers and, if shouldYield is true, returns with label 1. The next run enters case 1,
     * breaks into the second block, schedules _proc$say and the _method$ben wrapper and, if
     * shouldYield is true, returns with label 2. The run after that enters case 2 and terminates.
     */
    public static class _proc$yeah extends PJProcess {
        public synchronized void run() {
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    // break, not terminate: leaving the switch is how the process moves on to the
                    // second par block.
                    break;
                // case 2 must terminate and return; a break here would run the second par block
                // again and spawn its two branches a second time.
                case 2:
                    resume(2);
                    label(2);
                    terminate();
                    return;
                default:
                    { PJPar par$1 = new PJPar(2,this); PJProcess pp;
                        pp = new PJProcess () { public synchronized void run() {
                            { io.println("from yeah!"); } terminate(); }
                            @Override
                            public void finalize() { par$1.decrement(); } };
                        pp.schedule();
                        pp = new PJProcess () { public synchronized void run() {
                            { io.println("yeah from!"); } terminate(); }
                            @Override
                            public void finalize() { par$1.decrement(); } };
                        pp.schedule();
                        // If shouldYield is false, the code breaks out and starts the second block
                        // in this same run, without waiting for another turn.
                        if (par$1.shouldYield()) {
                            runLabel = 1;
                            yield();
                            return;
                        }
                        break; }
            }
            // Second par block, run after the first one has completed.
            { PJPar par$2 = new PJPar(2,this); PJProcess pp;
                // _proc$say runs its own two-branch par, so this block nests one more level inside
                // its first branch.
                pp = new _proc$say() {
                    @Override
                    public void finalize() { par$2.decrement(); } };
                pp.schedule();
                // The second branch wraps the static _method$ben, which prints "form ben" as its
                // one step.
                pp = new PJProcess () { public synchronized void run() {
                    Demo2._method$ben();
                    terminate(); }
                    @Override
                    public void finalize() { par$2.decrement(); } };
                pp.schedule();
                // Label 2, not 1: a run resumed with label 1 would rebuild this second block
                // instead of terminating.
                if (par$2.shouldYield()) {
                    runLabel = 2;
                    yield();
                    return;
                } }
            // Reached only when the second shouldYield check returns false; the resumed path
            // terminates inside case 2 instead.
            terminate();
        }
    }

    /**
     * Runs two printers, "from say" and "say from", in parallel under par$1 and then terminates;
     * it yields with label 1 only when par$1.shouldYield() is true.
     */
    public static class _proc$say extends PJProcess {
        public synchronized void run() {
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    // case 1 breaks so that the terminate() after the switch ends the process, the
                    // same exit the default path uses when it does not yield.
                    break;
                default:
                    { PJPar par$1 = new PJPar(2,this); PJProcess pp;
                        pp = new PJProcess () { public synchronized void run() {
                            { io.println("from say"); } terminate(); }
                            @Override
                            public void finalize() { par$1.decrement(); } };
                        pp.schedule();
                        pp = new PJProcess () { public synchronized void run() {
                            { io.println("say from"); } terminate(); }
                            @Override
                            public void finalize() { par$1.decrement(); } };
                        pp.schedule();
                        // The return after yield() skips the terminate() below, which the next run
                        // reaches through case 1.
                        if (par$1.shouldYield()) {
                            runLabel = 1;
                            yield();
                            return;
                        }
                        break; }
            }
            terminate();
        }
    }
}
