/*
 * A single-run process that prints "inside second par" and terminates; its finalize decrements
 * _ld$par5, the PJPar it shares with the other branches of its block.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

class Demo2$_proc$main$12$1 extends PJProcess {
  final PJPar _ld$par5;
  final Demo2$_proc$main$12 outer;
  Demo2$_proc$main$12$1(Demo2$_proc$main$12 outer,PJPar _ld$par5){
    super();
    this.outer=outer;
    this._ld$par5=_ld$par5;
  }
  public synchronized void run(){
    { io.println("inside second par"); } terminate();
  }
  @Override
  public void finalize(){
    { _ld$par5.decrement(); }
    ;
  }
}
