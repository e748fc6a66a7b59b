/*
 * A consume process on a one-to-one channel whose finalize decrements the par passed in; main is
 * only stored.
 */
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;

class MainArrTConsumeTwo extends commstime._proc$consume$chanreadJ {
  final PJPar par;
  final commstime._proc$main$arrT main;
  MainArrTConsumeTwo( commstime._proc$main$arrT main, PJOne2OneChannel in, PJPar par ) {
    super(in);
    this.main = main;
    this.par = par;
  }

  public void finalize() {
    par.decrement();
  }
}
