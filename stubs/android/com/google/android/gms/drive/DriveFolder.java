// Stand-in for the old Google Play services Drive API, which no registry here serves: a Drive folder.
package com.google.android.gms.drive;

public interface DriveFolder {
}
