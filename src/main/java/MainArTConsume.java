/*
 * A consume process reading from in whose finalize decrements the supplied par; main is only
 * stored.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJPar;

class MainArTConsume extends commstime._proc$consume$crJ {
  final PJPar par;
  final commstime._proc$main$arT main;
  MainArTConsume( commstime._proc$main$arT main, PJChannel in, PJPar par ) {
    super(in);
    this.main = main;
    this.par = par;
  }

  public void finalize() {
    par.decrement();
  }
}
