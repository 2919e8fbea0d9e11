/*
 * Stands in for the app's backend server, which can't be had: a small HTTP server (JDK only,
 * com.sun.net.httpserver) on 127.0.0.1 serving the API the app's request classes use
 * (../shared/API.md), with in-memory state kept in Backend. Also serves uploaded photos (GET
 * /photos/{name}) and the frontend's static pages (GET /es/{page}).
 * Start: java myhyv.backend.BackendServer [port]   (default 8123; 0 = a free port)
 * Point the app at it with -Dmyhyv.server=<the printed URL>.
 */
package myhyv.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final Map<String, String> PAGES = new HashMap<>();
    static {
        PAGES.put("legal", "Condiciones legales");
        PAGES.put("privacy", "Política de privacidad");
        PAGES.put("help", "Ayuda");
        PAGES.put("about", "Acerca de");
        PAGES.put("contact", "Contacto");
    }

    private static final Pattern PARAM = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^;\\s]*))");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend(url());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- hooks for a test's own in-process calls (no HTTP route reaches these) ----

    /** Marks the ticket of the user with this email as purchased; false when there is no such user. */
    public boolean markTicketPurchased(String email) {
        return backend.markTicketPurchased(email);
    }

    /** Moves the last recorded visit the given number of days into the past, as time would. */
    public void ageLastVisit(int days) {
        backend.ageLastVisit(days);
    }

    /** Plays Facebook's part: the access token belongs to the account with this email. */
    public void addFacebookToken(String accessToken, String email) {
        backend.addFacebookToken(accessToken, email);
    }

    /** The "free_add_period" flag sent in profile-global-info (false until set). */
    public void setFreeAdPeriod(boolean freeAdPeriod) {
        backend.setFreeAdPeriod(freeAdPeriod);
    }

    /**
     * Registers a user with the same checks as /user/register (throws IllegalArgumentException with
     * the error messages otherwise) and places them at their city's centre; with photoAndLikes it
     * also gives them a generated profile photo and three likes, so /nearby asks them for nothing.
     * gender "m"/"f", lookingFor e.g. "f", "m" or "mf", birthDate yyyy-MM-dd. Returns the user id.
     */
    public int seedUser(String email, String password, String name, String gender, String lookingFor,
                        String birthDate, int cityId, boolean photoAndLikes) {
        return backend.seedUser(email, password, name, gender, lookingFor, birthDate, cityId, photoAndLikes);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] blob;
            if (path.startsWith("/photos/") && (blob = backend.blob(path.substring(8))) != null) {
                boolean png = blob.length > 1 && blob[0] == (byte) 0x89 && blob[1] == 'P';
                send(ex, 200, png ? "image/png" : "image/jpeg", blob);
            } else if (path.matches("/es/[\\w-]+")) {
                String page = path.substring(4);
                String title = PAGES.containsKey(page) ? PAGES.get(page) : page;
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body><h1>" + title + "</h1><p>" + title
                        + " del servicio.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, Object> reply = backend.handle(path, parse(ex));
                if (reply == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields of a request: text values by name (a name may repeat, e.g. "a[b][]") and files. */
    static class Form {
        final Map<String, List<String>> text = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String name) {
            List<String> values = text.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String name) {
            List<String> values = text.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        Form add(String name, String value) {
            text.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    /** Reads a multipart/form-data body; any other body gives an empty form. */
    private static Form parse(HttpExchange ex) throws IOException {
        Form form = new Form();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type != null && type.startsWith("multipart/") ? param(type, "boundary") : null;
        byte[] body = readAll(ex.getRequestBody());
        if (boundary == null) {
            return form;
        }
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // A leading CRLF lets the first delimiter match like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = java.util.Arrays.copyOfRange(data, headersEnd + 4, next);
            String name = null, filename = null, charset = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    charset = param(line, "charset");
                }
            }
            if (name != null && filename != null) {
                form.files.put(name, content);
            } else if (name != null) {
                form.add(name, new String(content, charset != null && Charset.isSupported(charset)
                        ? Charset.forName(charset) : StandardCharsets.UTF_8));
            }
            at = next;
        }
        return form;
    }

    private static String param(String header, String key) {
        Matcher m = PARAM.matcher(header);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(key)) {
                return m.group(2) != null ? m.group(2) : m.group(3);
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Writes maps, collections, strings, numbers and booleans as JSON. */
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object item : (Collection<?>) value) {
                sb.append(sep);
                write(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else if (value instanceof String) {
            sb.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        } else {
            sb.append(value);
        }
    }
}
