/*
 * A callback that a render target calls on each registered listener once its surface appears.
 */
package eldetia.game.browser.video;

public interface RenderTargetListener {
    /** The render target's surface exists and can be drawn into. */
    void onRenderTargetCreated();
}
