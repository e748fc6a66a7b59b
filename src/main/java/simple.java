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

				 (new simple$_proc$main$arT$1(this, par)).schedule();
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
} //simple
