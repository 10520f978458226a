/*
 * Stand-in for Instagram's post JSON and media, for running and testing the app on this machine.
 * Run from the project's root: java stubs/instagram/InstaStub.java PORT
 * It serves the posts in stubs/instagram/posts/<CODE>/: one file makes a single post, several make
 * a carousel in name order; a .mp4 file is a video, anything else a photo.
 *   GET /p/<CODE>/?__a=1      the post's JSON, {"graphql":{"shortcode_media":{...}}}
 *   GET /media/<CODE>/<file>  the file itself
 * An unknown post or file gets 404. Each request's path and Cookie header are printed.
 */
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
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class InstaStub {
    static final Path POSTS = Paths.get("stubs/instagram/posts");

    public static void main(String[] args) throws IOException {
        // Serves plain HTTP on loopback, whereas Instagram serves its pages over HTTPS.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", InstaStub::handle);
        server.start();
        System.out.println("InstaStub listening on port " + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        System.out.println("GET " + exchange.getRequestURI() + " Cookie: " + exchange.getRequestHeaders().getFirst("Cookie"));
        byte[] body = null;
        if (parts.length == 3 && parts[1].equals("p") && Files.isDirectory(POSTS.resolve(parts[2]))) {
            // Media links are plain http on the request's own Host, whereas Instagram's media come
            // over https from other hosts.
            String media = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/" + parts[2] + "/";
            body = post(parts[2], media).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (parts.length == 4 && parts[1].equals("media") && Files.isRegularFile(POSTS.resolve(parts[2]).resolve(parts[3]))) {
            body = Files.readAllBytes(POSTS.resolve(parts[2]).resolve(parts[3]));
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

    static String post(String code, String mediaUrl) throws IOException {
        List<String> nodes = new ArrayList<>();
        try (Stream<Path> files = Files.list(POSTS.resolve(code)).sorted()) {
            files.forEach(file -> nodes.add(node(mediaUrl + file.getFileName())));
        }
        String media = nodes.size() == 1 ? nodes.get(0)
                : "{\"edge_sidecar_to_children\":{\"edges\":[" + nodes.stream().map(node -> "{\"node\":" + node + "}").collect(Collectors.joining(",")) + "]}}";
        return "{\"graphql\":{\"shortcode_media\":" + media + "}}";
    }

    /** A photo lists a smaller size first and the full size last, as the app takes the last one. */
    static String node(String url) {
        return url.endsWith(".mp4") ? "{\"is_video\":true,\"video_url\":\"" + url + "\"}"
                : "{\"is_video\":false,\"display_resources\":[{\"src\":\"" + url + "?size=small\"},{\"src\":\"" + url + "\"}]}";
    }
}
