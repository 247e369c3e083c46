/*
 * Registers the "st_dcount" preferences file with Android backup under the helper key "myprefs",
 * so its values are backed up and restored.
 */
package app.dorravia;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyBackupAgent extends BackupAgentHelper{

    @Override
    public void onCreate() {
        String prefs = "st_dcount";
        String bkvfile = "myprefs";
        SharedPreferencesBackupHelper sprefs = new SharedPreferencesBackupHelper(this, prefs);
        addHelper(bkvfile, sprefs);
    }
}
