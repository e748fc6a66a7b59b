/*
 * Runs the six reindeer as a par. It first raises both barriers by the reindeer, then schedules
 * one process per reindeer with id n and seed n, all sharing par. It stays not ready until the
 * last of the six has decremented par, and then terminates. Its finalize() counts down the
 * reindeer branch's par of one, and that branch resigns from the barriers.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * The par of the six reindeer, ids 1 to 6. They take this process's place on both barriers, so
 * just_reindeer counts 6 and santa_reindeer, with santa, 7.
 */
class santa$_proc$main$arT$1$2 extends PJProcess {

  final santa$_proc$main$arT$1 reindeerBranch;
  final PJPar _ld$par;

  santa$_proc$main$arT$1$2(santa$_proc$main$arT$1 reindeerBranch, PJPar _ld$par) {
    this.reindeerBranch = reindeerBranch;
    this._ld$par = _ld$par;
  }

  public synchronized void run() {
    switch (runLabel) {
      case 1:
        resume(1);
        label(1);
        break;
      default:
        {
          santa._proc$main$arT main = reindeerBranch.main;
          // The count must equal the six processes scheduled with par below, since each decrements
          // it exactly once.
          PJPar par = new PJPar(6, this);
          // enroll(6) adds 5 to each barrier: just_reindeer goes from 1 to 6, and santa_reindeer
          // from the 2 that main set to 7.
          main._ld$just_reindeer3.enroll(6);
          main._ld$santa_reindeer4.enroll(6);
          new santa$_proc$main$arT$1$2$4(this, 1, 1L, main._ld$just_reindeer3, main._ld$santa_reindeer4,
              main._ld$from_reindeer1, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$1$2$5(this, 2, 2L, main._ld$just_reindeer3, main._ld$santa_reindeer4,
              main._ld$from_reindeer1, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$1$2$6(this, 3, 3L, main._ld$just_reindeer3, main._ld$santa_reindeer4,
              main._ld$from_reindeer1, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$1$2$7(this, 4, 4L, main._ld$just_reindeer3, main._ld$santa_reindeer4,
              main._ld$from_reindeer1, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$1$2$8(this, 5, 5L, main._ld$just_reindeer3, main._ld$santa_reindeer4,
              main._ld$from_reindeer1, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$1$2$9(this, 6, 6L, main._ld$just_reindeer3, main._ld$santa_reindeer4,
              main._ld$from_reindeer1, main._ld$report0, par).schedule();
          // No reindeer has run yet on this first pass, so this is true. The sixth decrement makes
          // this process ready, and case 1 breaks out to terminate().
          if (par.shouldYield()) {
            runLabel = 1;
            yield();
            return;
          }
        }
        break;
    }
    terminate();
  }

  /**
   * Decrements the reindeer branch's PJPar, which has count 1, so that branch wakes once this par
   * of six is done.
   */
  public void finalize() {
    _ld$par.decrement();
  }
}
