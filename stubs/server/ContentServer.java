/*
 * Stand-in for the app's content hosts (content.example and downloads.example), which cannot be
 * reached here: a small HTTP server on 127.0.0.1 that answers each request with the file at the
 * request's path under a folder of sample content (stubs/content), or 404 when there is none. The
 * app's URLs stay as they are: the start and the tests point them at this server through the
 * http.proxyHost and http.proxyPort settings, and a proxied request still names its path.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {
    private final HttpServer mServer;
    private final File mRoot;

    public ContentServer(File root) throws IOException {
        mRoot = root.getCanonicalFile();
        // answers at once instead of waiting for the client's delayed acknowledgement
        System.setProperty("sun.net.httpserver.nodelay", "true");
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
    }

    /** Sends the app's plain http requests to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        File file = new File(mRoot, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = file.isFile() && file.getPath().startsWith(mRoot.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
