import processj.runtime.PJChannel;
import processj.runtime.PJPar;

/**
 * Reuses the single-value reader; only finalize differs.
 */
class NestedFooReader extends simple._proc$foo$crI
{

  final PJPar par;
  final simple$_proc$main$arT$1 outer;

  NestedFooReader(simple$_proc$main$arT$1 outer, PJChannel<Integer> c, PJPar par)
  {
    super(c);
    this.outer = outer;
    this.par = par;
  }

  /**
   * Besides counting down, it resigns from three barriers so they stop waiting for this process.
   */
  public void finalize()
  {
    par.decrement();
    outer.main.b.resign();
    outer.main.bb.resign();
    outer.main.bbb.resign();
  }
}
