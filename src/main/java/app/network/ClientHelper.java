/*
 * Reads a connection's whole input stream into memory in 8 KB chunks and decodes it as UTF-8. The
 * input stream is closed here, but disconnecting the connection is left to the caller.
 */
package app.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ClientHelper {

    /** The connection's whole response body as UTF-8 text. */
    public String readResponse(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
