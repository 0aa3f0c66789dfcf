// Stands in for com.danikula.videocache.HttpProxyCacheServer for this project; written from its callers.
// A local HTTP server on 127.0.0.1 streams the original URL to the client while storing it in the cache
// directory (MD5 of the URL, renamed from a temp file when complete, before the response ends), and serves the
// cached file after that.
package com.danikula.videocache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final ServerSocket serverSocket;
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();

    private HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
        try {
            serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    daemon(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /**
     * This always gives a proxy URL, even for a fully cached video, where the library can return
     * the cached file's own URI instead.
     */
    public String getProxyUrl(String url) {
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "video-cache");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket socket) {
        File temp = null;
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = reader.readLine().split(" ");
            while (!reader.readLine().isEmpty()) ;
            String url = URLDecoder.decode(request[1].substring(1), "UTF-8");
            File file = new File(cacheDir, md5(url));
            OutputStream out = s.getOutputStream();
            if (file.exists()) {
                writeHeaders(out, file.length());
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out, null, file, url, 0);
                }
                notify(file, url, 100);
                return;
            }
            cacheDir.mkdirs();
            temp = File.createTempFile(file.getName(), ".download", cacheDir);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            long done, total;
            // The origin is opened before any answer, so an unreachable or missing video gets none (not an empty 200).
            try (InputStream in = conn.getInputStream(); OutputStream fileOut = new FileOutputStream(temp)) {
                total = conn.getContentLengthLong();
                writeHeaders(out, -1);
                done = copy(in, out, fileOut, temp, url, total);
            }
            if ((total < 0 || done == total) && temp.renameTo(file)) notify(file, url, 100);
        } catch (Exception ignored) {
        } finally {
            if (temp != null) temp.delete();
        }
    }

    private long copy(InputStream in, OutputStream out, OutputStream fileOut, File file, String url, long total) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int n, percent = -1;
        while ((n = in.read(buffer)) != -1) {
            if (fileOut != null) fileOut.write(buffer, 0, n);
            out.write(buffer, 0, n);
            done += n;
            if (fileOut != null && total > 0 && done * 100 / total != percent && done < total) {
                percent = (int) (done * 100 / total);
                notify(file, url, percent);
            }
        }
        out.flush();
        return done;
    }

    private static void writeHeaders(OutputStream out, long length) throws IOException {
        // Every answer is a plain 200 with video/mp4, and Range headers are read past and ignored;
        // the library answers ranges with 206 and passes on the source's content type.
        String headers = "HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\n"
                + (length >= 0 ? "Content-Length: " + length + "\r\n" : "") + "Connection: close\r\n\r\n";
        out.write(headers.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void notify(File file, String url, int percent) {
        List<CacheListener> list = listeners.get(url);
        // Listeners run on the serving thread here, while the library posts them to the main
        // thread.
        if (list != null) for (CacheListener l : list) l.onCacheAvailable(file, url, percent);
    }

    private static String md5(String url) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    public static class Builder {

        private File cacheDir;

        /**
         * The context is ignored here, so the cache directory stays null unless cacheDirectory is
         * called, whereas the library's builder defaults to a folder under the app's cache
         * directory.
         */
        public Builder(Context context) {
        }

        public Builder cacheDirectory(File file) {
            this.cacheDir = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir);
        }
    }
}
