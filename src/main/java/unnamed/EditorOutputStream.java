/*
 * Wraps an editor's output stream so that no I/O call throws: each write, flush or close forwards
 * to the inner stream and, on IOException, sets the editor's error flag instead of propagating.
 */
package unnamed;

import com.teltalia.whitelabel.lib.http.cache.ICSDiskLruCache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EditorOutputStream extends FilterOutputStream {
    final ICSDiskLruCache.Editor editor;

    public EditorOutputStream(ICSDiskLruCache.Editor editor, OutputStream out) {
        super(out);
        this.editor = editor;
    }

    @Override public void write(int oneByte) {
        try {
            out.write(oneByte);
        } catch (IOException e) {
            ICSDiskLruCache.Editor.setHasErrors(editor, true);
        }
    }

    /**
     * Overridden so whole buffers reach the inner stream in one call rather than byte by byte
     * through the FilterOutputStream default.
     */
    @Override public void write(byte[] buffer, int offset, int length) {
        try {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            ICSDiskLruCache.Editor.setHasErrors(editor, true);
        }
    }

    /**
     * A failed close also marks the editor, so the write counts as errored even if every write
     * succeeded.
     */
    @Override public void close() {
        try {
            out.close();
        } catch (IOException e) {
            ICSDiskLruCache.Editor.setHasErrors(editor, true);
        }
    }

    @Override public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            ICSDiskLruCache.Editor.setHasErrors(editor, true);
        }
    }
}
