/*
 * Static helpers that build accessibility touch-delegate info and java.nio.file exceptions from
 * their arguments, or set an editor's accepted MIME types; none keeps state, so they can be called
 * in any order.
 */
package androidx.tracing;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.NoSuchFileException;
import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static FileSystemException m(String file) {
        return new FileSystemException(file);
    }

    /**
     * The three strings go straight to the exception constructor as the failing path, an optional
     * second path and the reason text.
     */
    public static FileSystemException m(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }

    public static FileSystemLoopException m_3(String file) {
        return new FileSystemLoopException(file);
    }

    public static void m() {
    }

    public static void m(EditorInfo editorInfo, String[] mimeTypes) {
        // Assigns the caller's array reference itself, so later changes to that array show through
        // the editor info.
        editorInfo.contentMimeTypes = mimeTypes;
    }

    public static NoSuchFileException m_4(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }

    public static void m$1() {
    }

    public static void m$2() {
    }
}
