/*
 * Declares the Santa_msg protocol cases and a minimal program that starts the scheduler and
 * schedules a main process. That process creates a many-to-one channel, passes it to an empty
 * method and terminates.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJMany2OneChannel;
import processj.runtime.PJProcess;
import processj.runtime.PJProtocolCase;
import processj.runtime.Scheduler;

public class santatest {


    public static boolean isTrue() {
        return true;
    }
    /**
     * Each nested class is one protocol case whose constructor sets tag to the case's name;
     * harness, unharness, greet and goodbye also carry an int id.
     */
    protected static class Santa_msg {
        protected static class reindeer_ready extends PJProtocolCase {
            public reindeer_ready() {
                tag = "reindeer_ready";
            }
        }


        protected static class harness extends PJProtocolCase {
            public int id;
            public harness(int id) {
                this.id = id;
                tag = "harness";
            }
        }


        protected static class mush_mush extends PJProtocolCase {
            public mush_mush() {
                tag = "mush_mush";
            }
        }


        protected static class woah extends PJProtocolCase {
            public woah() {
                tag = "woah";
            }
        }


        protected static class unharness extends PJProtocolCase {
            public int id;
            public unharness(int id) {
                this.id = id;
                tag = "unharness";
            }
        }


        protected static class elves_ready extends PJProtocolCase {
            public elves_ready() {
                tag = "elves_ready";
            }
        }


        protected static class greet extends PJProtocolCase {
            public int id;
            public greet(int id) {
                this.id = id;
                tag = "greet";
            }
        }


        protected static class consulting extends PJProtocolCase {
            public consulting() {
                tag = "consulting";
            }
        }


        protected static class santa_done extends PJProtocolCase {
            public santa_done() {
                tag = "santa_done";
            }
        }


        protected static class goodbye extends PJProtocolCase {
            public int id;
            public goodbye(int id) {
                this.id = id;
                tag = "goodbye";
            }
        }
        

    }

  protected static class Message {
  }


    /**
     * The body is empty, so nothing is ever read from or written to report.
     */
    public static void _method$foo$cwLSanta_msg(final PJChannel<PJProtocolCase> report) {
    }

    public static class _proc$main$arT extends PJProcess {

        protected String[] _pd$args;
        protected PJChannel<PJProtocolCase> _ld$report;

        public _proc$main$arT(String[] _pd_args) {
            this._pd$args = _pd_args;
        }

        /**
         * There is no runLabel switch, so run completes in one pass: create the channel, make the
         * call, then terminate.
         */
        public synchronized void run() {
            _ld$report = new PJMany2OneChannel<PJProtocolCase>();
            _method$foo$cwLSanta_msg(_ld$report);
            terminate();
        }
    }

    public static void main(String _ld_args[]) {
        // The static scheduler is assigned before any process is scheduled, and start is called
        // only after the main process has been scheduled.
        PJProcess.scheduler = new Scheduler();
        new _proc$main$arT(_ld_args).schedule();
        PJProcess.scheduler.start();
    }
}
