package app.subscription.photo;

import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * The EXIF orientation of a picked picture, as the tag holds it (3, 6 and 8 are the turned ones).
 */
public final class PhotoOrientationHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final int getExifRotation(Context context, Uri uri) throws IOException {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            }
        }
    }
}
