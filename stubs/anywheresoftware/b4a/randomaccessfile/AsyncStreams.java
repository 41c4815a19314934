// Stand-in for B4J jRandomAccessFile's AsyncStreams: writes bytes, and a reader thread raises
// <event>_NewData(Buffer) and, when the stream ends, <event>_Terminated on the JavaFX thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import javafx.application.Platform;

public class AsyncStreams {
    private InputStream in;
    private OutputStream out;

    public void Initialize(BA ba, InputStream in, OutputStream out, String event) {
        this.in = in;
        this.out = out;
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    byte[] data = Arrays.copyOf(buffer, n);
                    Platform.runLater(() -> ba.raiseEvent(this, event + "_newdata", data));
                }
            } catch (IOException e) {
            }
            Platform.runLater(() -> ba.raiseEvent(this, event + "_terminated"));
        });
        reader.setDaemon(true);
        reader.start();
    }

    public void Close() throws IOException {
        in.close();
        out.close();
    }

    /**
     * Writes on the calling thread, unlike jRandomAccessFile's AsyncStreams, which queues data for
     * a background writer thread.
     */
    public boolean Write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
        return true;
    }
}
