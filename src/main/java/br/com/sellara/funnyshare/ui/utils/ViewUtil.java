package br.com.sellara.funnyshare.ui.utils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Paints the surface transparent, so a stopped video does not leave its last frame behind. A
     * null or released surface is skipped. EGL is used instead of lockCanvas: a canvas stays
     * connected to the surface, and the next MediaPlayer.setSurface on it would then fail, while
     * destroying the EGL surface disconnects it again. The thread's current EGL context, if any,
     * is restored afterwards.
     */
    public static void clearSurface(Surface surface) {
        if (surface == null || !surface.isValid()) return;

        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) return;

        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0)
                || numConfigs[0] == 0) return;

        EGLContext oldContext = EGL14.eglGetCurrentContext();
        EGLSurface oldDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface oldRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);

        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface,
                new int[] {EGL14.EGL_NONE}, 0);

        if (!eglSurface.equals(EGL14.EGL_NO_SURFACE)
                && EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            EGL14.eglSwapBuffers(display, eglSurface);
            EGL14.eglMakeCurrent(display, oldDraw, oldRead, oldContext);
        }

        EGL14.eglDestroySurface(display, eglSurface);
        EGL14.eglDestroyContext(display, context);
    }
}
