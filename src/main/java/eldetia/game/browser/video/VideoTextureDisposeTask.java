/*
 * Works directly on VideoTexture's package-visible layout, textureView and surface fields. It
 * removes the view that VideoTextureInitTask stored there.
 */
package eldetia.game.browser.video;

/**
 * Runs on the UI thread: takes the texture's TextureView out of its layout and releases the
 * surface.
 */
final class VideoTextureDisposeTask implements Runnable {
   private final VideoTexture texture;

   VideoTextureDisposeTask(VideoTexture texture) {
      this.texture = texture;
   }

   @Override
   public final void run() {
      this.texture.layout.removeView(this.texture.textureView);
      // The field is cleared after the release, so running the task a second time skips the
      // release.
      if(this.texture.surface != null) {
         this.texture.surface.release();
         this.texture.surface = null;
      }
   }
}
