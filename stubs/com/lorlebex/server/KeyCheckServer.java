// Stand-in for the cloud-scan service (its real server can't be had): listens on 127.0.0.1 and
// refuses every request, the API key check included, with HTTP 403. Records "METHOD path" of
// each request. Started by tests; the client's host_url setting points at url().
package com.lorlebex.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KeyCheckServer {
    private final ServerSocket socket;
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public KeyCheckServer() throws IOException {
        socket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket s = socket.accept()) {
                        handle(s);
                    } catch (IOException e) {
                        // closed or a broken client: go on / stop
                    }
                }
            }
        }, "key-check-server");
        t.setDaemon(true);
        t.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    private void handle(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
        String line = in.readLine();
        if (line == null) return;
        String[] parts = line.split(" ");
        int length = 0;
        String h;
        while ((h = in.readLine()) != null && !h.isEmpty()) {
            if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(h.substring(15).trim());
            }
        }
        for (int i = 0; i < length && in.read() != -1; i++) {
            // body is read and dropped
        }
        requests.add(parts[0] + " " + (parts.length > 1 ? parts[1] : ""));
        OutputStream out = s.getOutputStream();
        out.write("HTTP/1.1 403 Forbidden\r\nContent-Type: application/json\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".getBytes("ISO-8859-1"));
        out.flush();
    }

    public void stop() throws IOException {
        socket.close();
    }
}
