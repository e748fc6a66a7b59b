import processj.runtime.PJOne2OneChannel;

/**
 * when finalized it decrements outer's par, not a par passed in.
 */
class MainArrTConsume extends commstime._proc$consume$chanreadJ {
  final commstime$_proc$main$arrT$1 outer;
  MainArrTConsume( commstime$_proc$main$arrT$1 outer, PJOne2OneChannel in ) {
    super(in);
    this.outer = outer;
  }

  public void finalize() {
    outer.par.decrement();
  }
}
