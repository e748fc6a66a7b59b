/*
 * Runs a parallel loop test. On each round the main process schedules three processes, each
 * printing one of i, j or k, and groups them with a PJPar, yielding when shouldYield returns true.
 * Because run is re-entered after a yield, the loop state lives in fields, and runLabel 1 sends
 * the resumed run straight to the loop's advance step. After the loop it runs several plain
 * for-loop forms and prints their counters. _proc_main_arT repeats the parallel loop without the
 * trailing loops.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class fortest {

		public fortest () { }
public static boolean isTrue() {
return true;
}

  public static void _method$fooI$I (int i){
  	
 io.println("i = "+i); 
    
  }
  public static void _method$fooJ$I (int j){
  	
 io.println("j = "+j); 
    
  }
  public static void _method$fooK$I (int k){
  	
 io.println("k = "+k); 
    
  }
  public static class _proc$main$arT extends PJProcess {
    
protected String [] args; 
  
  public _proc$main$arT (String [] args){
  this.args = args;
  }
  /**
   * These are fields rather than locals so the loop values survive a yield and the next call to
   * run.
   */
  protected int i;
  protected int j;
  protected int k;
  protected int n;
  
  
  public synchronized void run(){
  	boolean flag = true;
  	switch (runLabel) {
  		case 1: 
  		resume(1);
  		label(1);
  		flag = true;
  		break;
  		default:
  		io.println("Hi from main!"); 
  		i = 0; j = 0; k = 1;
  		flag = false;
  		break;
  	}
  	
  	// Worked trace: (i, j, k) goes (0,0,1), then (1,4,3), then (2,9,5). The next advance gives i=3
  	// and j=15, so the check breaks after three rounds.
  	while (true) {
  	// flag set: advance the loop variables before the next check
  	if (flag) {
  		flag = false; 
  		i++; j = j + 3 + i; k = k + 2;
  	}	
  	if (i >= 4 || j >= 10) break;
  	 
  	PJPar par = new PJPar (3, this);
  	{
  		// Each child reads the field i, j or k when it runs, not a copy taken when it was
  		// scheduled.
  		new PJProcess () {
  			public synchronized void run() {
  				_method$fooI$I(i);
  				terminate();
  			}
  			public void finalize() { 
	           par.decrement();
	        }
  		}.schedule();
  	}
  	{
  		new PJProcess () {
  			public synchronized void run() {
  				_method$fooJ$I(j);
  				terminate();
  			}
  			public void finalize() { 
	           par.decrement();
	        }
  		}.schedule();
  	}
  	{   
  		new PJProcess () {
  			public synchronized void run() {
  				_method$fooK$I(k);
  				terminate();
  			}
  			public void finalize() { 
	           par.decrement();
	        }
  		}.schedule();
  	}
  	// After this yield, runLabel 1 makes the next run skip initialization and set flag, so the
  	// advance happens on re-entry rather than through the flag assignment below.
  	if (par.shouldYield()) {
  		this.runLabel = 1;
  		yield();
  		return;
  	}
  	flag = true;
  }
  
  // The first loop prints n = 0 to 4, which leaves n at 5, so the second loop runs; it tests
  // before incrementing and prints 1 to 5. The third loop only leaves n at 6.
  for (n = 0; n < 5; n++) io.println("i = " + n + " less that 5"); if (n == 5) for (n = 0; n++ < 5; ) io.println("i = " + n + " less that 5"); for (n = 0; n != 6; n++); 
// Acts like a do-while: it prints n from 0 through 6 and breaks when n++ < 6 fails at n = 6.
for (n = 0; ; ) { io.println("Entering a 'do-while' loop");
		io.println("The value of i is "+n); if (n++ < 6) continue; else break; }  
  terminate(); }
  }
  public static class _proc_main_arT extends PJProcess {
    
protected String [] args; 
  
  public _proc_main_arT (String [] args){
  this.args = args;
  }
  protected int i;
  protected int j;
  protected int k;
  
  
  public synchronized void run(){
  	// flag starts true and case 1 leaves it unchanged, so a resumed run advances i, j and k first.
  	boolean flag = true;
  	switch (runLabel) {
  		case 1: 
  		resume(1);
  		label(1);
  		break;
  		default:
  		io.println("Hi from main!"); 
  		i = 0; j = 0; k = 1;
  		flag = false;
	  	break;
  	}
  	
  	while (true) {
  	if (flag) {
  		flag = false; 
  		i++;
  		j = j + 3 + i;
  		k = k + 2;
  	}	
  	if (i >= 4 || j >= 10) break;
  	
  	PJPar par = new PJPar (3, this);
  	{
  		new PJProcess () {
  			public synchronized void run() {
  				_method$fooI$I(i);
  				terminate();
  			}
  			public void finalize() { 
	           par.decrement();
	        }
  		}.schedule();
  	}
  	{
  		new PJProcess () {
  			public synchronized void run() {
  				_method$fooJ$I(j);
  				terminate();
  			}
  			public void finalize() { 
	           par.decrement();
	        }
  		}.schedule();
  	}
  	{   
  		new PJProcess () {
  			public synchronized void run() {
  				_method$fooK$I(k);
  				terminate();
  			}
  			public void finalize() { 
	           par.decrement();
	        }
  		}.schedule();
  	}
  	if (par.shouldYield()) {
  		this.runLabel = 1;
  		yield();
  		return;
  	}
  	flag = true;
  }
  
  terminate(); }
  }

  public static void main(String[] args) {
    PJProcess.scheduler = new Scheduler();
    new _proc$main$arT(args).schedule();
    PJProcess.scheduler.start();
  }  
}
