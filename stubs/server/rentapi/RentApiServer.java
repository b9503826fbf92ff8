/*
 * Stand-in for the app's rental web API (rent.php on the hosts the app names), its photo files and
 * the static map image: a small HTTP/1.1 server on a plain socket (the JDK's HttpServer refuses the
 * '|' that the static map's URL holds). The app's URLs stay as written: the JVM's
 * http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort point them here, so it answers
 * whatever host is asked for. An https request comes as CONNECT and is answered over TLS with a
 * certificate for the API hosts that tls() makes once with the JDK's keytool; clients trust it
 * through the same tls().
 * It serves the rentals of stubs/rentals.json, filters them, lists their photos and records the
 * enquiries and requirements posted to it in 'posted'. The static map is one plain image.
 * Start it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=rentapi.RentApiServer -Dexec.args=8080
 */
package rentapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentApiServer {

	static final String PHOTOS = "/images/properties/compressed/compress50/";

	/** Each enquiry and requirement taken, as its form fields (with "tag") and the "scheme" it came over. */
	public final List<Map<String, String>> posted = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final File dir;
	private final JSONArray rentals;
	private final ServerSocket socket;
	private static SSLContext tls;

	/** Serves the data of dir (stubs/) on 127.0.0.1:port; port 0 takes a free one. */
	public RentApiServer(File dir, int port) throws IOException, JSONException {
		this.dir = dir;
		rentals = new JSONArray(new String(Files.readAllBytes(new File(dir, "rentals.json").toPath()), StandardCharsets.UTF_8));
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(this::serve, "rent-api").start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		socket.close();
	}

	/** The key and trust of the stand-in's certificate for rentals.example and listings.example. */
	public static synchronized SSLContext tls() throws Exception {
		if (tls == null) {
			File store = File.createTempFile("rent-api", ".p12");
			store.delete();
			char[] password = "rent-api".toCharArray();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
					"-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
					"-alias", "rent-api", "-keyalg", "RSA", "-dname", "CN=rentals.example",
					"-ext", "SAN=dns:rentals.example,dns:listings.example", "-validity", "3650").inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(store)) {
				keys.load(in, password);
			}
			store.delete();
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);
			tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		}
		return tls;
	}

	/** One request a connection, answered in turn, until stop(). */
	private void serve() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				handle(client);
			} catch (Exception e) {
				// stopped, or the client went away or sent no request
			}
		}
	}

	private void handle(Socket client) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
		String[] request = in.readLine().split(" ");
		int length = 0;
		for (String header = in.readLine(); !header.isEmpty(); header = in.readLine()) {
			if (header.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(header.substring(15).trim());
			}
		}
		if (request[0].equals("CONNECT")) {
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			try (SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(client, null, client.getPort(), false)) {
				secure.setUseClientMode(false);
				handle(secure);
			}
			return;
		}
		char[] form = new char[length];
		for (int read = 0, n; read < length && (n = in.read(form, read, length - read)) > 0; read += n);
		String uri = request[1].replaceFirst("^http://[^/]*", "");
		int query = uri.indexOf('?');
		String path = URLDecoder.decode(query < 0 ? uri : uri.substring(0, query), StandardCharsets.UTF_8);
		int status = 200;
		String type = "image/png";
		byte[] body = null;
		try {
			File file = null;
			if (path.endsWith("/api/rent.php")) {
				type = "application/json";
				Map<String, String> params = parse(request[0].equals("POST") ? new String(form) : query < 0 ? null : uri.substring(query + 1));
				params.put("scheme", client instanceof SSLSocket ? "https" : "http");
				body = answer(params).toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith(PHOTOS)) {
				file = new File(dir, "photos/" + new File(path).getName());
			} else if (path.equals("/maps/api/staticmap")) {
				file = new File(dir, "staticmap.png");
			}
			if (file != null && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = new byte[0];
		}
		if (body == null) {
			status = 404;
			body = new byte[0];
		}
		OutputStream out = client.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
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
