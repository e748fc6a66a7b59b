/*
 * Runs a barrier test on the processj runtime. The main process creates one PJBarrier and, through
 * nested PJPar groups, schedules foo, bar and baz, which each sync on it once and then print a
 * message. Every run method can be re-entered after a yield, and runLabel picks whether it starts
 * fresh or resumes at label 1. Each spawning level enrolls its children on the barrier before
 * scheduling them. Each child's finalize override counts down its group's PJPar and resigns from
 * the barrier. NestedBlock, NestedBar and NestedBaz write the innermost group out as named classes
 * that reach the barrier through main.
 */
import processj.runtime.PJBarrier;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

/**
 * PJ test for barriers (including nested/enrolled barriers)
 */

public class enrolledtest {

	public enrolledtest () { }

	public static boolean isTrue() {
		return true;
	}

  /**
   * Syncs once, then prints. A run with any runLabel other than 1 calls sync, sets runLabel to 1
   * and yields. The next run takes case 1 to print and terminate.
   */
  public static class _proc$bar$R extends PJProcess {
    
  protected PJBarrier bar;
  
  public _proc$bar$R (PJBarrier bar){
  this.bar = bar;
  }
  public synchronized void run(){
  switch (runLabel) {
  	case 1: 
  	resume(1);
  	label(1);
  	io.println("done sync'ing bar");
  	terminate();
  	break;
  	default:
  	bar.sync(this);
  	this.runLabel = 1;
  	yield();
  	break;
  }
  }
  }
  /**
   * Same sync-then-print steps as _proc$bar$R, printing its own message.
   */
  public static class _proc$baz$R extends PJProcess {
    
  protected PJBarrier bar;
  
  public _proc$baz$R (PJBarrier bar){
  this.bar = bar;
  }
  public synchronized void run(){
  switch (runLabel) {
  	case 1: 
  	resume(1);
  	label(1);
  	io.println("done sync'ing baz");
  	terminate();
  	break;
  	default:
  	bar.sync(this);
  	this.runLabel = 1;
  	yield();
  	break;
  }
  }
  }
  /**
   * Same sync-then-print steps as _proc$bar$R, printing its own message.
   */
  public static class _proc$foo$R extends PJProcess {
    
  protected PJBarrier bar;
  
  public _proc$foo$R (PJBarrier bar){
  this.bar = bar;
  }
  public synchronized void run(){
  switch (runLabel) {
  	case 1: 
  	resume(1);
  	label(1);
  	io.println("done sync'ing foo");
  	terminate();
  	break;
  	default:
  	bar.sync(this);
  	this.runLabel = 1;
  	yield();
  	break;
  }
  }
  }
   /**
    * Has an empty body, so the two children of main that call it just terminate.
    */
   public static void _method$f() { }
  public static class _proc$main$arT extends PJProcess {
    
protected String [] args; 
  
  public _proc$main$arT (String [] args){
  this.args = args;
  }
  protected PJBarrier barrier;
  
  
  public synchronized void run(){
  	// After a yield, resume(1) continues at label(1)
  	switch (runLabel) {
  		case 1: 
  		resume(1);
  		label(1);
  		break;
  		default:
  		{
  		// Held in a field so NestedBlock can reach it later through main.barrier.
  		barrier = new PJBarrier();
  	    // Counts the three child processes scheduled below; each child's finalize decrements it
  	    // and resigns from the barrier, so all three are enrolled on it first.
  	    PJPar par1 = new PJPar(3, this);
  	    barrier.enroll(3);
  	    new PJProcess () { 
  	      public synchronized void run() { 
  	        switch (runLabel) {
  	          case 1:
  	          resume(1);
  	          label(1);
  	          break;
  	          default:
  	          {
    // At the second level, this group counts foo and the process that spawns bar and baz, and both
    // are enrolled before either is scheduled.
    PJPar par2 = new PJPar(2, this);
    barrier.enroll(2);
    
    (new _proc$foo$R(barrier){
       public void finalize() { 
          par2.decrement();
          barrier.resign();
       }
    }).schedule();
    
    new PJProcess () { 
      public synchronized void run() { 
        switch (runLabel) {
          case 1:
          resume(1);
          label(1);
          break;
          default:
          {
    // The innermost group holds bar and baz, enrolled on the same barrier before they are
    // scheduled.
    PJPar par5 = new PJPar(2, this);
    barrier.enroll(2);
    
    { 
      (new _proc$bar$R(barrier){
        public void finalize() { 
              par5.decrement();
              barrier.resign();
          }
      }).schedule();
    }
    { 
      (new _proc$baz$R(barrier){
        public void finalize() { 
              par5.decrement();
              barrier.resign();
          }
      }).schedule();
    }
    // When shouldYield returns true, this sets runLabel to 1 and yields. The resumed run takes
    // case 1 and falls straight through to terminate.
    if(par5.shouldYield()){ this.runLabel = 1; yield(); return; }
    break;
          }
        }
        terminate();
      }
    	   public void finalize() { 
           par2.decrement();
               barrier.resign();
             }
    }.schedule();
    if(par2.shouldYield()){ this.runLabel = 1; yield(); return; }
    break;
  	          }
  	        }
  	        terminate();
  	      }
  	        	   public void finalize() { 
  		           par1.decrement();
                           barrier.resign();
                         }
 	    }.schedule();
        // These are the second and third members of par1. Together with foo's subtree they make up
        // the three enrolled at the top level.
        new PJProcess () { 
          public synchronized void run() { 
              enrolledtest._method$f();
              terminate();
          }
        	   public void finalize() { 
	           par1.decrement();
                   barrier.resign();
                 }
        }.schedule();
        new PJProcess () { 
          public synchronized void run() { 
              enrolledtest._method$f();
              terminate();
          }
        	   public void finalize() { 
	           par1.decrement();
                   barrier.resign();
                 }
        }.schedule();
      // Uses the same yield-and-resume pattern as the nested levels, and after resuming, case 1
      // breaks straight to terminate.
      if(par1.shouldYield()){ this.runLabel = 1; yield(); return; }
      break;
  		}
  	  } 
  	  terminate();
  } 
  }

  /**
   * The nested block of main written out on its own: it enrolls bar and baz on main's barrier and
   * waits for both.
   */
  static class NestedBlock extends PJProcess {
  	/**
  	 * NestedBlock reads main.barrier when it runs, so main's first run must already have assigned
  	 * the barrier. Otherwise the enroll call throws NullPointerException.
  	 */
  	final _proc$main$arT main;
  	NestedBlock(_proc$main$arT main) {
  		this.main = main;
  	}
  	public synchronized void run() {
  		switch (runLabel) {
  			case 1:
  			resume(1);
  			label(1);
  			break;
  			default:
  			{
  	PJPar par2 = new PJPar(2, this);
  	// Both are counted on the barrier before either is scheduled, so neither can sync early.
  	main.barrier.enroll(2);
  	new NestedBar(this, main.barrier, par2).schedule();
  	new NestedBaz(this, main.barrier, par2).schedule();
  	if(par2.shouldYield()){ this.runLabel = 1; yield(); return; }
  	break;
  			}
  		}
  		terminate();
  	}
  }

  static class NestedBar extends _proc$bar$R {
  	final PJPar par2;
  	final NestedBlock enclosing;
  	NestedBar(NestedBlock enclosing, PJBarrier bar, PJPar par2) {
  		super(bar);
  		this.enclosing = enclosing;
  		this.par2 = par2;
  	}
  	/**
  	 * Mirrors the anonymous bar and baz hooks: it counts down par2 and resigns from the barrier
  	 * reached through the enclosing block's main.
  	 */
  	public void finalize() {
  		par2.decrement();
  	    enclosing.main.barrier.resign();
  	}
  }

  static class NestedBaz extends _proc$baz$R {
  	final PJPar par2;
  	final NestedBlock enclosing;
  	NestedBaz(NestedBlock enclosing, PJBarrier bar, PJPar par2) {
  		super(bar);
  		this.enclosing = enclosing;
  		this.par2 = par2;
  	}
  	public void finalize() { 
  	   par2.decrement();
         enclosing.main.barrier.resign();
       }
  }

  /**
   * The static scheduler is installed before the main process is scheduled, and then it is
   * started.
   */
  public static void main(String[] args) {
    PJProcess.scheduler = new Scheduler();
    new _proc$main$arT(args).schedule();
    PJProcess.scheduler.start();
  }
}
