/*
 * Replacement for the ad-config server that AdConstant.AD_CONFIG_URL names (it isn't here): an
 * HTTP server on loopback that answers GET <that url's path>?packageName=P with the file P.json
 * from its folder, and 404 for a package it has no file for. Run alone with: main(port, folder).
 */
package com.bravitor.ad.strategy.server;

import com.bravitor.ad.strategy.constants.AdConstant;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    private static final String PATH = URI.create(AdConstant.AD_CONFIG_URL).getPath();

    private final HttpServer server;

    /** Starts serving folder on the loopback port; 0 takes a free one. */
    public ConfigServer(int port, Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            String packageName = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("packageName=")) {
                    packageName = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8);
                }
            }
            Path file = folder.resolve(packageName + ".json");
            if (packageName == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The url to point ad.config.url at. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + PATH;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new ConfigServer(Integer.parseInt(args[0]), Paths.get(args[1])).url());
    }
}
