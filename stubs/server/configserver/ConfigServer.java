/*
 * Stand-in for the config server behind http://config.example/provider, which can't be had here:
 * a small HTTP server that answers GET /provider and /provider-test with an XML config (204 when it
 * has none) and 404 for other paths. It can be told to answer another status or content type.
 * The app reaches it through the JVM's http.proxyHost / http.proxyPort settings, which okhttp
 * honours, so the address in the app stays as it is.
 *
 * Run it alone with: java stubs/server/configserver/ConfigServer.java PORT [CONFIG.xml [STATUS [CONTENT-TYPE]]]
 */
package configserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigServer {
   /** The config served, or null to answer 204. */
   public volatile String config;
   /** The status to answer instead of the config when it is not 200. */
   public volatile int status = 200;
   public volatile String contentType = "text/xml";
   /** The headers of each request, in order. */
   public final List<Headers> requests = new CopyOnWriteArrayList<>();
   private final HttpServer server;

   public ConfigServer(int port) throws IOException {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      server.createContext("/", this::answer);
      server.start();
   }

   public int port() {
      return server.getAddress().getPort();
   }

   public void stop() {
      server.stop(0);
   }

   private void answer(HttpExchange exchange) throws IOException {
      requests.add(exchange.getRequestHeaders());
      String path = exchange.getRequestURI().getPath();
      String body = config;
      int code;
      if (!"GET".equals(exchange.getRequestMethod()) || !("/provider".equals(path) || "/provider-test".equals(path))) {
         code = 404;
         body = null;
      } else if (status != 200) {
         code = status;
         body = null;
      } else {
         code = body == null ? 204 : 200;
      }
      byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
      if (body != null) {
         exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
      }
      exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(bytes);
      }
      System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code + " " + exchange.getRequestHeaders().entrySet());
   }

   public static void main(String[] args) throws IOException {
      ConfigServer server = new ConfigServer(Integer.parseInt(args[0]));
      if (args.length > 1) {
         server.config = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
      }
      if (args.length > 2) {
         server.status = Integer.parseInt(args[2]);
      }
      if (args.length > 3) {
         server.contentType = args[3];
      }
      System.out.println("config server on 127.0.0.1:" + server.port());
   }
}
