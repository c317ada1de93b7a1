/*
 * Stand-in for the hub server (not the real one): a JDK HttpServer that answers from the files of a
 * data folder, for the start and the tests. GET /hub/<name> serves <data>/<name>.json, GET
 * /files/<path> serves <data>/files/<path>, each with ${HUB} replaced by this server's base URL;
 * POST /service/log keeps the posted form in <data>/uploads/ and answers {"data":{"result":"ok"}};
 * anything else is 404. Run it alone with: java stubs/HubServer.java PORT DATA_DIR
 */
package com.lansabex.mobiledesk.MDInstaller.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubServer {
    private final HttpServer server;
    private final Path data;
    private final String base;
    /** Each request as "METHOD /path", in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public HubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        requests.add(method + " " + path);
        byte[] body = null;
        if (method.equals("POST") && path.equals("/service/log")) {
            Path uploads = Files.createDirectories(data.resolve("uploads"));
            Files.copy(exchange.getRequestBody(), uploads.resolve(System.nanoTime() + ".form"));
            body = "{\"data\":{\"result\":\"ok\"}}".getBytes(StandardCharsets.UTF_8);
        } else if (method.equals("GET") && path.startsWith("/hub/")) {
            body = read(data.resolve(path.substring("/hub/".length()) + ".json"));
        } else if (method.equals("GET") && path.startsWith("/files/")) {
            body = read(data.resolve("files").resolve(path.substring("/files/".length())));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The file with ${HUB} replaced (byte for byte otherwise), or null when there is none. */
    private byte[] read(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return null;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
        return text.replace("${HUB}", base).getBytes(StandardCharsets.ISO_8859_1);
    }

    public static void main(String[] args) throws IOException {
        new HubServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("hub stand-in on http://127.0.0.1:" + args[0] + "/ serving " + args[1]);
    }
}
