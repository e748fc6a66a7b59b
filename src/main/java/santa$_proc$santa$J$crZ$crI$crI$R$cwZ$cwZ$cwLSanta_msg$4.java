/*
 * Runs the syncronize process on two channels and, in finalize, calls decrement on the PJPar
 * supplied at construction.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJPar;

class santa$_proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg$4 extends santa._proc$syncronize$cwZ$cwZ {

  final santa._proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg outer;

  santa$_proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg$4(santa._proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg outer, PJChannel syncronize1, PJChannel syncronize2, PJPar _ld$par) {
    // The two channels reach the superclass in the order given.
    super(syncronize1, syncronize2);
    this.outer = outer;
    this._ld$par = _ld$par;
  }

  final PJPar _ld$par;

  public void finalize() { _ld$par.decrement(); }
}
