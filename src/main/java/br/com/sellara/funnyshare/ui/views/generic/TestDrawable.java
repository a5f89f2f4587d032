/*
 * Wraps GifDrawable so that each constructor loads the GIF through the matching superclass
 * constructor. When MyApp.isTestingMode() is true, it then slows playback to ANIMATION_SPEED.
 * Outside testing mode it behaves exactly like GifDrawable. Loading errors from the superclass
 * propagate unchanged, and in that case no speed is set.
 */
package br.com.sellara.funnyshare.ui.views.generic;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import br.com.sellara.funnyshare.MyApp;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pl.droidsonroids.gif.GifDrawable;

public class TestDrawable extends GifDrawable {

    /**
     * A speed factor for GifDrawable.setSpeed, where 1 is normal speed. At 0.001, a 100 ms frame
     * lasts 100 seconds, so during tests the animation stays on nearly the same frame.
     */
    private static final float ANIMATION_SPEED = 0.001F;

    public TestDrawable(@NonNull Resources res, @DrawableRes @RawRes int id) throws Resources.NotFoundException, IOException {
        super(res, id);
        // setSpeed has to come after super, which must be the first statement. The same check is
        // repeated in every constructor.
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    public TestDrawable(@NonNull AssetManager assets, @NonNull String assetName) throws IOException {
        super(assets, assetName);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    public TestDrawable(@NonNull String filePath) throws IOException {
        super(filePath);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    public TestDrawable(@NonNull File file) throws IOException {
        super(file);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    public TestDrawable(@NonNull InputStream stream) throws IOException {
        super(stream);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    public TestDrawable(@NonNull AssetFileDescriptor afd) throws IOException {
        super(afd);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    public TestDrawable(@NonNull FileDescriptor fd) throws IOException {
        super(fd);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    public TestDrawable(@NonNull byte[] bytes) throws IOException {
        super(bytes);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    public TestDrawable(@NonNull ByteBuffer buffer) throws IOException {
        super(buffer);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }

    /**
     * The resolver is annotated as nullable and is passed straight to the superclass, which
     * decides how to handle null.
     */
    public TestDrawable(@Nullable ContentResolver resolver, @NonNull Uri uri) throws IOException {
        super(resolver, uri);
        if (MyApp.isTestingMode()) {
            setSpeed(ANIMATION_SPEED);
        }
    }
}
