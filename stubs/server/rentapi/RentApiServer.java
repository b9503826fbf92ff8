/*
 * Stand-in for the app's rental web API (rent.php on the hosts the app names), its photo files and
 * the static map image, on the JDK's HTTP server. The app's URLs stay as written: the JVM's
 * http.proxyHost/http.proxyPort point them here, so it answers whatever host is asked for.
 * It serves the rentals of stubs/rentals.json, filters them, lists their photos and records the
 * enquiries and requirements posted to it in 'posted'. The static map is one plain image.
 * Start it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=rentapi.RentApiServer -Dexec.args=8080
 */
package rentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentApiServer {

	static final String PHOTOS = "/images/properties/compressed/compress50/";

	/** Each enquiry and requirement taken, as its form fields (with "tag"). */
	public final List<Map<String, String>> posted = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final File dir;
	private final JSONArray rentals;
	private final HttpServer server;

	/** Serves the data of dir (stubs/) on 127.0.0.1:port; port 0 takes a free one. */
	public RentApiServer(File dir, int port) throws IOException, JSONException {
		this.dir = dir;
		rentals = new JSONArray(new String(Files.readAllBytes(new File(dir, "rentals.json").toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = null;
		byte[] body = null;
		try {
			if (path.endsWith("/api/rent.php")) {
				String form = exchange.getRequestMethod().equals("POST")
						? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
						: exchange.getRequestURI().getRawQuery();
				body = answer(parse(form)).toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
			} else if (path.startsWith(PHOTOS)) {
				file = new File(dir, "photos/" + new File(path).getName());
			} else if (path.equals("/maps/api/staticmap")) {
				file = new File(dir, "staticmap.png");
			}
			if (file != null && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", "image/png");
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		}
		exchange.close();
	}

	static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] nv = pair.split("=", 2);
				params.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
						nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	JSONObject answer(Map<String, String> params) throws JSONException {
		String tag = params.get("tag");
		JSONObject reply = new JSONObject();
		boolean ok = false;
		if ("l_search".equals(tag)) {
			JSONArray found = new JSONArray();
			for (int i = 0; i < rentals.length(); i++) {
				JSONObject rental = rentals.getJSONObject(i);
				if (matches(params.get("Locality"), rental.getString("locality"))
						&& matches(params.get("Type"), rental.getString("property_type"))
						&& matches(params.get("no_of_bed_room"), rental.getString("no_of_bed_room"))
						&& (empty(params.get("Budget")) || Long.parseLong(rental.getString("monthly_rent")) <= Long.parseLong(params.get("Budget")))) {
					found.put(rental);
				}
			}
			ok = found.length() > 0;
			if (ok) {
				reply.put("rental", found);
			}
		} else if ("Rent_image".equals(tag)) {
			JSONObject rental = find(params.get("basic_id"));
			ok = rental != null;
			if (ok) {
				reply.put("images", rental.getJSONArray("images"));
			}
		} else if ("Rent_Enqury".equals(tag) || "Requirement".equals(tag)) {
			ok = "Requirement".equals(tag) || find(params.get("basic_id")) != null;
			if (ok) {
				posted.add(params);
			}
		}
		return reply.put("success", ok ? 1 : 0);
	}

	private JSONObject find(String basicId) throws JSONException {
		for (int i = 0; i < rentals.length(); i++) {
			if (rentals.getJSONObject(i).getString("basic_id").equals(basicId)) {
				return rentals.getJSONObject(i);
			}
		}
		return null;
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	/** A filter that is not given, or given empty, matches every rental. */
	private static boolean matches(String filter, String value) {
		return empty(filter) || filter.equalsIgnoreCase(value);
	}

	public static void main(String[] args) throws Exception {
		RentApiServer server = new RentApiServer(new File("stubs"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Rental API stand-in on 127.0.0.1:" + server.getPort());
	}
}
