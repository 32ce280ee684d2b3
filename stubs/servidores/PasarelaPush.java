package servidores;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the push gateway that ConexionPush posts to (the service that commands the phones
 * through the Android and iOS push services). It takes the same form (token, device repeated,
 * type, body, auth, cert, certPassword, production), "delivers" to each device by printing it, and
 * answers the JSON array ConexionPush reads: one {"id", "status"} per device, with status "error"
 * and a message for an ID it cannot deliver to (one not issued as "cn1-…").
 *
 * Start: java stubs/servidores/PasarelaPush.java [port, 8091 by default], then run the editor
 * with -Deditorweb.push.url=http://localhost:8091/push/push
 */
public class PasarelaPush {

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        HttpServer servidor = HttpServer.create(new InetSocketAddress(puerto), 0);
        servidor.createContext("/push/push", intercambio -> {
            String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> campos = new HashMap<>();
            List<String> dispositivos = new ArrayList<>();
            for (String par : cuerpo.split("&")) {
                int igual = par.indexOf('=');
                if (igual < 0) {
                    continue;
                }
                String clave = URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8);
                String valor = URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8);
                if (clave.equals("device")) {
                    dispositivos.add(valor);
                } else {
                    campos.put(clave, valor);
                }
            }
            String respuesta;
            int estado = 200;
            if (!"POST".equals(intercambio.getRequestMethod()) || campos.getOrDefault("token", "").isEmpty()) {
                estado = 401;
                respuesta = "Missing token";
            } else {
                StringBuilder sb = new StringBuilder("[");
                for (String id : dispositivos) {
                    if (sb.length() > 1) {
                        sb.append(',');
                    }
                    String idJson = id.replace("\\", "\\\\").replace("\"", "\\\"");
                    if (id.startsWith("cn1-")) {
                        System.out.println("Entregado a " + id + " (type " + campos.get("type") + ", production "
                                + campos.get("production") + "): " + campos.get("body"));
                        sb.append("{\"id\":\"").append(idJson).append("\",\"status\":\"OK\"}");
                    } else {
                        System.out.println("Rechazado " + id);
                        sb.append("{\"id\":\"").append(idJson).append("\",\"status\":\"error\",\"message\":\"Invalid device id\"}");
                    }
                }
                respuesta = sb.append(']').toString();
            }
            byte[] bytes = respuesta.getBytes(StandardCharsets.UTF_8);
            intercambio.sendResponseHeaders(estado, bytes.length);
            try (OutputStream os = intercambio.getResponseBody()) {
                os.write(bytes);
            }
        });
        servidor.start();
        System.out.println("Pasarela push en http://localhost:" + puerto + "/push/push");
    }
}
