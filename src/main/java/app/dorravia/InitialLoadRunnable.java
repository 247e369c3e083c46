/*
 * Wraps a call that loads group 0 of the given Sadaqa activity, so it can be run later.
 */
package app.dorravia;

class  InitialLoadRunnable implements Runnable
	{
		final Sadaqa activity;
		
		InitialLoadRunnable(Sadaqa nActivity)
		{
			activity = nActivity;
		}
		
		@Override
		public void run() 
		{
			activity.loadGroup(0);
		}

	}
