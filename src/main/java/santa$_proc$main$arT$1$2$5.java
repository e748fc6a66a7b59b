/*
 * A reindeer process subclass whose finalize calls decrement on the PJPar it was given, then
 * resigns from two objects shared under outer.
 */
import processj.runtime.PJBarrier;
import processj.runtime.PJChannel;
import processj.runtime.PJPar;

class santa$_proc$main$arT$1$2$5 extends santa._proc$reindeer$I$J$R$R$cwI$cwLReindeer_msg {

  final santa$_proc$main$arT$1$2 outer;

  santa$_proc$main$arT$1$2$5(santa$_proc$main$arT$1$2 outer, int i, long seed, PJBarrier barrier, PJBarrier just_reindeer, PJChannel mush, PJChannel mush_done, PJPar _ld$par) {
    super(i, seed, barrier, just_reindeer, mush, mush_done);
    this.outer = outer;
    this._ld$par = _ld$par;
  }

  final PJPar _ld$par;

  public void finalize() {
    _ld$par.decrement();
    {
        // A null outer fails only here, after the decrement has already run.
        outer.reindeerBranch.main._ld$just_reindeer3.resign();
        outer.reindeerBranch.main._ld$santa_reindeer4.resign();
    }
  }
}
