/*
 * Callers register listeners to learn when getSurface can be handed to a decoder. They may also
 * set the size, mode and state, read pictures back with captureFrame, and call dispose when they
 * are done.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * Where a video is drawn: a surface for the decoder and the frames it captures.
 */
public interface VideoRenderTarget {
    void addListener(RenderTargetListener listener);

    void dispose();

    boolean isReady();

    void setMode(int mode);

    Surface getSurface();

    Bitmap captureFrame();

    void setWidth(int width);

    void setHeight(int height);

    void setState(int state);
}
