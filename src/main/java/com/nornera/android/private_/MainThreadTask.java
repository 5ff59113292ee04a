/*
 * Runs onExecute through ThreadUtils.execute once start is called and records started and finished
 * flags; postToMain hands work to a Handler on the main looper.
 */
package com.nornera.android.private_;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadTask
{
  private Handler handler;

  private boolean started;
  private boolean finished;

  public MainThreadTask()
  {
    handler = new Handler( Looper.getMainLooper() );
  }

  public final void start()
  {
    started = true;
    ThreadUtils.execute( new Runnable()
    {
      @Override
      public void run()
      {
        onExecute();
        // Not reached if onExecute throws, so isFinished then stays false.
        finished = true;
      }
    } );
  }

  public boolean isFinished()
  {
    return finished;
  }

  public void postToMain( Runnable runnable )
  {
    handler.post( runnable );
  }

  public abstract void onExecute();
}
