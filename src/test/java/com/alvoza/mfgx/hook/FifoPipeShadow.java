/*
 * Replaces ParcelFileDescriptor.createPipe in tests that list it as a shadow. It makes a named
 * FIFO with mkfifo, so a read waits for written data as on a real pipe. The path stays in a static
 * field, so reopen opens another read end of the most recent pipe; each createPipe call replaces
 * it.
 */
package com.alvoza.mfgx.hook;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/** A real pipe (a FIFO) in place of Robolectric's file-backed one, so the reader waits for the writer. */
@Implements(ParcelFileDescriptor.class)
public class FifoPipeShadow extends ShadowParcelFileDescriptor {
    private static File fifo;

    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        fifo = File.createTempFile("pipe", null);
        // createTempFile reserves a unique name; deleting the file frees that path for mkfifo.
        fifo.delete();
        try {
            new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // The write end is opened read-write. On Linux this open returns at once, whereas a
        // write-only open of a FIFO waits for a reader.
        ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
        return new ParcelFileDescriptor[] {reopen(), write};
    }

    /** A second read end, as the binder gives the service across processes. */
    static ParcelFileDescriptor reopen() throws IOException {
        return ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
