package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for android-gif-drawable's GifDrawable, whose native decoder cannot load on the JVM:
 * the GIF's first frame, decoded by the framework's BitmapFactory, shown as a still bitmap.
 * A resource is scaled for the screen density; any other source keeps its pixel size. Sources
 * that do not decode throw IOException, as the library's constructors do.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        super(res, decode(res, id));
    }

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(null, decode(assets.open(assetName)));
    }

    public GifDrawable(String filePath) throws IOException {
        super(null, still(BitmapFactory.decodeFile(filePath)));
    }

    public GifDrawable(File file) throws IOException {
        this(file.getPath());
    }

    public GifDrawable(InputStream stream) throws IOException {
        super(null, still(BitmapFactory.decodeStream(stream)));
    }

    public GifDrawable(AssetFileDescriptor afd) throws IOException {
        super(null, decode(afd.createInputStream()));
    }

    public GifDrawable(FileDescriptor fd) throws IOException {
        super(null, still(BitmapFactory.decodeFileDescriptor(fd)));
    }

    public GifDrawable(byte[] bytes) throws IOException {
        super(null, still(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    public GifDrawable(ByteBuffer buffer) throws IOException {
        this(toBytes(buffer));
    }

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        super(null, decode(resolver.openInputStream(uri)));
    }

    /**
     * Does nothing: a still frame has no playback to speed up.
     */
    public void setSpeed(float factor) {
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        TypedValue value = new TypedValue();
        try (InputStream in = res.openRawResource(id, value)) {
            return check(BitmapFactory.decodeResourceStream(res, value, in, null, null));
        }
    }

    private static Bitmap decode(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            return still(BitmapFactory.decodeStream(in));
        }
    }

    private static byte[] toBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return bytes;
    }

    private static Bitmap still(Bitmap bitmap) throws IOException {
        check(bitmap).setDensity(Bitmap.DENSITY_NONE);
        return bitmap;
    }

    private static Bitmap check(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("Cannot decode GIF");
        }
        return bitmap;
    }
}
