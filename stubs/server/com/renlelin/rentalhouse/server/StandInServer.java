package com.renlelin.rentalhouse.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in for the housing API server (HttpUrls.BASE_URL and the other hosts the app names),
 * reached through the system property rentalhouse.api. Plain JDK HTTP server on 127.0.0.1, state
 * in memory, seeded from the *.json files beside this class. Each *Routes class in this package
 * registers the paths of one area (see /work/tools/SERVER.md).
 */
public class StandInServer {

    /** One area's paths: a public no-argument class named *Routes in this package. */
    public interface Routes {
        void register(StandInServer server);
    }

    public interface Handler {
        void handle(Call call) throws Exception;
    }

    public static final String SESSION_COOKIE = "rentalhouse_session";

    public final Gson gson = new Gson();
    /** Every seed file's top-level keys merged; areas keep their (changing) state in it. */
    public final JsonObject data = new JsonObject();
    /** session cookie value -> the member object in data.members */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** "code_type:cellphone" -> the last SMS code "sent" */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private final List<Object[]> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;

    public static StandInServer start(int port) throws Exception {
        StandInServer server = new StandInServer();
        File dir = new File(StandInServer.class.getResource("StandInServer.class").toURI()).getParentFile();
        String[] names = dir.list();
        Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith(".json")) {
                try (InputStreamReader in = new InputStreamReader(new File(dir, name).toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                        server.data.add(e.getKey(), e.getValue());
                    }
                }
            } else if (name.endsWith("Routes.class") && !name.contains("$")) {
                Class<?> c = Class.forName(StandInServer.class.getPackage().getName() + "." + name.replace(".class", ""),
                        true, StandInServer.class.getClassLoader());
                ((Routes) c.getDeclaredConstructor().newInstance()).register(server);
            }
        }
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", exchange -> server.dispatch(new Call(server, exchange)));
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** e.g. http://127.0.0.1:18080 (the value for rentalhouse.api) */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Registers a handler; path has no leading slash, {name} segments are read with
     * call.pathParam("name").
     */
    public void route(String method, String path, Handler handler) {
        routes.add(new Object[]{method, path.split("/"), handler});
    }

    private void dispatch(Call call) {
        try {
            String[] segments = call.path.split("/");
            for (Object[] route : routes) {
                if (route[0].equals(call.method) && call.matches((String[]) route[1], segments)) {
                    ((Handler) route[2]).handle(call);
                    return;
                }
            }
            throw new Call.Failure(404, "404 Not Found");
        } catch (Call.Failure f) {
            call.message(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            call.message(500, String.valueOf(e));
        } finally {
            call.exchange.close();
        }
    }

    /** Command line: StandInServer [port] (default 18080). */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in API server on " + server.url());
        Thread.currentThread().join();
    }
}
