import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * starts the ring of four on the channels of _proc$main$arrT; each member decrements
 * val$_ld$par1 when finalized, so that par's count must include all four.
 */
class commstime$_proc$main$arrT$1 extends PJProcess {
  final PJPar val$_ld$par1;
  final commstime._proc$main$arrT this$0;
  commstime$_proc$main$arrT$1( commstime._proc$main$arrT this$0, PJPar val$_ld$par1 ) {
    this.this$0 = this$0;
    this.val$_ld$par1 = val$_ld$par1;
  }

  public synchronized void run() {
    new MainArrTDelta(this, this$0.d, this$0.a, this$0.b).schedule();
    new MainArrTSucc(this, this$0.b, this$0.c).schedule();
    new MainArrTPrefix(this, 0L, this$0.c, this$0.d).schedule();
    new MainArrTConsume(this, this$0.a).schedule();
    terminate();
  }
}
