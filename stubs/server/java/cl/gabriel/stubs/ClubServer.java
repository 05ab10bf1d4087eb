// Stand-in for the club's server, which can't be had: a small working replacement on 127.0.0.1
// that builds every answer the app's services read from one data file (data.json beside it) and
// serves the photos, logos and anthem from the files/ folder beside it.
package cl.gabriel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class ClubServer {

    private static final String SERVICES = "servicios/getDataService/";
    private static final String FILES = "files/";

    private final HttpServer server;
    private final Path folder;
    private final JSONObject data;

    /**
     * Listens on 127.0.0.1 at the given port (0 for any free one) and reads folder/data.json.
     */
    public ClubServer(Path folder, int port) throws IOException, JSONException {
        this.folder = folder;
        this.data = new JSONObject(new String(Files.readAllBytes(folder.resolve("data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base address for Extras._URL; it ends in a slash.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        try {
            if (path.contains(FILES)) {
                Path file = folder.resolve(path.substring(path.indexOf(FILES))).normalize();
                if (file.startsWith(folder.resolve(FILES)) && Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                }
            } else if (path.contains(SERVICES)) {
                // The segment after getDataService/ is a key: any value passes.
                String[] segments = path.substring(path.indexOf(SERVICES) + SERVICES.length()).split("/");
                Object answer = segments.length > 1 ? answer(segments[1], exchange.getRequestURI().getQuery()) : null;
                if (answer != null) {
                    body = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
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

    /**
     * The answer of one service, or null where the data lacks what was asked for.
     */
    private Object answer(String service, String query) throws JSONException {
        switch (service) {
        case "inicio":
            return inicio();
        case "noticiadetalle": {
            JSONObject noticia = find("noticias", "id", parameter(query, "noticia_id"));
            return noticia == null ? null : new JSONObject().put("Noticia", absolute(copy(noticia, "referente")
                    .put("detalle", base64(noticia.getString("detalle"))), "foto"));
        }
        case "galerias": {
            JSONArray answer = new JSONArray();
            JSONArray galerias = data.getJSONArray("galerias");
            for (int i = 0; i < galerias.length(); i++) {
                answer.put(new JSONObject().put("Galeria", absolute(copy(galerias.getJSONObject(i), "fotos"), "foto")));
            }
            return answer;
        }
        case "galeriadetalle": {
            JSONObject galeria = find("galerias", "id", parameter(query, "galeria_id"));
            if (galeria == null) {
                return null;
            }
            JSONArray answer = new JSONArray();
            JSONArray fotos = galeria.getJSONArray("fotos");
            for (int i = 0; i < fotos.length(); i++) {
                answer.put(absolute(new JSONObject().put("id", i + 1).put("file", fotos.getString(i)), "file"));
            }
            return answer;
        }
        case "torneos": {
            JSONArray answer = new JSONArray();
            JSONArray torneos = data.getJSONArray("torneos");
            for (int i = 0; i < torneos.length(); i++) {
                answer.put(new JSONObject().put("Torneo", absolute(copy(torneos.getJSONObject(i)), "url_logo")));
            }
            return answer;
        }
        case "tablaprincipal":
            return rowsOfTorneo("tablas", "Tabla", query);
        case "tablaacumulada":
            return rowsOfTorneo("acumuladas", "TablaAcumulada", query);
        case "torneofixture":
            return rowsOfTorneo("partidos", null, query);
        default:
            JSONObject paginas = data.getJSONObject("paginas");
            return paginas.has(service) ? new JSONObject().put("html", base64(paginas.getString(service))) : null;
        }
    }

    /**
     * The last match played and the next one to play, across all tournaments, with the news.
     * Dates are written year first, so comparing date and time as text orders them in time.
     */
    private JSONObject inicio() throws JSONException {
        JSONObject ultimo = null;
        JSONObject proximo = null;
        JSONArray partidos = data.getJSONArray("partidos");
        for (int i = 0; i < partidos.length(); i++) {
            JSONObject partido = partidos.getJSONObject(i);
            if (!partido.getString("goles_local").equals("-")) {
                if (ultimo == null || when(partido).compareTo(when(ultimo)) > 0) {
                    ultimo = partido;
                }
            } else if (proximo == null || when(partido).compareTo(when(proximo)) < 0) {
                proximo = partido;
            }
        }
        JSONArray noticias = new JSONArray();
        JSONArray all = data.getJSONArray("noticias");
        for (int i = 0; i < all.length(); i++) {
            noticias.put(new JSONObject().put("Noticia", absolute(copy(all.getJSONObject(i), "detalle"), "foto")));
        }
        return new JSONObject()
                .put("UltimoResultado", copy(ultimo, "torneo_id"))
                .put("ProximoEncuentro", copy(proximo, "torneo_id"))
                .put("Noticias", noticias);
    }

    private static String when(JSONObject partido) throws JSONException {
        return partido.getString("fecha") + " " + partido.getString("hora");
    }

    /**
     * The rows of one list tagged with the asked torneo_id, each wrapped in an object named
     * wrapper where there is one; null for a tournament the data lacks.
     */
    private JSONArray rowsOfTorneo(String list, String wrapper, String query) throws JSONException {
        String idTorneo = parameter(query, "torneo_id");
        if (find("torneos", "id", idTorneo) == null) {
            return null;
        }
        JSONArray answer = new JSONArray();
        JSONArray rows = data.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("torneo_id").equals(idTorneo)) {
                JSONObject fields = copy(row, "torneo_id");
                answer.put(wrapper == null ? fields : new JSONObject().put(wrapper, fields));
            }
        }
        return answer;
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray rows = data.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject source, String... leaveOut) throws JSONException {
        JSONObject copy = new JSONObject(source.toString());
        for (String key : leaveOut) {
            copy.remove(key);
        }
        return copy;
    }

    /**
     * Turns the file path under key into an absolute URL on this server.
     */
    private JSONObject absolute(JSONObject object, String key) throws JSONException {
        return object.put(key, url() + object.getString(key));
    }

    private static String base64(String html) {
        return Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
    }
}
