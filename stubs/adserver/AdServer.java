// Stands in for the ad server behind http://sdk.example/ (Displayrecord.php and the files its listings name).
// Serves /sdk/Web-services/Displayrecord.php (GET or POST, PackageName from the query or a form body) with
// <folder>/<PackageName>.json, 404 for an unknown package, and any other path as a file of <folder>.
// Clients reach it through the JVM's HTTP proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=getPort()).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdServer {

    private final File folder;
    private final HttpServer server;

    public AdServer(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
                in.write(buf, 0, n);
            }
            String body = new String(in.toByteArray(), StandardCharsets.UTF_8);
            File file;
            String type;
            if (path.equals("/sdk/Web-services/Displayrecord.php")) {
                String pkg = param(ex.getRequestURI().getRawQuery(), "PackageName");
                if (pkg == null) {
                    pkg = param(body, "PackageName");
                }
                file = pkg == null ? null : new File(folder, pkg + ".json");
                type = "application/json; charset=utf-8";
            } else {
                file = new File(folder, path).getCanonicalFile();
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                        : path.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
            }
            if (file == null || !file.isFile() || !file.toPath().startsWith(folder.toPath())) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        } finally {
            ex.close();
        }
    }

    private static String param(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** Usage: AdServer [folder] [port]; defaults stubs/adserver/data and any free port. */
    public static void main(String[] args) throws IOException {
        AdServer s = new AdServer(new File(args.length > 0 ? args[0] : "stubs/adserver/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("AdServer on 127.0.0.1:" + s.getPort());
    }
}
