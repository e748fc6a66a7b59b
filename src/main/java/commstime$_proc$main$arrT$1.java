import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * starts the ring of four on the channels of _proc$main$arrT; each member decrements
 * par when finalized, so that par's count must include all four.
 */
class commstime$_proc$main$arrT$1 extends PJProcess {
  final PJPar par;
  final commstime._proc$main$arrT main;
  commstime$_proc$main$arrT$1( commstime._proc$main$arrT main, PJPar par ) {
    this.main = main;
    this.par = par;
  }

  /**
   * Ends in its first run without waiting for the four. It has no finalize of its own, so only the
   * four count down par.
   */
  public synchronized void run() {
    new MainArrTDelta(this, main.d, main.a, main.b).schedule();
    new MainArrTSucc(this, main.b, main.c).schedule();
    new MainArrTPrefix(this, 0L, main.c, main.d).schedule();
    new MainArrTConsume(this, main.a).schedule();
    terminate();
  }
}
