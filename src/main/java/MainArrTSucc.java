import processj.runtime.PJOne2OneChannel;

/**
 * when finalized it decrements outer's par, not a par passed in.
 */
class MainArrTSucc extends commstime._proc$succ$chanreadJ$chanwriteJ {
  final commstime$_proc$main$arrT$1 outer;
  MainArrTSucc( commstime$_proc$main$arrT$1 outer, PJOne2OneChannel in, PJOne2OneChannel out ) {
    super(in, out);
    this.outer = outer;
  }

  public void finalize() {
    outer.par.decrement();
  }
}
