/*
 * Inherits run() from Demo2._proc$say unchanged; the only addition is a finalize that decrements
 * the PJPar given to the constructor.
 */
import processj.runtime.PJPar;

class Demo2$_proc$main$9 extends Demo2._proc$say {
  final PJPar _ld$par4;
  final Demo2._proc$main outer;
  Demo2$_proc$main$9(Demo2._proc$main outer,PJPar _ld$par4){
    super();
    this.outer=outer;
    this._ld$par4=_ld$par4;
  }
  @Override
  public void finalize(){
    { _ld$par4.decrement(); }
    ;
  }
}
