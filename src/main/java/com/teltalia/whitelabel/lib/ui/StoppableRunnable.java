/*
 * Runs the subclass body stoppableRun at most once per run call: run clears the volatile stop
 * flag, and the loop calls the body and then sets the flag again.
 */
package com.teltalia.whitelabel.lib.ui;

public abstract class StoppableRunnable implements Runnable
{
  private volatile boolean isStopped = true;

  @Override
  public void run()
  {
    this.setStopped(false);
    while (!isStopped)
    {
      stoppableRun();
      stop();
    }
  }

  abstract public void stoppableRun();

  public boolean isStopped()
  {
    return isStopped;
  }

  private void setStopped(boolean isStopped)
  {
    if (this.isStopped != isStopped)
      this.isStopped = isStopped;
  }

  public void stop()
  {
    this.setStopped(true);
  }

}
