import processj.runtime.PJOne2OneChannel;

/**
 * when finalized it decrements outer's par, not a par passed in.
 */
class MainArrTDelta extends commstime._proc$delta$chanreadJ$chanwriteJ$chanwriteJ {
  final commstime$_proc$main$arrT$1 outer;
  MainArrTDelta( commstime$_proc$main$arrT$1 outer, PJOne2OneChannel in, PJOne2OneChannel out12, PJOne2OneChannel out23 ) {
    super(in, out12, out23);
    this.outer = outer;
  }

  public void finalize() {
    outer.par.decrement();
  }
}
