/*
 * Returns the path of an app folder in shared external storage and creates it, with any missing
 * parents, if it doesn't exist. On API 30 and above the folder lies under the public Documents
 * directory; below that it lies under the external storage root. Each folder suffix comes from a
 * decoded string.
 */
package app.subscription;

import android.os.Build;
import android.os.Environment;

import app.strings.StringDecoder;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StorageUtils {
   public static final StorageUtils.Companion Companion = new StorageUtils.Companion(null);

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      public final String appStorageDirectory() {
         File appDirectory;
         // API level 30 is Android 11.
         if (Build.VERSION.SDK_INT >= 30) {
            appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + StringDecoder.decode(-211474460903772L));
         } else {
            appDirectory = new File(Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(-211521705544028L));
         }

         if (!appDirectory.exists()) {
            appDirectory.mkdirs();
         }

         String path = appDirectory.getPath();
         StringDecoder.decode(-211568950184284L);
         return path;
      }
   }
}
