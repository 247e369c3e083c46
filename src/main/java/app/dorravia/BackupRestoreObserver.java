/*
 * Listens to a backup restore session and, once it finishes, asks the AHWidget it was built with
 * to refresh; the start and per-package updates only reach the base class.
 */
package app.dorravia;

import android.app.backup.RestoreObserver;
import android.util.Log;

class BackupRestoreObserver extends RestoreObserver
{
    final AHWidget widget;
    
    BackupRestoreObserver(AHWidget nWidget)
    {
        widget = nWidget;
    }
    
    @Override
    public void onUpdate (int nowBeingRestored, String currentPackage)
    {
    
    	super.onUpdate(nowBeingRestored, currentPackage);
 
    }

    @Override
    public void restoreFinished (int error)
    {
    	super.restoreFinished(error);
    	
    	Log.d("backup", "restoreFinished");
        
        // Runs whatever the error code is, so the widget reloads even after a failed restore.
        widget.refresh2();
    }

    @Override
    public void restoreStarting (int numPackages)
    {
    	super.restoreStarting(numPackages);
    	
    	Log.d("backup", "restoreStarting");
    	
       
    }

}
