package com.fenmedor.gui;

import javax.swing.SwingUtilities;

//*********************************************************
//
// Name: SwingWorker.java
// Purpose: A wrapper for the Thread class
//
//*********************************************************
public abstract class SwingWorker {

/** The thread value */
  private Object value;  // see getValue() and setValue()
  
  /**
   * Access the thread value
   * @return the thread value
   */
  protected synchronized Object getValue() { 
    return value; 
  }

  /** 
   * Sets the thread value
   * @param value the thread value
   */
  private synchronized void setValue(Object value) { 
    this.value = value; 
  }
  
  /** 
   * Compute the value to be returned for get(). This is useful for 
   * implementing a multi-threaded operation
   * @return that object to be queried by the get() method
   */
  public abstract Object construct();
   
  /** 
   * Called on the event dispatching thread (not on the worker thread)
   * after the construct method has returned
   */
  public void finished() {
  }
  
  /** 
   * Interrupts the worker thread and forgets it. Call get() to
   * retrieve the result of the operation.
   */  
   public void interrupt() {
     // Clearing the holder after the interrupt makes get() return at once with whatever value has
     // been set, and makes a later start() do nothing.
     Thread t = holder.getThread();
     if (t != null) {
         t.interrupt();
     }
     holder.clearThread();
  }
  
  /** 
   * Returns the value computed by the construct method. 
   * @return the returned value
   */
  public Object get() {
    // The loop re-reads the holder after each join. It exits only once the worker thread has
    // cleared itself or interrupt() has cleared it.
    while (true) {  
        Thread t = holder.getThread();
        if (t == null) {
            return getValue();
        }
        
        try {
            t.join();
        }
        catch (InterruptedException e) {
            // The caller's interrupt flag is restored before returning null, so code further up
            // can still see the interrupt.
            Thread.currentThread().interrupt();
            // propagate
            return null;
        }
    }
  }    
    
  /** 
   * Creates a thread that will call the construct method
   * and then exit.
   */
  public SwingWorker() {
    final Runnable doFinished = new Runnable() {
       public void run() { finished(); }
    };
    
    Runnable doConstruct = new Runnable() { 
       public void run() {
            // The holder is cleared in finally before finished() is queued, so a get() called from
            // finished() never blocks. If construct() throws, invokeLater is not reached and
            // finished() never runs.
            try {
                setValue(construct());
            }
            finally {
                holder.clearThread();
            }

            SwingUtilities.invokeLater(doFinished);
       }
    };
    
    // The thread is only created here. start() must be called to run construct(), and the thread
    // can be started once.
    Thread t = new Thread(doConstruct);
    holder = new ThreadHolder(t);
  }    
  
  /**
   * Start the worker thread.
   */
  public void start() { 
      Thread t = holder.getThread();
      if (t != null) {
          t.start();
      }
  }
  
  private static class ThreadHolder {
    
    ThreadHolder(Thread thread) {
        this.thread = thread;
    }
    
    synchronized Thread getThread() {
        return thread;
    }
    
    synchronized void clearThread() {
        thread = null;
    }    
    
    private Thread thread;
  }
  private ThreadHolder holder;
}
