// Stand-in for the border wait-time API server (the app's https://bwt.cbp.gov/api/...) and the
// driving-directions server (https://api.mapbox.com/directions/...), which can't be reached here.
// A small HTTPS server on port 443 of this machine answers every endpoint the app calls, computed
// per request from stubs/data/waittimes.json (see WaitTimeApi). The app keeps its URLs: the JVM is
// run with -Djdk.net.hosts.file=stubs/hosts, which sends both host names to 127.0.0.1, and with
// -Djavax.net.ssl.trustStore=<file>, a trust store that start() makes with keytool (together with
// the server's key beside it) when missing. No key is committed.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WaitTimeServer {
    public static final int PORT = 443;
    private static final String DATA_FILE = "stubs/data/waittimes.json";
    private static final String DEFAULT_HOSTS_FILE = "stubs/hosts";
    private static final String DEFAULT_TRUST_STORE = "target/stubserver/truststore.p12";
    private static final String DEFAULT_PASSWORD = "changeit";
    private static final String KEY_STORE_NAME = "server.p12";
    private static final String ALIAS = "stubserver";
    /**
     * Set while a server of this JVM runs. Robolectric loads this class once per sandbox, so the
     * static field below is not shared by all of the JVM's copies of it; the property is.
     */
    private static final String RUNNING_PROPERTY = "stubserver.WaitTimeServer.running";
    /**
     * How long start() waits for port 443 while another process holds it.
     */
    private static final long BIND_WAIT_MILLIS = 120_000;

    private static HttpsServer server;
    private static ExecutorService executor;

    private WaitTimeServer() {
    }

    /**
     * Starts serving unless a server of this JVM already does. Makes the key and trust store
     * first if either is missing.
     */
    public static synchronized void start() {
        if (server != null || Boolean.getBoolean(RUNNING_PROPERTY)) {
            return;
        }
        try {
            Path trustStore = Paths.get(System.getProperty("javax.net.ssl.trustStore", DEFAULT_TRUST_STORE)).toAbsolutePath();
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", DEFAULT_PASSWORD).toCharArray();
            Path keyStore = trustStore.resolveSibling(KEY_STORE_NAME);
            ensureKeys(keyStore, trustStore, password);

            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore.toFile())) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpsServer s = bind();
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", new Handler(new WaitTimeApi(Paths.get(DATA_FILE).toAbsolutePath())));
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "WaitTimeServer");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
            System.setProperty(RUNNING_PROPERTY, "true");
        } catch (Exception e) {
            throw new IllegalStateException("The wait-time stand-in server could not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        System.clearProperty(RUNNING_PROPERTY);
    }

    /**
     * For manual runs: serves until the process is ended.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Wait-time stand-in server on https://127.0.0.1:" + PORT + " for " + hostNames());
        Thread.currentThread().join();
    }

    /**
     * Binds to the loopback address. Another process (say a second test run) may hold the port for
     * a while, so a busy port is retried for up to BIND_WAIT_MILLIS.
     */
    private static HttpsServer bind() throws IOException, InterruptedException {
        long deadline = System.currentTimeMillis() + BIND_WAIT_MILLIS;
        while (true) {
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
    }

    /**
     * Makes a key pair whose certificate names every host of the hosts file, when the key store is
     * missing; then a trust store holding that certificate, when it is missing or the key is new.
     */
    private static void ensureKeys(Path keyStore, Path trustStore, char[] password) throws IOException, InterruptedException {
        Files.createDirectories(trustStore.getParent());
        String pass = new String(password);
        boolean newKey = false;
        if (!Files.exists(keyStore)) {
            StringBuilder san = new StringBuilder();
            for (String host : hostNames()) {
                san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
            }
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + hostNames().get(0), "-ext", san.toString(),
                    "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                    "-storepass", pass, "-keypass", pass);
            newKey = true;
        }
        if (newKey || !Files.exists(trustStore)) {
            Path cert = keyStore.resolveSibling("server.crt");
            Files.deleteIfExists(trustStore);
            keytool("-exportcert", "-alias", ALIAS, "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                    "-storepass", pass, "-rfc", "-file", cert.toString());
            keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", cert.toString(),
                    "-keystore", trustStore.toString(), "-storetype", "PKCS12", "-storepass", pass);
        }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output);
        }
    }

    /**
     * The host names of the JVM's hosts file (-Djdk.net.hosts.file), in file order.
     */
    private static List<String> hostNames() {
        File file = new File(System.getProperty("jdk.net.hosts.file", DEFAULT_HOSTS_FILE));
        Set<String> names = new LinkedHashSet<>();
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
                names.addAll(Arrays.asList(fields).subList(1, fields.length));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the hosts file " + file.getAbsolutePath(), e);
        }
        return new ArrayList<>(names);
    }

    /**
     * Answers GET requests through WaitTimeApi; anything else is refused.
     */
    private static final class Handler implements HttpHandler {
        private final WaitTimeApi api;

        Handler(WaitTimeApi api) {
            this.api = api;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                WaitTimeApi.Answer answer = exchange.getRequestMethod().equals("GET")
                        ? api.get(exchange.getRequestURI().getPath())
                        : new WaitTimeApi.Answer(405, "{\"error\":\"method not allowed\"}");
                byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(answer.status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (RuntimeException e) {
                byte[] body = ("{\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                exchange.close();
            }
        }
    }
}
