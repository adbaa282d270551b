// Stand-in for the app's configuration API server (api.example / config.example on port 8102).
// Serves the JSON and image files under stubs/data with the JDK's built-in HttpServer.
package com.tormerio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConfigServer {
    public static final int PORT = 8102;

    private static HttpServer server;
    private static ExecutorService executor;
    private static Path currentDir;

    private ConfigServer() {}

    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("stubs.dir", "stubs")).resolve("data");
    }

    public static synchronized void start(Path dataDir) {
        Path dir = dataDir.toAbsolutePath().normalize();
        if (server != null) {
            if (dir.equals(currentDir)) return;
            stop();
        }
        try {
            HttpServer s = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            s.createContext("/", exchange -> handle(exchange, dir));
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "config-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
            currentDir = dir;
        } catch (IOException e) {
            throw new IllegalStateException("ConfigServer could not start on port " + PORT, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        currentDir = null;
    }

    private static void handle(HttpExchange ex, Path dir) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Path file = null;
            String type = "application/json";
            if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
                file = null;
            } else if (path.equals("/api/configuration")) {
                file = dir.resolve("configuration.json");
            } else if (path.equals("/api/moreapps")) {
                file = dir.resolve("moreapps.json");
            } else if (path.equals("/api/artists")) {
                file = dir.resolve("artists.json");
            } else if (path.matches("/images/[A-Za-z0-9_-]+\\.png")) {
                file = dir.resolve("images").resolve(path.substring("/images/".length()));
                type = "image/png";
            }
            if (file == null || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", ("Not found: " + path + "\n").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type, Files.readAllBytes(file));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Path dir = args.length > 0 ? Paths.get(args[0]) : defaultDataDir();
        start(dir);
        System.out.println("ConfigServer serving " + dir.toAbsolutePath() + " on http://127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }
}
