import processj.runtime.PJChannel;
import processj.runtime.PJPar;

/**
 * Reuses bar's write of 3 on the given channel; finalize only counts down.
 */
class MainBarWriter extends simple._proc$bar$cwI
{

  final PJPar par;
  final simple._proc$main$arT outer;

  MainBarWriter(simple._proc$main$arT outer, PJChannel<Integer> c, PJPar par)
  {
    super(c);
    this.outer = outer;
    this.par = par;
  }

  public void finalize()
  {
    par.decrement();
  }
}
