package com.huawei.sdno.unitoposervice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.huawei.unitopo.stubs.Settings;
import com.huawei.unitopo.stubs.host.Host;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;

/**
 * Starts the service once in the host stand-in on a free port (outgoing REST calls point back at
 * it) and sends HTTP requests to it.
 */
public final class HostRunner {
    /**
     * One client is shared by all requests of all test classes.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private static final ObjectMapper JSON = new ObjectMapper();

    private static Server server;

    private static String base;

    private HostRunner() {
    }

    /**
     * The base URL of the started service; starts it on the first call.
     */
    public static synchronized String start() throws Exception {
        // Synchronized with this null check, so the server is started only once even if test
        // classes start in parallel.
        if (server == null) {
            int port;
            // Port 0 lets the OS choose a free port. The socket is closed before the server binds
            // that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            base = "http://127.0.0.1:" + port;
            // This is set before Host.start so it is already in place whenever the service reads
            // it.
            System.setProperty("rest.baseUrl", base);
            server = Host.start(port);
        }
        return base;
    }

    /**
     * Loads the sample inventory (stubdata/inventory) into a new folder, points the inventory stand-in at it,
     * runs a full sync through the service and waits for its end; gives the folder, which a test may change.
     */
    public static Path syncSample() throws Exception {
        start();
        // Each call gets a new folder, so edits made by one test never reach the sample on the
        // classpath.
        Path inventory = Files.createTempDirectory("inventory");
        // Paths.get on this URI needs the sample as a plain folder on the classpath, not inside a
        // jar.
        Path sample = Paths.get(HostRunner.class.getResource("/stubdata/inventory").toURI());
        try (Stream<Path> files = Files.list(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, inventory.resolve(file.getFileName()));
            }
        }
        // This is set before the sync so that the sync reads this folder.
        System.setProperty("inventory.dir", inventory.toString());
        int status = sync("/rest/unitopo/v1");
        // Any status other than 0 throws, including 2 (still running) after all polls are used up.
        if (status != 0) {
            throw new IllegalStateException("Sync of the sample inventory ended with status " + status);
        }
        return inventory;
    }

    /**
     * Rewrites the objects of one class or relation in an inventory folder.
     */
    public static void editInventory(Path inventory, String name, Consumer<ArrayNode> change) throws IOException {
        File file = inventory.resolve(name + ".json").toFile();
        // The file must hold a JSON array, or the cast fails.
        ArrayNode objects = (ArrayNode) JSON.readTree(file);
        change.accept(objects);
        // The file is written back in place, so the service sees the change on its next inventory
        // read.
        JSON.writeValue(file, objects);
    }

    /**
     * Starts a full sync through the given resource and reads its status until it no longer runs; gives
     * the end status (0 done, 1 failed).
     */
    public static int sync(String resource) throws Exception {
        HttpResponse<String> started = send("POST", resource + "/action/synchronize", "admin", null);
        // 202 means the sync was accepted and runs in the background; its uuid is used to poll it.
        if (started.statusCode() != 202) {
            throw new IllegalStateException("Sync refused: " + started.statusCode() + " " + started.body());
        }
        String uuid = JSON.readTree(started.body()).get("uuid").asText();
        JsonNode status = null;
        // Status 2 means running. The loop polls at most 1200 times at 500 ms each, about 10
        // minutes.
        for (int poll = 0; poll < 1200 && (status == null || status.get("status").asInt() == 2); poll++) {
            Thread.sleep(500);
            status = JSON.readTree(send("GET", resource + "/synchstatus/" + uuid, "admin", null).body());
        }
        // status is never null here, because the loop always runs at least once.
        return status.get("status").asInt();
    }

    public static HttpResponse<String> send(String method, String path, String userId, String jsonBody)
            throws IOException, InterruptedException {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(base + path))
                .method(method, jsonBody == null ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofString(jsonBody, StandardCharsets.UTF_8))
                .header("Content-Type", "application/json");
        // The user-id header is left out when userId is null, as in the health checks.
        if (userId != null) {
            builder.header("user-id", userId);
        }
        return CLIENT.send(builder.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Runs statements on the service's database (test data in, test data out).
     */
    public static void sql(String... statements) throws SQLException {
        // One connection per call, with the driver's default auto-commit. The statements run in
        // order, and one that fails stops the rest.
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            for (String each : statements) {
                statement.execute(each);
            }
        }
    }

    /**
     * The first column of the first row of a query with text parameters, or null.
     */
    public static String queryOne(String query, String... parameters) throws SQLException {
        try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(query)) {
            // JDBC parameters are numbered from 1.
            for (int index = 0; index < parameters.length; index++) {
                statement.setString(index + 1, parameters[index]);
            }
            try (ResultSet rows = statement.executeQuery()) {
                // Gives null both when there are no rows and when the value is SQL NULL.
                return rows.next() ? rows.getString(1) : null;
            }
        }
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection(Settings.get("unitopodb.url"), Settings.get("unitopodb.user"),
                Settings.get("unitopodb.password"));
    }
}
