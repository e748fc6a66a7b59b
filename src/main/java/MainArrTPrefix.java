import processj.runtime.PJOne2OneChannel;

/**
 * when finalized it decrements outer's par, not a par passed in.
 */
class MainArrTPrefix extends commstime$_proc$prefix$J$chanreadJ$chanwriteJ {
  final commstime$_proc$main$arrT$1 outer;
  MainArrTPrefix( commstime$_proc$main$arrT$1 outer, long n, PJOne2OneChannel in, PJOne2OneChannel out ) {
    super(n, in, out);
    this.outer = outer;
  }

  public void finalize() {
    outer.par.decrement();
  }
}
