/*
 * Runs a small HTTP server, started by start on the host and port of the given feed address, that
 * answers /feeds/videos.xml with one Atom page of a channel's videos and /vi/ paths with thumbnail
 * files. Videos come from the channel's tab-separated file in stubs/youtube, one line per video,
 * read anew on every request. Pages hold four entries, and a rel="next" link appears while more
 * remain.
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for YouTube's video feed (the service can't be reached here): a small HTTP server on
 * this machine that serves a channel's videos, read from CHANNEL_ID.tsv in this folder (video id,
 * published, title, thumbnail file), as YouTube's Atom feed, PAGE_SIZE entries a page with a
 * rel="next" link while more remain, and each video's thumbnail image from this folder.
 */
public final class YouTubeStandIn implements HttpHandler {
    static final int PAGE_SIZE = 4;
    private static final File DATA = new File("stubs/youtube");

    private final String base;

    private YouTubeStandIn(String base) {
        this.base = base;
    }

    /** Serves on the host and port that the feed's address names. */
    public static HttpServer start(String feedUrl) throws IOException {
        URI uri = URI.create(feedUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", new YouTubeStandIn("http://" + uri.getAuthority()));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            if (uri.getPath().equals("/feeds/videos.xml")) {
                String channel = parameter(uri, "channel_id", "");
                int page = Integer.parseInt(parameter(uri, "page", "1"));
                File data = new File(DATA, channel + ".tsv");
                if (channel.contains("/") || !data.isFile()) {
                    reply(exchange, 404, "text/plain", "No such channel".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] feed = feed(channel, page, Files.readAllLines(data.toPath(), StandardCharsets.UTF_8));
                reply(exchange, 200, "application/atom+xml; charset=UTF-8", feed);
            } else if (uri.getPath().startsWith("/vi/") && !uri.getPath().contains("..")) {
                File image = new File(DATA, uri.getPath().substring("/vi/".length()));
                if (image.isFile()) {
                    reply(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] feed(String channel, int page, List<String> videos) {
        String self = base + "/feeds/videos.xml?channel_id=" + channel;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<feed xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\""
                + " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns=\"http://www.w3.org/2005/Atom\">\n"
                + " <title>" + escape(channel) + "</title>\n"
                + " <link rel=\"self\" href=\"" + escape(self + "&page=" + page) + "\"/>\n");
        // This paging differs from YouTube's channel feed, which gives only the newest fifteen
        // uploads and has no next link.
        int end = Math.min(videos.size(), page * PAGE_SIZE);
        if (end < videos.size()) {
            xml.append(" <link rel=\"next\" href=\"").append(escape(self + "&page=" + (page + 1))).append("\"/>\n");
        }
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < end; i++) {
            String[] video = videos.get(i).split("\t");
            String title = escape(video[2]);
            xml.append(" <entry>\n  <id>yt:video:").append(video[0]).append("</id>\n")
                    .append("  <yt:videoId>").append(video[0]).append("</yt:videoId>\n")
                    .append("  <title>").append(title).append("</title>\n")
                    .append("  <link rel=\"alternate\" href=\"https://www.youtube.com/watch?v=").append(video[0]).append("\"/>\n")
                    .append("  <published>").append(video[1]).append("</published>\n")
                    .append("  <media:group>\n   <media:title>").append(title).append("</media:title>\n")
                    .append("   <media:thumbnail url=\"").append(base).append("/vi/").append(video[3])
                    .append("\" width=\"320\" height=\"180\"/>\n  </media:group>\n </entry>\n");
        }
        return xml.append("</feed>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String parameter(URI uri, String name, String fallback) {
        for (String pair : String.valueOf(uri.getQuery()).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return fallback;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
