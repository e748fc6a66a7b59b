/*
 * A prefix process with start value n on the given channels; its finalize decrements the supplied
 * par, and main is only stored.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJPar;

class MainArTPrefix extends commstime._proc$prefix$J$crJ$cwJ {
  final PJPar par;
  final commstime._proc$main$arT main;
  MainArTPrefix( commstime._proc$main$arT main, long n, PJChannel in, PJChannel out, PJPar par ) {
    super(n, in, out);
    this.main = main;
    this.par = par;
  }

  public void finalize() {
    par.decrement();
  }
}
