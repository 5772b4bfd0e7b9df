/*
 * Checks VideoTexture through its tasks on the main looper. Construction adds a TextureView to the
 * layout, one surface callback reaches every listener and creates the surface, captureFrame
 * follows the set size but keeps the old bitmap while a side is 0, and dispose empties the layout.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import demo.MainActivity;
import demo.Run;

@RunWith(RobolectricTestRunner.class)
public class VideoTextureTest {
    @Test
    public void textureViewLivesInTheLayoutAndCapturesAtItsSize() {
        MainActivity activity = Run.start().get();
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        VideoTexture texture = new VideoTexture(activity, layout);
        // The init task adds the view on the main thread, so the child exists only after the
        // looper has run.
        Run.idle();
        TextureView view = (TextureView) layout.getChildAt(0);

        AtomicInteger created = new AtomicInteger();
        texture.addListener(created::incrementAndGet);
        texture.addListener(created::incrementAndGet);
        // The availability callback is invoked by hand with a 1x1 SurfaceTexture. One call reaches
        // both listeners added above.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        assertEquals(2, created.get());
        assertNotNull(texture.getSurface());

        texture.setWidth(320);
        texture.setHeight(240);
        Bitmap frame = texture.captureFrame();
        assertEquals(320, frame.getWidth());
        assertEquals(240, frame.getHeight());
        // A width of 0 makes captureFrame return the earlier 320x240 bitmap itself.
        texture.setWidth(0);
        assertSame(frame, texture.captureFrame());
        // Width 0 and height 200 still return that same bitmap.
        texture.setHeight(200);
        assertSame(frame, texture.captureFrame());
        // Once both sides are nonzero again, a new bitmap comes back at 160x200.
        texture.setWidth(160);
        assertEquals(160, texture.captureFrame().getWidth());
        assertEquals(200, texture.captureFrame().getHeight());

        texture.dispose();
        // dispose removes the view through a task on the main thread, so the layout is empty only
        // after idle.
        Run.idle();
        assertEquals(0, layout.getChildCount());
    }
}
