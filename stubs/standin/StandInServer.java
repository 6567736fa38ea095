// STAND-IN, not part of the app: a small HTTPS server in place of the contact-sharing and crew-photo
// server behind files.example, contacts.example and crewpics.example, and of the crew profile pictures
// of ft.ual.com (Global.crewImgSource without a session key), which can't be had here.
// It keeps the files that the app uploads (multipart POST to /upload.php) in one folder and serves
// each file of that folder, images among them, under any path that ends in its name
// (/ezccsmsg/U123456.txt, /msg/U123456.txt, /ezccs/037456.jpg, /utility/Profile/Picture/u123456.jpg); /…/ok.txt answers "ok".
// A run points the app's unchanged URLs at it with -Djdk.net.hosts.file (stubs/standin/hosts) and
// trusts its self-signed certificate (made by stubs/standin/keys.sh) through javax.net.ssl.trustStore.
// Start (README, "Stand-ins"):  java -cp target/classes standin.StandInServer <folder> <port> <server.p12> <password>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    public static HttpsServer start(File folder, int port, File keyStore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        folder.mkdirs();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> handle(ex, folder));
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, File folder) throws IOException {
        String name = new File(ex.getRequestURI().getPath()).getName();
        if (ex.getRequestMethod().equals("POST") && name.equals("upload.php")) {
            reply(ex, 200, upload(ex, folder).getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("ok.txt")) {
            reply(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
        } else if (new File(folder, name).isFile()) {
            reply(ex, 200, Files.readAllBytes(new File(folder, name).toPath()));
        } else {
            reply(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // Stores each file part of a multipart/form-data body in the folder under its own file name.
    private static String upload(HttpExchange ex, File folder) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        StringBuilder stored = new StringBuilder();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int at = part.indexOf("filename=\"");
            if (headEnd < 0 || at < 0 || at > headEnd) continue;
            String fileName = new File(part.substring(at + 10, part.indexOf('"', at + 10))).getName();
            String content = part.substring(headEnd + 4, part.length() - 2); // less the CRLF before the boundary
            Files.write(new File(folder, fileName).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            stored.append("Stored ").append(fileName).append('\n');
        }
        return stored.toString();
    }

    private static void reply(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), Integer.parseInt(args[1]), new File(args[2]), args[3]);
        System.out.println("stand-in server on port " + args[1] + ", folder " + args[0]);
    }
}
