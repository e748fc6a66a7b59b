import processj.runtime.PJChannel;
import processj.runtime.PJPar;

/**
 * Reuses bar's write of 3; finalize counts down and resigns from the three barriers.
 */
class NestedBarWriter extends simple._proc$bar$cwI
{
  final PJPar par;                           
  final simple$_proc$main$arT$1 outer;       
                                             
  NestedBarWriter(simple$_proc$main$arT$1 outer, PJChannel<Integer> c, PJPar par)
  {
    super(c);
    this.outer = outer;
    this.par = par;
  }

  public void finalize()
  {
    // Resigning from every barrier at the end keeps the remaining members from blocking on a
    // process that is finished.
    par.decrement();
    outer.main.b.resign(); 
    outer.main.bb.resign();
    outer.main.bbb.resign();
  }
}
