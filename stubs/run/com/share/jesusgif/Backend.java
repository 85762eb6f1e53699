// Stand-in for the promoted-apps backend that MoreApps asks, which can't be had here: a small HTTP
// server on loopback. It answers GET /api/all/applist/{n} with at most n of the apps it holds and
// serves each app's icon, a plain square of the app's colour. It sets the JVM's http proxy to
// itself, so the app's own requests reach it.
package com.share.jesusgif;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class Backend {
    /** Each app: name, package, icon colour as RRGGBB. */
    private final List<String[]> apps;

    public Backend(List<String[]> apps) throws IOException {
        this.apps = apps;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Reads the apps from a file of lines "name,package,RRGGBB". */
    public static Backend fromFile(String path) throws IOException {
        List<String[]> apps = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(path))) {
            apps.add(line.split(","));
        }
        return new Backend(apps);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            if (path.startsWith("/icon/")) {
                BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                Graphics graphics = icon.getGraphics();
                graphics.setColor(new Color(Integer.parseInt(apps.get(Integer.parseInt(last))[2], 16)));
                graphics.fillRect(0, 0, 48, 48);
                ImageIO.write(icon, "png", body);
            } else if (path.startsWith("/api/all/applist/")) {
                JSONArray result = new JSONArray();
                String host = exchange.getRequestHeaders().getFirst("Host");
                for (int i = 0; i < Math.min(Integer.parseInt(last), apps.size()); i++) {
                    result.put(new JSONObject().put("App_Name", apps.get(i)[0]).put("Link", apps.get(i)[1])
                            .put("Icon", "http://" + host + "/icon/" + i));
                }
                String user = result.length() > 0 ? "found" : "not found";
                body.write(new JSONObject().put("d", new JSONObject().put("User", user).put("result", result))
                        .toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            body.reset();
        }
        exchange.sendResponseHeaders(body.size() > 0 ? 200 : 404, body.size() > 0 ? body.size() : -1);
        exchange.getResponseBody().write(body.toByteArray());
        exchange.close();
    }
}
