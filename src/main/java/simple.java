import processj.runtime.PJBarrier;
import processj.runtime.PJChannel;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class simple {

	public static boolean isTrue() {
		return true;
	}


	public static void main(String args[]) {
		// The scheduler must be assigned before any process is scheduled, since schedule uses the
		// static field.
		PJProcess.scheduler = new Scheduler();
		(new _proc$main$arT(args)).schedule();
		PJProcess.scheduler.start();
	}

	 // process foo writing a constant
	 public static class _proc$foo$cwI extends PJProcess {
		 public _proc$foo$cwI(PJChannel<Integer> w) { this.w = w; }

		 // process code
		 public synchronized void run() {
			 switch(runLabel) {
			 case 1:
				 resume(1);
				 label(1);
				 terminate();
				 break;
			 default:
				 // Writes 34; the yield lets the reader take it before label 1 terminates.
				 w.write(this, 34);
				 /* the process releases the processor for a short
				 time */ runLabel = 1;
				 yield();
				 break;
			 } //switch(runLabel)
		 } // run

		 // internal process variables
		 protected PJChannel<Integer> w;
	 }


	 // process foo writing its parameter
 	public static class _proc$foo$cwI$I extends PJProcess {
 		 public _proc$foo$cwI$I(PJChannel<Integer> w, int a) {
 			 this.w = w;
 			 this.a = a;
 		 }

 		 // process code
 		 public synchronized void run() {
 			 switch(runLabel) {
 			 case 1:
 				 resume(1);
 				 label(1);
 				 terminate();
 				 break;
 			 default:
				 w.write(this, a);
				 /* the process releases the processor for a short
				 time */ runLabel = 1;
				 yield();
				 break;
 			} //switch(runLabel)
 		 } // run

 		 // internal process variables
 		 protected PJChannel<Integer> w;
 		 protected int a;
	 }

	 // process foo reading one value
	 public static class _proc$foo$crI extends PJProcess {

		 public _proc$foo$crI(PJChannel<Integer> r) {
			 this.r   = r;
		 }

		 // process code
		 public synchronized void run() {
			 switch (runLabel) {
			 case 1:
				 resume(1);
				 break;
			 case 2:
				 resume(2);
				 label(2);
				 terminate();
				 return;
			 default:
				 // str is set but never read.
				 str = "...";

			 /* the process releases the processor for a short
			time */    if(!r.isReadyToRead(this))
					{runLabel = 1; yield(); return; }
				 break;
			 } // switch
			 label(1);

			 a = r.read(this);

			 /* the process releases the processor for a short
			time */ runLabel = 2; yield();
		 } // run

		 // internal process variables
		 protected PJChannel<Integer> r;
		 protected String str;
		 protected int a;
	 }

	 // process bar
	 public static class _proc$bar$cwI extends PJProcess {
		 public _proc$bar$cwI(PJChannel<Integer> w) { this.w = w; }

		 // process code
		 public synchronized void run() {
			 switch (runLabel) {
			 case 1:
				 resume(1);
				 label(1);
				 terminate();
				 break;
			 default:
				 w.write(this, 3);

 			 /* the process releases the processor for a short
 			time */   runLabel = 1;
 			yield();
 			break;
			 } //switch(runLabel)
		 } //run

		 // internal process variables
		 protected PJChannel<Integer> w;
	 } // bar


	 // process foo reading and writing
	 public static class _proc$foo$crI$cwI extends PJProcess {
		 /**
		  * Unlike the other processes this takes concrete one-to-one channels rather than the
		  * PJChannel type.
		  */
		 public _proc$foo$crI$cwI(PJOne2OneChannel<Integer> r, PJOne2OneChannel<Integer> w) {
				 this.r   = r;
				 this.w = w;
		 }

		 // process code
		 public synchronized void run() {           
			 switch (runLabel) {
			 case 1:
				 resume(1);
				 break;
			 case 2:
				 resume(2);
				 label(2);

				 io.println("read: " + d);

				 // The write of 8 follows the print, so the output shows the value read before
				 // anything is sent back.
				 w.write(this, 8);

				 runLabel = 3;
				 /* the process releases the processor for a short
				time */  yield(); return;
			 case 3:
				 resume(3);
				 label(3);

				 terminate();
				 return;
			 default:
			 /* the process releases the processor for a short
			time */  if(!r.isReadyToRead(this))
					{runLabel = 1; yield(); return; }
				 break;
			}
			 label(1);

			 d = r.read(this);
			 /* the process releases the processor for a short
			time */  runLabel = 2;
			yield();
		 } // run        

		 // internal process variables
		 protected PJOne2OneChannel<Integer> r;
		 protected PJOne2OneChannel<Integer> w;
		 protected int d;
	 }

	/**
	 * Reads into the d field of the enclosing process and reaches the channel through outer.
	 */
	static class FooRWReader extends PJProcess
	{

	  final PJPar par;
	  final _proc$foo$crI$cwI outer;

	  FooRWReader(_proc$foo$crI$cwI outer, PJPar par)
	  {
	    this.outer = outer;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    switch(runLabel)
	    {
	    case 1:
	      resume(1);
	      break;

	    case 2:
	      resume(2);
	      label(2);
	      terminate();
	      return;

	    default:
	      /* the process releases the processor for a short
	      time */ if(!outer.r.isReadyToRead(this))
	              { runLabel = 1; yield(); return; }
	      break;
	    }
	    label(1);

	    // The value is kept in the enclosing process so that a sibling can print it.
	    outer.d = outer.r.read(this);

	    /* the process releases the processor for a short
	    time */ runLabel = 2;
	            yield();
	  }

	  /**
	   * Decrementing the shared counter is how the parent learns this branch is done.
	   */
	  public void finalize()
	  {
	    par.decrement(); 
	  }          
	}

	/**
	 * Runs straight through with no yield; it prints whatever outer.d holds when it is scheduled.
	 */
	static class FooRWPrinter extends PJProcess
	{

	  final PJPar par;
	  final _proc$foo$crI$cwI outer;

	  FooRWPrinter(_proc$foo$crI$cwI outer, PJPar par)
	  {
	    this.outer = outer;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    io.println("read: " + outer.d);

	    terminate();

	  }

	  public void finalize()
	  {
	    par.decrement();
	  }
	}

	/**
	 * Sends the constant 8 on the enclosing process's write channel, then terminates on resume.
	 */
	static class FooRWWriter extends PJProcess
	{

	  final PJPar par;
	  final _proc$foo$crI$cwI outer;

	  FooRWWriter(_proc$foo$crI$cwI outer, PJPar par)
	  {
	    this.outer = outer;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    switch(runLabel)
	    {
	    case 1:
	      resume(1);
	      label(1);
	      terminate();
	      break;

	    default:
	      outer.w.write(this, 8);
	      /* the process releases the processor for a short
	      time */ runLabel = 1;
	              yield();
	      break;
	    }
	  }

	  /**
	   * Tied to the parent's counter the same way as the other branches.
	   */
	  public void finalize()
	  {
	    par.decrement();
	  }
	}

	 
	 // process main
	 public static class _proc$main$arT extends PJProcess {
		 public _proc$main$arT(String args[]) { this.args = args; }

		 // process code
		 public synchronized void run() {
			 final PJPar par;

			 switch (runLabel) {
			 case 1:
				 // resumed once the parallel block has finished
				 resume(1);
				 label(1);
				 break;
			 default:
				 c = new PJOne2OneChannel<Integer>();
				 d = new PJOne2OneChannel<Integer>();
				 b = new PJBarrier();
				 bb = new PJBarrier();
				 bbb = new PJBarrier();
				 // Four children are started: the nested block, the writer and the reader of d,
				 // and the printer, so the count is 4.
				 par = new PJPar(4, this);

				 (new NestedBlock(this, par)).schedule();
				 (new MainBarWriter(this, d, par)).schedule();
				 (new MainReader(this, par)).schedule();
				 (new MainPrinter(this, par)).schedule();

				 if(par.shouldYield())
				 { runLabel = 1; yield(); return; }
				 break;
			 } 
			 terminate();
		 } // run


		 // Process instance variables
		 protected String[] args;
		 protected PJChannel<Integer> c;
		 protected PJChannel<Integer> d;
		 protected PJBarrier b;
		 protected PJBarrier bb;
		 protected PJBarrier bbb;
		 protected int a;
	 } // main

	/**
	 * The nested block of main: it enrolls its three children on the barriers b, bb and bbb and runs
	 * the reader and the writer of c and the nested barrier block, on a par of its own.
	 */
	static class NestedBlock extends PJProcess
	{

	  final PJPar par;
	  final _proc$main$arT main;

	  NestedBlock(_proc$main$arT main, PJPar par)
	  {
	    this.main = main;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    switch(runLabel)
	    {
	    case 1:
	      resume(1);
	      label(1);

	      terminate();
	      break;

	    default:
	      {
	        // The children count this local par down and resign from the barriers; the field is
	        // main's.
	        PJPar par = new PJPar(  3, this);

	        main.b.enroll(3);
	        main.bb.enroll(3);
	        main.bbb.enroll(3);

	        ( new NestedFooReader( this, main.c, par)).schedule();

	        ( new NestedBarWriter( this, main.c, par)).schedule();

	        ( new NestedBarrier( this, par)).schedule();

	        setNotReady();
	        runLabel = 1; yield();
	        break;
	      }
	    }
	  }

	  public void finalize()
	  {
	    par.decrement();
	  }
	}

	/**
	 * Reuses the single-value reader; only finalize differs.
	 */
	static class NestedFooReader extends _proc$foo$crI
	{

	  final PJPar par;
	  final NestedBlock outer;

	  NestedFooReader(NestedBlock outer, PJChannel<Integer> c, PJPar par)
	  {
	    super(c);
	    this.outer = outer;
	    this.par = par;
	  }

	  /**
	   * Besides counting down, it resigns from three barriers so they stop waiting for this process.
	   */
	  public void finalize()
	  {
	    par.decrement();
	    outer.main.b.resign();
	    outer.main.bb.resign();
	    outer.main.bbb.resign();
	  }
	}

	/**
	 * Reuses bar's write of 3; finalize counts down and resigns from the three barriers.
	 */
	static class NestedBarWriter extends _proc$bar$cwI
	{
	  final PJPar par;                           
	  final NestedBlock outer;       

	  NestedBarWriter(NestedBlock outer, PJChannel<Integer> c, PJPar par)
	  {
	    super(c);
	    this.outer = outer;
	    this.par = par;
	  }

	  public void finalize()
	  {
	    // Resigning from every barrier at the end keeps the remaining members from blocking on a
	    // process that is finished.
	    par.decrement();
	    outer.main.b.resign(); 
	    outer.main.bb.resign();
	    outer.main.bbb.resign();
	  }
	}

	static class NestedBarrier extends PJProcess
	{

	  final PJPar par;
	  final NestedBlock outer;

	  NestedBarrier(NestedBlock outer, PJPar par)
	  {
	    this.outer = outer;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    switch(runLabel)
	    {
	    case 1:
	      resume(1);
	      label(1);

	      terminate();
	      break;

	    default:
	      {
	        // This local par shadows the field; the children count it down, while the field belongs to
	        // the outer group.
	        PJPar par = new PJPar(  2, this);

	        ( new BarrierFirst( this, par)).schedule();

	        ( new BarrierSecond( this, par)).schedule();

	        // Marks this process not ready so the scheduler leaves it idle until both children have
	        // counted down.
	        setNotReady();
	        runLabel = 1; yield();
	        break;
	      }
	    }
	  }

	  public void finalize()
	  {
	    // Counts down the outer group, then resigns from all three barriers after the inner pair is
	    // done.
	    par.decrement();
	    outer.main.b.resign(); // Abmelden des Prozesses beim Barriersynchronisator
	    outer.main.bb.resign();
	    outer.main.bbb.resign();
	  }
	}

	/**
	 * Prints once and ends; it counts down the counter of the nested barrier process.
	 */
	static class BarrierFirst extends PJProcess
	{

	  final PJPar par;
	  final NestedBarrier outer;

	  BarrierFirst(NestedBarrier outer, PJPar par)
	  {
	    this.outer = outer;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    io.println("third barrier");
	    terminate();
	  }

	  public void finalize()
	  {
	    par.decrement();
	  }
	}

	/**
	 * The second branch of the inner par; it mirrors BarrierFirst with different text.
	 */
	static class BarrierSecond extends PJProcess
	{

	  final PJPar par;
	  final NestedBarrier outer;

	  BarrierSecond(NestedBarrier outer, PJPar par)
	  {
	    this.outer = outer;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    io.println("barrier third");
	    terminate();
	  }

	  public void finalize()
	  {
	    par.decrement();
	  }
	}

	/**
	 * Reuses bar's write of 3 on the given channel; finalize only counts down.
	 */
	static class MainBarWriter extends _proc$bar$cwI
	{

	  final PJPar par;
	  final _proc$main$arT outer;

	  MainBarWriter(_proc$main$arT outer, PJChannel<Integer> c, PJPar par)
	  {
	    super(c);
	    this.outer = outer;
	    this.par = par;
	  }

	  public void finalize()
	  {
	    par.decrement();
	  }
	}

	/**
	 * Reads one value from outer.d and stores it in outer.a for MainPrinter to show.
	 */
	static class MainReader extends PJProcess
	{

	  final PJPar par;
	  final _proc$main$arT outer;

	  MainReader(_proc$main$arT outer, PJPar par)
	  {
	    this.outer = outer;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    switch (runLabel)
	    {
	    case 1:
	      resume(1);
	      break;

	    case 2:
	      resume(2);
	      label(2);
	      terminate();
	      return;

	    default:
	      /* the process releases the processor for a short 
	         time */   if (!outer.d.isReadyToRead(this))
	                   {
	                  	 runLabel = 1;
	                   yield();
	                   return;
	                   }
	      break;
	    } // switch
	    label(1);

	    // The result goes to the enclosing process, not to this object; MainPrinter prints it later.
	    outer.a = outer.d.read(this);
	    runLabel = 2;
	    yield();
	  }

	  public void finalize()
	  {
	    par.decrement();
	  }
	}

	/**
	 * Prints outer.a with no wait of its own, so the value depends on MainReader having run first.
	 */
	static class MainPrinter extends PJProcess
	{

	  final PJPar par;
	  final _proc$main$arT outer;

	  MainPrinter(_proc$main$arT outer, PJPar par)
	  {
	    this.outer = outer;
	    this.par = par;
	  }

	  public synchronized void run()
	  {
	    io.println("read again " + outer.a);
	    terminate();
	  }

	  public void finalize()
	  {
	    par.decrement();
	  }
	}
} //simple
