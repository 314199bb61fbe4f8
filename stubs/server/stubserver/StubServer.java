// Stand-in, for tests, for the servers the app can't reach here: the timetable site of RenfeClient
// (route and warning pages) and the update server of UpdateCheckTask. An HTTP proxy on 127.0.0.1 (TLS
// for the update host after CONNECT) that computes its replies from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.*;
import java.net.*;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;
import javax.net.ssl.*;

public final class StubServer implements Closeable {
    static final String UPDATES = "updates.example", PW = "stubserver";
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private final Data data;
    private final SSLSocketFactory tls;
    private final ServerSocket server;
    public final int port;

    private StubServer(Path dataFile) throws Exception {
        data = new Gson().fromJson(Files.readString(dataFile), Data.class);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(prepareTls(), PW.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");   // not pinned to SunJSSE: it breaks once Conscrypt is installed
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        port = server.getLocalPort();
        daemon(() -> {
            while (!server.isClosed()) try { Socket c = server.accept(); daemon(() -> serve(c)); } catch (IOException closed) { }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        t.start();
    }

    /** Starts on a free port and points this JVM's proxy and trust store properties at it. */
    public static StubServer start() throws Exception {
        StubServer s = new StubServer(Paths.get("stubs/server/data.json"));
        for (String k : PROXY) System.setProperty(k, k.endsWith("Host") ? "127.0.0.1" : "" + s.port);
        return s;
    }

    /** Stops the server and clears the proxy properties (the trust store ones stay). */
    @Override
    public void close() throws IOException {
        server.close();
        for (String k : PROXY) System.clearProperty(k);
    }

    /**
     * Makes once, with keytool, a key for the update host in target/stubserver/keystore.p12 and a
     * trust store with its certificate, and sets javax.net.ssl.trustStore* to it. start() calls it;
     * call it first if the JVM makes any OkHttp call before start(): OkHttp fixes its trust then.
     */
    public static KeyStore prepareTls() throws Exception {
        Path dir = Files.createDirectories(Paths.get("target/stubserver")), ks = dir.resolve("keystore.p12"), ts = dir.resolve("truststore.p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileChannel lock = FileChannel.open(dir.resolve(".lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
            lock.lock();
            if (!Files.exists(ks)) {
                Files.deleteIfExists(ts);
                if (new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", UPDATES,
                        "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + UPDATES, "-ext", "SAN=dns:" + UPDATES,
                        "-storetype", "PKCS12", "-keystore", ks.toString(), "-storepass", PW, "-keypass", PW)
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() != 0) throw new IOException("keytool failed");
            }
            try (InputStream in = Files.newInputStream(ks)) { keys.load(in, PW.toCharArray()); }
            if (!Files.exists(ts)) {
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry(UPDATES, keys.getCertificate(UPDATES));
                try (OutputStream out = Files.newOutputStream(ts)) { trust.store(out, PW.toCharArray()); }
            }
        }
        System.setProperty("javax.net.ssl.trustStore", ts.toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PW);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return keys;
    }

    private void serve(Socket raw) {
        Socket conn = raw;
        try {
            raw.setSoTimeout(30000);
            // after CONNECT the client waits for the answer, so this reader buffers no TLS bytes
            BufferedReader in = new BufferedReader(new InputStreamReader(raw.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] req = in.readLine().split(" ");
            String host = req[1].replaceFirst(":\\d+$", "");   // the CONNECT target; inside the tunnel the request is in origin form
            // Headers are skipped unread and no request body is ever read. Each connection serves
            // one request and is then closed.
            while (!in.readLine().isEmpty()) { }
            if (req[0].equals("CONNECT")) {
                raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                // The certificate always names the update host, whatever host CONNECT named. So
                // unlike a real proxy, which relays the tunnel to that host, only the update host
                // gets a handshake the client accepts.
                SSLSocket ssl = (SSLSocket) tls.createSocket(raw, UPDATES, raw.getPort(), true);
                ssl.setUseClientMode(false);
                in = new BufferedReader(new InputStreamReader((conn = ssl).getInputStream(), StandardCharsets.ISO_8859_1));
                req = in.readLine().split(" ");
                while (!in.readLine().isEmpty()) { }
            }
            URI uri = new URI(req[1]);
            if (uri.getHost() != null) host = uri.getHost();
            Map<String, String> q = new HashMap<>();
            if (uri.getRawQuery() != null) for (String kv : uri.getRawQuery().split("&")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2) q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), URLDecoder.decode(p[1], StandardCharsets.UTF_8));
            }
            OutputStream out = conn.getOutputStream();
            // Requests are answered here and never forwarded, as a real proxy would. Any host but
            // these two gets a 502.
            if ("horarios.renfe.com".equals(host)) timetable(out, uri.getPath(), q);
            else if (UPDATES.equals(host)) updates(out, uri.getPath(), q);
            else reply(out, 502, "text/plain", "unknown host " + host);
        } catch (Exception e) {
            // drops the connection
        } finally {
            try { conn.close(); } catch (IOException ignored) { }
        }
    }

    private static void reply(OutputStream out, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // Every status but 200 gets the reason phrase Error, not its standard one.
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type + "; charset=UTF-8\r\nContent-Length: "
                + b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(b);
        out.flush();
    }

    // ---- update server: the latest version is the one with the highest upToNumber ----

    private void updates(OutputStream out, String path, Map<String, String> q) throws IOException {
        JsonObject latest = Collections.max(data.updates, Comparator.comparingInt(u -> u.get("upToNumber").getAsInt()));
        String v = q.getOrDefault("v", "");
        if (path.equals("/getUpdateInfo")) reply(out, 200, "application/json", new Gson().toJson(latest));
        else if (!path.equals("/check") || !v.matches("\\d{1,9}")) reply(out, 404, "text/plain", "bad request");
        else reply(out, 200, "text/plain", latest.get("upToNumber").getAsInt() > Integer.parseInt(v) ? "GO FOR IT" : "NOTHING TO DO HERE");
    }

    // ---- timetable site: /HIRRenfeWeb/{recorrido,combinado,incidencias}.do?T=<id>&F=<yyyyMMdd>[&O=<code>&D=<code>] ----

    static final class Data { Map<String, String> stations; List<Train> trains; List<JsonObject> updates; }

    /** stops: [code, arrival, departure]; days: ISO weekdays it runs; a combined train has parts and transfers instead. */
    static final class Train { String id, name, days; String[][] stops; List<String> warning, parts, transfers; }

    private void timetable(OutputStream out, String path, Map<String, String> q) throws IOException {
        Train train = find(q.get("T"));
        String page = path.replace("/HIRRenfeWeb/", ""), from = q.get("O"), to = q.get("D"), body;
        LocalDate date = null;
        try { date = LocalDate.parse(q.get("F"), DateTimeFormatter.BASIC_ISO_DATE); } catch (RuntimeException ignored) { }
        if (train == null || date == null || !page.equals("incidencias.do") && !page.equals(train.parts != null ? "combinado.do" : "recorrido.do")) {
            reply(out, 404, "text/html", "<p>No encontrado</p>");
            return;
        }
        if (!runs(train, date)) {
            body = "<p>El tren no circula ese día.</p>";
        } else if (page.equals("incidencias.do")) {
            body = "<p>Sin incidencias.</p>";
            if (train.warning != null) body = "<table class=\"txt_borde1\"><tbody>" + train.warning.stream()
                    .map(l -> "<tr><td>" + esc(l) + "</td></tr>").collect(Collectors.joining()) + "</tbody></table>";
        } else if (train.parts == null) {
            body = routeTable(train, from, to, null);
        } else {
            // one route table per part, from O or the transfer station to the next transfer station or D
            StringBuilder names = new StringBuilder("<table><tbody><tr><th class=\"cabecera_combinados1\" colspan=\"5\">Trayecto con transbordo</th></tr>");
            body = "";
            for (int k = 0; k < train.parts.size() && body != null; k++) {
                String a = k == 0 ? from : train.transfers.get(k - 1), b = k == train.parts.size() - 1 ? to : train.transfers.get(k);
                String t = a == null || b == null ? null : routeTable(find(train.parts.get(k)), a, b, names);
                body = t == null ? null : body + t;
            }
            if (body != null) body = names + "</tbody></table>" + body;
        }
        reply(out, 200, "text/html", "<h1>" + esc(train.name) + "</h1>" + (body != null ? body : "<p>Estaciones fuera del recorrido.</p>"));
    }

    private Train find(String id) {
        for (Train t : data.trains) if (t.id.equals(id)) return t;
        return null;
    }

    private boolean runs(Train t, LocalDate date) {
        if (t.parts == null) return t.days.indexOf('0' + date.getDayOfWeek().getValue()) >= 0;
        for (String p : t.parts) if (!runs(find(p), date)) return false;
        return true;
    }

    /**
     * All stops; station from (and its departure) and to (and its arrival) bold, either may be null.
     * Null if one is off the route or to is not after from. Adds the part's row to names if given.
     */
    private String routeTable(Train train, String from, String to, StringBuilder names) {
        String[][] st = train.stops;
        int i = -1, j = -1;
        for (int k = 0; k < st.length; k++) {
            if (st[k][0].equals(from)) i = k;
            if (st[k][0].equals(to)) j = k;
        }
        if (from != null && i < 0 || to != null && j < 0 || i >= 0 && j >= 0 && j <= i) return null;
        StringBuilder t = new StringBuilder("<table class=\"cabecera_tabla\"><tbody><tr><th>Estación</th><th>Llegada</th><th>Salida</th></tr>");
        for (int k = 0; k < st.length; k++)
            t.append("<tr><td>").append(cell(station(st[k][0]), k == i || k == j)).append("</td><td>")
                    .append(cell(st[k][1], k == j)).append("</td><td>").append(cell(st[k][2], k == i)).append("</td></tr>");
        if (names != null) {
            names.append("<tr>");
            for (String c : new String[]{train.name, station(from), st[i][2], station(to), st[j][1]})
                names.append("<td class=\"cabecera_combinados2\">").append(esc(c)).append("</td>");
            names.append("</tr>");
        }
        return t.append("</tbody></table>").toString();
    }

    private String station(String code) {
        return data.stations.getOrDefault(code, code);
    }

    private static String cell(String text, boolean bold) {
        String s = text == null ? "&nbsp;" : esc(text);
        return bold ? "<b>" + s + "</b>" : s;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
