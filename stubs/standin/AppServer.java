// Stand-in for the app's PHP server, which is not part of this project: answers the form POSTs of the
// app's screens from the data it holds (accounts, balances, remittance orders, notifications in memory;
// banks, starting accounts and the rows that other screens of the larger app create come from a JSON
// data file given at start), and as the file server stores what upload.php receives and serves uploads/<name>,
// starting with the files in the uploads folder beside the data file (the banks' placeholder logos).
// Start: java standin.AppServer <data.json> [port]
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
	
	private static final String NO_DATA = "No Data Found";
	
	private final Gson gson = new Gson();
	private final HttpServer http;
	private final Path uploads;
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	private final List<Map<String, Object>> banks;
	private final Map<String, List<Map<String, Object>>> rows;
	public final List<Map<String, Object>> notifications = new ArrayList<>();
	
	public AppServer(Path dataFile, int port) throws IOException {
		Data data = gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
		for (Map<String, Object> user : data.users) {
			users.put(String.valueOf(user.get("number")), user);
		}
		banks = data.banks;
		rows = data.rows;
		uploads = Files.createTempDirectory("uploads");
		try (DirectoryStream<Path> logos = Files.newDirectoryStream(dataFile.resolveSibling("uploads"))) {
			for (Path logo : logos) {
				Files.copy(logo, uploads.resolve(logo.getFileName().toString()));
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}
	
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}
	
	public void stop() {
		http.stop(0);
	}
	
	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1);
		byte[] body = readAll(exchange.getRequestBody());
		try {
			if (name.startsWith("uploads/")) {
				Path file = uploads.resolve(Paths.get(name).getFileName());
				if (Files.isRegularFile(file)) {
					reply(exchange, 200, Files.readAllBytes(file));
				} else {
					reply(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
				}
			} else if (name.equals("upload.php")) {
				reply(exchange, 200, upload(exchange.getRequestHeaders().getFirst("Content-Type"), body).getBytes(StandardCharsets.UTF_8));
			} else {
				reply(exchange, 200, answer(name, form(new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}
	
	private String answer(String name, Map<String, Object> form) {
		switch (name) {
			case "signup.php":
				if (users.containsKey(form.get("number"))) {
					return "This number already has an account";
				}
				users.put(String.valueOf(form.get("number")), form);
				return "Account Create Successful";
			case "single_user.php": {
				Map<String, Object> user = users.get(form.get("number"));
				return user == null ? NO_DATA : gson.toJson(List.of(user));
			}
			case "balchange.php": {
				Map<String, Object> user = users.get(form.get("number"));
				if (user == null) {
					return NO_DATA;
				}
				user.put("balance", form.get("balance"));
				return "Balance Updated";
			}
			case "rmt_bank.php": {
				List<Map<String, Object>> listed = new ArrayList<>();
				for (Map<String, Object> bank : banks) {
					Map<String, Object> copy = new LinkedHashMap<>(bank);
					String logo = String.valueOf(bank.get("bank_logo"));
					copy.put("bank_logo", logo.startsWith("http") ? logo : url() + logo);
					listed.add(copy);
				}
				return listed.isEmpty() ? NO_DATA : gson.toJson(listed);
			}
			case "remittance.php":
				form.put("created_at", now());
				rows.computeIfAbsent("rmt", kind -> new ArrayList<>()).add(form);
				return "Remittance Request Successful";
			case "all_noti.php":
				form.put("created_at", now());
				notifications.add(form);
				return "Notification Sent";
			default:
				if (name.startsWith("single_user_") && name.endsWith(".php")) {
					List<Map<String, Object>> mine = new ArrayList<>();
					for (Map<String, Object> row : rows.getOrDefault(name.substring(12, name.length() - 4), List.of())) {
						if (row.get("user_number").equals(form.get("user_number"))) {
							mine.add(row);
						}
					}
					return mine.isEmpty() ? NO_DATA : gson.toJson(mine);
				}
				return "Unknown request " + name;
		}
	}
	
	// Stores the multipart field "bill" under the file name it was sent with
	private String upload(String contentType, byte[] body) throws IOException {
		byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, boundary, start + boundary.length);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String header = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			if (header.contains("name=\"bill\"") && header.contains("filename=\"")) {
				String fileName = header.substring(header.indexOf("filename=\"") + 10);
				fileName = Paths.get(fileName.substring(0, fileName.indexOf('"'))).getFileName().toString();
				byte[] content = new byte[next - 2 - (headerEnd + 4)];
				System.arraycopy(body, headerEnd + 4, content, 0, content.length);
				Files.write(uploads.resolve(fileName), content);
				return "Upload Successful";
			}
			start = next;
		}
		return "No file";
	}
	
	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
	
	private static Map<String, Object> form(String body) {
		Map<String, Object> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
	
	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}
	
	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
	
	private static class Data {
		List<Map<String, Object>> users = new ArrayList<>();
		List<Map<String, Object>> banks = new ArrayList<>();
		Map<String, List<Map<String, Object>>> rows = new HashMap<>();
	}
	
	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("App server stand-in at " + server.url());
	}
}
