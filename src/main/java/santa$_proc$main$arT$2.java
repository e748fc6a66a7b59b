/*
 * Runs the six elves as a par. It schedules six processes given ids 1 to 6 and seeds 11 to 16, all
 * sharing main's elf channels, from_elf and report. It stays not ready until each has decremented
 * its par, then terminates, and its finalize() counts down main's par of six.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/** The elves branch of main's par: the par of the six elves, ids 1 to 6. */
class santa$_proc$main$arT$2 extends PJProcess {

  final santa._proc$main$arT main;
  final PJPar _ld$par;

  santa$_proc$main$arT$2(santa._proc$main$arT main, PJPar _ld$par) {
    this.main = main;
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
          // The count must match the number of processes scheduled with par below, because each
          // decrements it once when the scheduler finalizes it.
          PJPar par = new PJPar(6, this);
          new santa$_proc$main$arT$2$5(this, 1, 11L, main._ld$elves_a6, main._ld$elves_b7, main._ld$santa_elves_a8,
              main._ld$santa_elves_b9, main._ld$from_elf2, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$2$6(this, 2, 12L, main._ld$elves_a6, main._ld$elves_b7, main._ld$santa_elves_a8,
              main._ld$santa_elves_b9, main._ld$from_elf2, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$2$7(this, 3, 13L, main._ld$elves_a6, main._ld$elves_b7, main._ld$santa_elves_a8,
              main._ld$santa_elves_b9, main._ld$from_elf2, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$2$8(this, 4, 14L, main._ld$elves_a6, main._ld$elves_b7, main._ld$santa_elves_a8,
              main._ld$santa_elves_b9, main._ld$from_elf2, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$2$9(this, 5, 15L, main._ld$elves_a6, main._ld$elves_b7, main._ld$santa_elves_a8,
              main._ld$santa_elves_b9, main._ld$from_elf2, main._ld$report0, par).schedule();
          new santa$_proc$main$arT$2$10(this, 6, 16L, main._ld$elves_a6, main._ld$elves_b7, main._ld$santa_elves_a8,
              main._ld$santa_elves_b9, main._ld$from_elf2, main._ld$report0, par).schedule();
          // On this first pass none of the six has run, so this yields. The sixth decrement makes
          // the branch ready, and case 1 breaks out to terminate().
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
   * Runs once, from the scheduler, after terminate(); it is this branch's single decrement of
   * main's par.
   */
  public void finalize() {
    _ld$par.decrement();
  }
}
