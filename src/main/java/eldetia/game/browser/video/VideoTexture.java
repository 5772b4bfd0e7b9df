/*
 * Provides a screen-sized video render target backed by a TextureView: a producer draws into the
 * Surface, and frames are copied out as ARGB bitmaps. The constructor sizes the frame bitmap to
 * the display and queues an init task on the UI thread. When the surface texture becomes
 * available, the Surface is created and every registered listener is told, so getSurface returns
 * null before that. Each texture update sets the ready flag and captureFrame clears it, so a
 * poller can copy only new frames.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoTexture implements TextureView.SurfaceTextureListener, VideoRenderTarget {
   /**
    * Listeners are called in the order they were added, duplicates included, each time a surface
    * texture becomes available.
    */
   private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
   Context context;
   AbsoluteLayout layout;
   int width;
   int height;
   TextureView textureView;
   Bitmap frameBitmap;
   Surface surface;
   // Set when a new frame is available, cleared once it has been captured
   private boolean ready;

   public VideoTexture(Context context, AbsoluteLayout layout) {
      this.context = context;
      this.layout = layout;
      this.ready = false;
      WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
      this.width = metrics.widthPixels;
      this.height = metrics.heightPixels;
      // ARGB_8888 takes 4 bytes per pixel, so a 1080x2340 display allocates 1080*2340*4 =
      // 10,108,800 bytes, about 10 MB, up front.
      this.frameBitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
      ((Activity)this.context).runOnUiThread(new VideoTextureInitTask(this, this));
   }

   @Override
   public final void addListener(RenderTargetListener listener) {
      this.listeners.add(listener);
   }

   @Override
   public final void dispose() {
      Log.i("LayaVideo", "[Debug][Video] dispose");
      ((Activity)this.context).runOnUiThread(new VideoTextureDisposeTask(this));
   }

   @Override
   public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
      // Returning false tells TextureView not to release the SurfaceTexture itself when the view
      // is destroyed.
      return false;
   }

   @Override
   public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
   }

   @Override
   public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
      this.ready = true;
   }

   @Override
   public final boolean isReady() {
      return this.ready;
   }

   @Override
   public final void setMode(int mode) {
   }

   @Override
   public final Surface getSurface() {
      return this.surface;
   }

   @Override
   public final Bitmap captureFrame() {
      // The flag is cleared before the copy, so an update that arrives during the copy sets it
      // again and is not lost.
      this.ready = false;
      // Copies the current view content into the preallocated bitmap instead of allocating one per
      // frame. The same instance is returned on every call, so its contents change on the next
      // capture.
      this.textureView.getBitmap(this.frameBitmap);
      return this.frameBitmap;
   }

   @Override
   public final void setWidth(int width) {
      if(this.width != width) {
         // A non-positive size is stored but the old bitmap is kept while either side is not positive,
         // because createBitmap rejects such sizes. Each other change allocates a new bitmap.
         if(width > 0 && this.height > 0) {
            this.frameBitmap = Bitmap.createBitmap(width, this.height, Bitmap.Config.ARGB_8888);
         }
         this.width = width;
      }

   }

   @Override
   public final void setHeight(int height) {
      // Example: with width 1080, setHeight(0) stores 0 and keeps the old bitmap; a later
      // setHeight(720) then allocates a 1080x720 bitmap.
      if(this.height != height) {
         if(height > 0 && this.width > 0) {
            this.frameBitmap = Bitmap.createBitmap(this.width, height, Bitmap.Config.ARGB_8888);
         }
         this.height = height;
      }

   }

   @Override
   public final void setState(int state) {
   }

   @Override
   public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      this.surface = new Surface(texture);
      // Marked ready at once so a frame can be captured before the first texture update arrives.
      this.ready = true;

      for(int i = 0; i < this.listeners.size(); ++i) {
         this.listeners.get(i).onRenderTargetCreated();
      }

   }
}
