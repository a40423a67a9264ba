// Stand-in for the calendar server, which cannot be had: serves over HTTP, on this machine only, the
// files of one folder (the version file and the zips it lists), and answers 404 for any other name.
package calendarserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CalendarServer {
    private final HttpServer server;
    /** The names asked for, in the order they were asked for. */
    public final List<String> served = new CopyOnWriteArrayList<>();

    public CalendarServer(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            served.add(file.getName());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the folder to serve and the port. */
    public static void main(String[] args) throws IOException {
        new CalendarServer(new File(args[0]), Integer.parseInt(args[1]));
    }
}
