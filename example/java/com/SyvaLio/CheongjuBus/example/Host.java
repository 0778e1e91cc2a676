package com.SyvaLio.CheongjuBus.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * The host's part of a run in Robolectric, used by StartApp and by the tests, never by the app:
 * it starts the server replacement (stubs/server/server.py) on a loopback port and points the
 * JVM's HTTP at it through the proxy properties, so the app's own URLs reach it unchanged; and it
 * makes Retrofit deliver callbacks on the main looper, as it does on a phone.
 */
public final class Host {
    private static final Map<Boolean, Integer> ports = new HashMap<>();

    private Host() {}

    /**
     * Sends the app's HTTP to the server replacement. With emptyFirst the server's first sources
     * (arrival_list.php, stop_list.php) answer an empty list, so the app falls back to the second.
     * Each kind of server is started once and stops with the JVM.
     */
    public static synchronized void useServer(boolean emptyFirst) throws IOException {
        Integer port = ports.get(emptyFirst);
        if (port == null) {
            ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0");
            if (emptyFirst) builder.command().add("--empty-first");
            builder.directory(new File(System.getProperty("user.dir")));
            builder.redirectError(ProcessBuilder.Redirect.INHERIT);
            Process server = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader reader = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line = reader.readLine();
            if (line == null || !line.startsWith("listening on ")) {
                throw new IOException("server replacement did not start: " + line);
            }
            port = Integer.parseInt(line.substring("listening on ".length()).trim());
            ports.put(emptyFirst, port);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Retrofit picks its Android platform, whose callbacks run on the main looper, only where
     * java.vm.name is "Dalvik". Its platform is fixed by the first Builder; the old name is put
     * back at once so that OkHttp keeps its JVM platform. Call inside the Robolectric sandbox.
     */
    public static void useMainThreadCallbacks() {
        String name = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", name);
        }
    }
}
