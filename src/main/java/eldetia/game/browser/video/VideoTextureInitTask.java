/*
 * Builds the view from the texture's context and size fields, so those fields must be set before
 * the task runs.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Runs on the UI thread: makes the texture's TextureView and puts it in the texture's layout at
 * the texture's size.
 */
final class VideoTextureInitTask implements Runnable {
   private final VideoTexture texture;
   private final TextureView.SurfaceTextureListener listener;

   VideoTextureInitTask(VideoTexture texture, TextureView.SurfaceTextureListener listener) {
      this.texture = texture;
      this.listener = listener;
   }

   @Override
   public final void run() {
      TextureView view = new TextureView(this.texture.context);
      // The listener is attached before the view enters the layout, so it is already in place when
      // the view's surface texture becomes available.
      view.setSurfaceTextureListener(this.listener);
      // The view is stored on the texture so that VideoTextureDisposeTask can later remove this
      // same view.
      this.texture.textureView = view;
      // AbsoluteLayout.LayoutParams(width, height, x, y) with x and y at 0 pins the view to the
      // layout's top-left corner at the width and height the texture holds right now.
      this.texture.layout.addView(view, new AbsoluteLayout.LayoutParams(this.texture.width, this.texture.height, 0, 0));
   }
}
