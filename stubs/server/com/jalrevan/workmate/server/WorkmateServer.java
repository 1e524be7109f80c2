// Replacement for the app's backend (which cannot be had): a small working HTTP server on this
// machine, state in memory. It routes on the endpoint's name (getShowPic in
// /gongyoubang/gyb/getShowPic/v2.0, CaptchaLogin in /v3/user/CaptchaLogin), whatever the prefix;
// a GET for /upload/<name>, the path it hands out for an uploaded file, answers that file.
package com.jalrevan.workmate.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkmateServer {
    /** One endpoint: the answer to a request, turned into JSON (or sent as is when it is Raw). */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** An answer that is not JSON, such as a picture. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The parameters of one request: query, form fields and the paths of uploaded files. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> files = new LinkedHashMap<>();

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String fallback) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;
    private final File uploads;
    public final Db db = new Db();
    /** The SMS messages "sent": phone and code, newest last. */
    public final List<String[]> outbox = new ArrayList<>();
    private final Gson gson = new Gson();

    public WorkmateServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        uploads = Files.createTempDirectory("workmate-uploads").toFile();
        Banners.register(this);
        SettingsApi.register(this);
        AuthApi.register(this);
        RelatedApi.register(this);
        FavouritesApi.register(this);
        Circles.register(this);
        ProfileApi.register(this);
        DetailsApi.register(this);
        CommentsApi.register(this);
        ReportsApi.register(this);
        HiringApi.register(this);
        BoardsApi.register(this);
        MarketApi.register(this);
    }

    public void route(String name, Endpoint endpoint) {
        routes.put(name, endpoint);
    }

    public WorkmateServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Records an SMS as sent: the phone and the code, and a line on stdout. */
    public void sendSms(String phone, String code) {
        outbox.add(new String[]{phone, code});
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** The endpoint's name: the last path segment, or the one before a version segment. */
    static String endpointName(String path) {
        String[] parts = path.split("/");
        String last = parts.length == 0 ? "" : parts[parts.length - 1];
        if (last.matches("v\\d+(\\.\\d+)*") && parts.length > 1) {
            return parts[parts.length - 2];
        }
        return last;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=UTF-8";
        try {
            String path = exchange.getRequestURI().getPath();
            File upload = new File(uploads, path.substring(path.lastIndexOf('/') + 1));
            Endpoint endpoint = routes.get(endpointName(path));
            if (path.startsWith("/upload/") && upload.isFile()) {
                type = URLConnection.guessContentTypeFromName(upload.getName());
                body = Files.readAllBytes(upload.toPath());
            } else if (endpoint == null) {
                status = 404;
                body = "{\"code\":404,\"message\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = endpoint.handle(parse(exchange));
                if (answer instanceof Raw) {
                    type = ((Raw) answer).contentType;
                    body = ((Raw) answer).body;
                } else {
                    body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, request.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary, Request request) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                File saved = new File(uploads, System.nanoTime() + "-" + new File(file.group(1)).getName());
                Files.write(saved.toPath(), bytes);
                request.files.put(name.group(1), "/upload/" + saved.getName());
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** {"code": code, "data": data} */
    public static Map<String, Object> answer(int code, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        if (data != null) map.put("data", data);
        return map;
    }

    /** {"code": code, "message": .., "errorMessage": ..} */
    public static Map<String, Object> error(int code, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("errorMessage", message);
        return map;
    }

    public static void main(String[] args) throws IOException {
        WorkmateServer server = new WorkmateServer(args.length > 0 ? Integer.parseInt(args[0]) : 8790).start();
        System.out.println("workmate server at " + server.origin());
    }
}
