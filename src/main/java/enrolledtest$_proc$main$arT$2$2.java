import processj.runtime.PJBarrier;
import processj.runtime.PJPar;

class enrolledtest$_proc$main$arT$2$2 extends enrolledtest._proc$baz$R {
	final PJPar par2;
	final enrolledtest$_proc$main$arT$2 enclosing;
	enrolledtest$_proc$main$arT$2$2(enrolledtest$_proc$main$arT$2 enclosing, PJBarrier bar, PJPar par2) {
		super(bar);
		this.enclosing = enclosing;
		this.par2 = par2;
	}
	public void finalize() { 
	   par2.decrement();
       // Reaches the barrier through the enclosing process, then resigns once this process has
       // decremented par2.
       enclosing.main.barrier.resign();
     }
}
