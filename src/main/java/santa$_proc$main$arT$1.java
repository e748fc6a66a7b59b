import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * The reindeer branch of main's par: runs the par of the six reindeer and waits for it. It holds
 * main's place on both barriers, so it resigns from both.
 */
class santa$_proc$main$arT$1 extends PJProcess {

  final santa._proc$main$arT main;
  final PJPar _ld$par;

  santa$_proc$main$arT$1(santa._proc$main$arT main, PJPar _ld$par) {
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
          // A par of one, so the branch waits here until the reindeer par has finished.
          PJPar par = new PJPar(1, this);
          new santa$_proc$main$arT$1$2(this, par).schedule();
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

  public void finalize() {
    _ld$par.decrement();
    // resign only counts on the scheduler thread, so each barrier drops exactly one place.
    main._ld$just_reindeer3.resign();
    main._ld$santa_reindeer4.resign();
  }
}
