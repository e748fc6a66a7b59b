import processj.runtime.PJChannel;
import processj.runtime.PJMany2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class sharedwrite {
  
  public static boolean isTrue(){return true;}	

  public static void main(String args[]) {
    PJProcess.scheduler = new Scheduler();
    (new _proc$main$arT(args)).schedule();
    PJProcess.scheduler.start();
  }
    
  // process main
  public static class _proc$main$arT extends PJProcess {

    // the process class's internal variables:
    protected String [] args;
    
    public _proc$main$arT (String [] args) { this.args = args; }
  
    // process code
    public synchronized void run() {
      // local variables
      final PJPar par;
      
      switch(runLabel) {
      case 1:
        // resumed once the parallel block has finished
        resume(1);
        label(1);
        break;
      default:
        // local declarations:
        c = new PJMany2OneChannel<Integer>();
        // Set but never read in this process; the writers get only their id and the channel.
        a = 129;
        // Count 4 matches the four processes started below; each finalize decrements it, so a
        // wrong count keeps main waiting or releases it early.
        par = new PJPar(4, this); 
        
        // one reader and three writers sharing the channel
        (new _proc$reader$crI( c) {
          public void finalize()
                   { par.decrement(); } }) .schedule();  
        (new _proc$writer$I$cwI(1,  c) {
          public void finalize() {
            par.decrement(); } }) .schedule();  
        (new _proc$writer$I$cwI(2,  c) {
          public void finalize() {
            par.decrement(); } }) .schedule();  
        (new _proc$writer$I$cwI(3,  c) {
          public void finalize() {
            par.decrement(); } }) .schedule();  
        
        // Yield only while children remain; when resumed at label 1 main falls through to
        // terminate.
        if (par.shouldYield())
        { runLabel = 1; yield(); return; }
        break;
      }
      terminate();
    }

  
    // internal process variables
    protected PJChannel <Integer> c;
    protected int a;
  }  
  
  
  // writer ("Schreiber")
  public static class _proc$writer$I$cwI extends PJProcess {

    /**
     * The id only tags each printed line, so output from the three writers can be told apart.
     */
    public _proc$writer$I$cwI (int id, PJChannel <Integer> out) { 
      this.id =  id;
      this.out = out;
    }
  
    // process code
    public synchronized void run() {           
      // Case 1 jumps out of the block straight to label 1, skipping the loop test and the print,
      // because the claim already succeeded.
      l1: {
        switch(runLabel) {
        case 1:
          // resumed after the write end has been claimed
          resume(1);
          break l1;
        case 2:
          // resumed after the write; next round of the loop
          resume(2);
          label(2);
          // The write end is released before the next round, so another writer can claim the
          // shared channel between values.
          out.unclaimWrite();
          v++;
          break;
        default:
          // Counting starts at 0 on first entry; each later round adds 1, giving each writer 0, 1,
          // 2 and so on.
          v = 0;
          break;
        }

        // loop condition
        if (!isTrue()) {
          terminate();
          return;
        }
        io.println( id + ": " + v);

        /* the process releases the processor for a short
        time */ if(!out.claimWrite(this))
        {runLabel = 1; yield(); return; }
      }
      label(1);

      // Written only while holding the claim; yielding afterwards lets the reader take the value
      // before the release at label 2.
      out.write(this, v);   
      runLabel = 2;
      yield();
    } // run
  
    // internal process variables
    protected int id;
    protected PJChannel <Integer> out;
    protected int v;
  }   
  
    
  // reading ("lesen")
  public static class _proc$reader$crI extends PJProcess {

    public _proc$reader$crI(PJChannel <Integer> input) { this.input = input; }

    // process code
    public synchronized void run() {           
      // The loop has no exit while isTrue returns true, so the reader runs forever.
      switch (runLabel) {
      case 1:
        resume(1);
        break;
      case 2:
        // resumed after a read; print it and loop again
        resume(2);
        label(2);
        // Case 2 deliberately falls into default, so printing a value leads straight into the next
        // readiness test.
        io.println( "read = " + v); 
      default:
        // loop condition
        if (!isTrue()) {
          terminate();
          return;
        }

        /* the process releases the processor for a short
        time ()*/ if(!input.isReadyToRead(this)) {
        	  runLabel = 1;
            yield();
            return;
          }
        break;
      }
      label(1);
      // Reached either directly when data is ready or through case 1 after waiting.
      v = input.read(this);

      /* the process releases the processor for a short
      time ()*/ runLabel = 2; yield();
    } // run
  
    // internal process variables
    protected PJChannel <Integer> input;
    protected int v;
  }  
}
