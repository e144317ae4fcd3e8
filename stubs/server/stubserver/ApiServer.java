/*
 * Stand-in for the record-database web API (the app's API host and its OAuth authorize page).
 * A small HTTP server on 127.0.0.1 that answers the endpoints the app calls from the data in seed.json:
 * it searches, filters, sorts and pages, and keeps folders, copies, ratings and the wantlist in memory.
 * OAuth is a plain sign-in stand-in: tokens are issued, signatures are not checked.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Serves the record-database API from seed data: start(), base(), reset(), stop(), or main() to run it alone. */
public final class ApiServer implements HttpHandler {
	private final HttpServer http;
	private final String base;
	private M seed;
	private final Map<Long, M> artists = new TreeMap<>(), labels = new TreeMap<>(), masters = new TreeMap<>(), releases = new TreeMap<>();
	private final Map<String, M> users = new LinkedHashMap<>();
	private final Map<String, String> tokens = new HashMap<>(); // access token -> username
	private final Map<String, String[]> requestTokens = new HashMap<>(); // request token -> {callback, verifier}
	private long nextId;
	private String pageBase; // the current request's URL without its page parameter

	public static ApiServer start() throws IOException { return start(0); }

	/** Binds 127.0.0.1 on the port (0: a free one); its threads do not keep the JVM alive. */
	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
		Thread t = new Thread(s.http::start); // the dispatcher thread inherits this thread's daemon flag
		t.setDaemon(true);
		t.start();
		try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
		return s;
	}

	private ApiServer(HttpServer http) throws IOException {
		this.http = http;
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this);
		reset();
	}

	/** "http://127.0.0.1:PORT": the value for the app's api.base property. */
	public String base() { return base; }

	public void stop() { http.stop(0); }

	/** Drops every change and sign-in and reloads seed.json (the classpath resource, else stubs/server/seed.json). */
	public synchronized void reset() throws IOException {
		InputStream in = ApiServer.class.getResourceAsStream("/seed.json");
		seed = (M) new Json(new String(in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).value();
		int t = 0;
		for (Map<Long, M> table : Arrays.asList(artists, labels, masters, releases)) {
			table.clear();
			for (M m : seed.l(new String[] {"artists", "labels", "masters", "releases"}[t++])) table.put(m.n("id"), m);
		}
		users.clear();
		tokens.clear();
		requestTokens.clear();
		nextId = 700000;
		long added = 1420070400000L; // seed copies and wants count as added an hour apart from 2015-01-01
		for (M u : seed.l("users")) {
			users.put(u.s("username").toLowerCase(), u);
			tokens.put(u.s("token"), u.s("username"));
			List<M> copies = new ArrayList<>(), wants = new ArrayList<>();
			for (Object o : (List<?>) u.get("collection")) {
				List<?> c = (List<?>) o; // [release, folder, rating]
				copies.add(obj("instance_id", ++nextId, "release", c.get(0), "folder", c.get(1), "rating", c.get(2), "added", added += 3600000));
			}
			for (Object o : (List<?>) u.get("wants")) {
				List<?> w = (List<?>) o; // [release, rating, notes]
				wants.add(obj("release", w.get(0), "rating", w.get(1), "notes", w.get(2), "added", added += 3600000));
			}
			u.put("copies", copies);
			u.put("wantlist", wants);
		}
	}

	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stand-in API serving at " + s.base() + " (stop with Ctrl-C)");
		while (true) Thread.sleep(60000);
	}

	// ------------------------------------------------------------------ HTTP and routing

	/** An error answer: JSON {"message"} with the status the client branches on. */
	private static final class Fail extends RuntimeException {
		final int status;
		Fail(int status, String message) { super(message); this.status = status; }
	}

	private static final Fail NOT_FOUND = new Fail(404, "The requested resource was not found.");
	private static final Object[] NO_CONTENT = {204, ""};

	@Override
	public synchronized void handle(HttpExchange x) throws IOException {
		URI uri = x.getRequestURI();
		int status = 200;
		Object body;
		try {
			String[] seg = uri.getRawPath().replaceAll("/+$", "").split("/");
			for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i]);
			StringBuilder pb = new StringBuilder(base + uri.getRawPath());
			if (uri.getRawQuery() != null)
				for (String part : uri.getRawQuery().split("&")) if (!part.isEmpty() && !part.startsWith("page=")) pb.append(pb.indexOf("?") < 0 ? '?' : '&').append(part);
			pageBase = pb.toString();
			body = route(x, Arrays.copyOfRange(seg, Math.min(1, seg.length), seg.length), query(uri.getRawQuery()));
			if (body instanceof Object[]) { status = (Integer) ((Object[]) body)[0]; body = ((Object[]) body)[1]; }
		} catch (Fail f) {
			status = f.status;
			body = obj("message", f.getMessage());
		} catch (RuntimeException e) {
			status = 500;
			body = obj("message", "Internal error: " + e);
		}
		byte[] out = body instanceof byte[] ? (byte[]) body : (body instanceof String ? (String) body : Json.write(body)).getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png" : body instanceof String ? "application/x-www-form-urlencoded" : "application/json; charset=utf-8");
		if (status == 302) x.getResponseHeaders().set("Location", ((M) body).s("location"));
		x.sendResponseHeaders(status, status == 204 ? -1 : out.length);
		if (status != 204) x.getResponseBody().write(out);
		x.close();
	}

	private Object route(HttpExchange x, String[] p, Map<String, String> q) throws IOException {
		String path = String.join("/", p), auth = x.getRequestHeaders().getFirst("Authorization");
		int n = p.length;
		if (n > 0 && p[0].matches("images?|avatars")) return png(p[n - 1], q.containsKey("s") ? (int) Math.max(8, Math.min(600, toLong(q.get("s")))) : 300);
		if (path.equals("oauth/request_token")) {
			String callback = oauth(auth, "oauth_callback");
			requestTokens.put("rt" + ++nextId, new String[] {callback.isEmpty() ? "http://auth-callback.example/homepage.php" : callback, null});
			return "oauth_token=rt" + nextId + "&oauth_token_secret=rs" + nextId + "&oauth_callback_confirmed=true";
		}
		if (path.equals("oauth/authorize")) { // the seed's "signin" user approves at once
			String token = q.getOrDefault("oauth_token", "");
			String[] rt = requestTokens.get(token);
			if (rt == null) throw new Fail(404, "Unknown request token.");
			rt[1] = "v" + ++nextId;
			String to = rt[0] + (rt[0].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + rt[1];
			return new Object[] {302, obj("location", to, "message", "Signed in as " + seed.s("signin"))};
		}
		if (path.equals("oauth/access_token")) {
			String[] rt = requestTokens.remove(oauth(auth, "oauth_token"));
			if (rt == null || rt[1] == null || !rt[1].equals(oauth(auth, "oauth_verifier"))) throw new Fail(401, "Invalid request token or verifier.");
			// Every access token issued here signs in as the seed's "signin" user, whichever
			// request token it was exchanged for. Under OAuth, by contrast, the access token
			// belongs to the user who approved that request token.
			tokens.put("at" + ++nextId, seed.s("signin"));
			return "oauth_token=at" + nextId + "&oauth_token_secret=as" + nextId;
		}
		String me = tokens.get(oauth(auth, "oauth_token"));
		if (me == null) throw new Fail(401, "You must authenticate to access this resource.");
		if (n >= 2 && p[0].equals("users")) return users(x, p, q, me);
		if (!x.getRequestMethod().equals("GET")) throw new Fail(405, "Method not allowed.");
		if (n == 0) return obj("hello", "Stand-in record database API.", "statistics", obj("releases", releases.size(), "artists", artists.size(), "labels", labels.size()));
		if (path.equals("oauth/identity")) return obj("id", user(me).get("id"), "username", me, "resource_url", url("users", me), "consumer_name", ((M) seed.get("consumer")).s("name"));
		if (path.equals("database/search")) return search(q);
		if (path.equals("marketplace/search")) {
			M r = find(releases, q.getOrDefault("release_id", ""), "Release not found.");
			List<M> out = new ArrayList<>();
			for (M l : seed.l("listings")) { // seed listings carry the answer's fields, less the title
				M row = obj("title", artistNames(r) + " - " + r.s("title"));
				row.putAll(l);
				if (l.n("release_id") == r.n("id")) out.add(row);
			}
			return out;
		}
		String kind = n < 2 ? "" : p[0].replaceAll("s$", ""); // the singular forms are aliases
		if (kind.equals("artist")) {
			M a = find(artists, p[1], "Artist not found.");
			if (n == 2) return artist(a);
			if (n == 3 && p[2].equals("releases")) return page(q, "releases", artistReleases(a.n("id")), "year");
		} else if (kind.equals("label")) {
			M l = find(labels, p[1], "Label not found.");
			if (n == 2) return label(l);
			if (n == 3 && p[2].equals("releases")) return page(q, "releases", labelReleases(l.n("id")), "year");
		} else if (kind.equals("master")) {
			M m = find(masters, p[1], "Master Release not found.");
			if (n == 2) return master(m);
			if (n == 3 && p[2].equals("versions")) {
				List<M> versions = new ArrayList<>();
				for (M r : releases.values()) if (r.n("master") == m.n("id")) versions.add(version(r));
				return page(q, "versions", versions, "released");
			}
		} else if (kind.equals("release") && n == 2) return release(find(releases, p[1], "Release not found."));
		throw NOT_FOUND;
	}

	// ------------------------------------------------------------------ users, collection, wantlist

	private Object users(HttpExchange x, String[] p, Map<String, String> q, String me) throws IOException {
		M u = user(p[1]);
		String name = u.s("username"), m = x.getRequestMethod();
		int n = p.length;
		List<M> copies = u.l("copies"), wants = u.l("wantlist"), folders = u.l("folders");
		if (n == 2 && m.equals("GET")) return profile(u);
		if (!name.equals(me)) throw new Fail(403, "You don't have permission to access this resource.");
		M in = body(x);
		if (n >= 3 && p[2].equals("wants")) {
			if (n == 3 && m.equals("GET")) {
				List<M> rows = new ArrayList<>();
				for (M w : wants) rows.add(want(w));
				return page(q, "wants", rows, "added");
			}
			if (n != 4) throw NOT_FOUND;
			M r = find(releases, p[3], "Release not found."), w = null;
			for (M o : wants) if (o.n("release") == r.n("id")) w = o;
			if (m.equals("PUT") && w == null) wants.add(w = obj("release", r.get("id"), "rating", 0, "notes", "", "added", System.currentTimeMillis()));
			if (w == null) throw new Fail(404, "Release not in wantlist.");
			if (m.equals("DELETE")) { wants.remove(w); return NO_CONTENT; }
			if (in.containsKey("rating")) w.put("rating", rating(in));
			if (in.containsKey("notes")) w.put("notes", in.s("notes"));
			return m.equals("PUT") ? new Object[] {201, want(w)} : NO_CONTENT;
		}
		if (n < 4 || !p[2].equals("collection") || !p[3].equals("folders")) throw NOT_FOUND;
		if (n == 4 && m.equals("GET")) {
			List<M> out = new ArrayList<>(Arrays.asList(folder(name, 0, "All", copies), folder(name, 1, "Uncategorized", copies)));
			for (M f : folders) out.add(folder(name, f.n("id"), f.s("name"), copies));
			return obj("folders", out);
		}
		String fname = in.s("name").trim();
		if (n == 4) { // create
			if (fname.isEmpty() || !m.equals("POST")) throw new Fail(400, "Folder name is required.");
			long id = 1;
			for (M f : folders) id = Math.max(id, f.n("id"));
			folders.add(obj("id", ++id, "name", fname));
			return new Object[] {201, folder(name, id, fname, copies)};
		}
		long fid = toLong(p[4]);
		M f = null;
		for (M o : folders) if (o.n("id") == fid) f = o;
		boolean known = fid == 0 || fid == 1 || f != null;
		if (n == 5 && known && m.equals("GET")) return folder(name, fid, fid == 0 ? "All" : f == null ? "Uncategorized" : f.s("name"), copies);
		if (n == 5) { // rename or delete
			if (fid == 0 || fid == 1) throw new Fail(403, "This folder cannot be changed.");
			if (f == null) throw new Fail(404, "Folder not found.");
			if (m.equals("DELETE")) {
				for (M c : copies) if (c.n("folder") == fid) throw new Fail(409, "Only an empty folder can be deleted.");
				folders.remove(f);
				return NO_CONTENT;
			}
			if (fname.isEmpty()) throw new Fail(400, "Folder name is required.");
			f.put("name", fname);
			return folder(name, fid, fname, copies);
		}
		if (n == 6 && known && p[5].equals("releases") && m.equals("GET")) {
			List<M> rows = new ArrayList<>();
			for (M c : copies)
				if (fid == 0 || c.n("folder") == fid) {
					M r = releases.get(c.n("release"));
					rows.add(obj("id", r.get("id"), "instance_id", c.get("instance_id"), "folder_id", c.get("folder"), "rating", c.get("rating"),
							"date_added", date(c.n("added")), "basic_information", basic(r)));
				}
			return page(q, "releases", rows, "added");
		}
		if (n < 7 || !p[5].equals("releases")) throw NOT_FOUND;
		M r = find(releases, p[6], "Release not found."), c = null;
		if (n == 7 && m.equals("POST")) { // add a copy
			if (!known || fid == 0) throw new Fail(fid == 0 ? 400 : 404, "Copies go into an existing folder other than 0.");
			copies.add(obj("instance_id", ++nextId, "release", r.get("id"), "folder", fid, "rating", 0, "added", System.currentTimeMillis()));
			return new Object[] {201, obj("instance_id", nextId, "resource_url", url("users", name) + "/collection/folders/" + fid + "/releases/" + r.get("id") + "/instances/" + nextId)};
		}
		// The folder in the path is not checked: the client keeps sending a moved copy's first folder.
		if (n == 9 && p[7].equals("instances")) for (M o : copies) if (o.n("instance_id") == toLong(p[8]) && o.n("release") == r.n("id")) c = o;
		if (c == null) throw new Fail(404, "Instance not found.");
		if (m.equals("DELETE")) { copies.remove(c); return NO_CONTENT; }
		if (in.containsKey("folder_id")) {
			long to = in.n("folder_id");
			boolean exists = to == 1;
			for (M o : folders) exists |= o.n("id") == to;
			if (!exists) throw new Fail(404, "Folder not found.");
			c.put("folder", to);
		}
		if (in.containsKey("rating")) c.put("rating", rating(in));
		return NO_CONTENT;
	}

	private M profile(M u) {
		String name = u.s("username"), home = url("users", name);
		double sum = 0;
		int rated = 0, forSale = 0, contributed = 0;
		for (M c : u.l("copies")) if (c.n("rating") > 0) { rated++; sum += c.n("rating"); }
		for (M l : seed.l("listings")) if (l.s("seller").equals(name)) forSale++;
		for (M r : releases.values()) if (r.s("submitter").equals(name) || r.strings("contributors").contains(name)) contributed++;
		return obj("id", u.get("id"), "username", name, "name", u.s("name"), "email", u.s("email"), "location", u.s("location"), "home_page", u.s("home_page"),
				"profile", u.s("profile"), "profile_plaintext", plain(u.s("profile")), "registered", u.s("registered"), "avatar_url", base + "/avatars/" + name + ".png?s=52",
				"rank", u.get("rank"), "num_pending", u.get("num_pending"), "num_for_sale", forSale, "num_collection", u.l("copies").size(), "num_wantlist", u.l("wantlist").size(),
				"releases_contributed", contributed, "releases_rated", rated, "rating_avg", average(sum, rated), "num_lists", u.get("num_lists"),
				"uri", home, "resource_url", home, "wantlist_url", home + "/wants", "collection_folders_url", home + "/collection/folders");
	}

	private M want(M w) {
		M r = releases.get(w.n("release"));
		return obj("id", r.get("id"), "rating", w.get("rating"), "notes", w.s("notes"), "date_added", date(w.n("added")), "resource_url", url("releases", r.get("id")), "basic_information", basic(r));
	}

	private M user(String name) {
		M u = users.get(name.toLowerCase());
		if (u == null) throw new Fail(404, "User does not exist or may have been deleted.");
		return u;
	}

	private M folder(String user, long id, String name, List<M> copies) {
		int count = 0;
		for (M c : copies) if (id == 0 || c.n("folder") == id) count++;
		return obj("id", id, "name", name, "count", count, "resource_url", url("users", user) + "/collection/folders/" + id);
	}

	private static long rating(M in) {
		long v = in.n("rating");
		if (v < 0 || v > 5) throw new Fail(400, "Rating must be 0 to 5.");
		return v;
	}

	/** The JSON body; the client sends values as strings ("rating":"3"). */
	private static M body(HttpExchange x) throws IOException {
		String s = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		return s.startsWith("{") ? (M) new Json(s).value() : new M();
	}

	// ------------------------------------------------------------------ database entities

	private M artist(M a) {
		long id = a.n("id");
		List<M> aliases = new ArrayList<>(), groups = new ArrayList<>(), members = new ArrayList<>();
		for (Object o : (List<?>) a.get("aliases")) aliases.add(ref(artists, "artists", toLong(o.toString())));
		for (M m : a.l("members")) members.add(ref(artists, "artists", m.n("id")).with("active", m.get("active")));
		for (M g : artists.values()) for (M m : g.l("members")) if (m.n("id") == id) groups.add(ref(artists, "artists", g.n("id")).with("active", m.get("active")));
		return obj("id", id, "name", a.s("name"), "realname", a.s("realname"), "profile", a.s("profile"), "profile_plaintext", plain(a.s("profile")),
				"resource_url", url("artists", id), "releases_url", url("artists", id) + "/releases", "uri", url("artists", id), "data_quality", "Correct",
				"namevariations", a.strings("namevariations"), "aliases", aliases, "images", images(a), "urls", a.strings("urls"),
				"groups", groups.isEmpty() ? null : groups, "members", members.isEmpty() ? null : members);
	}

	private M label(M l) {
		long id = l.n("id");
		List<M> subs = new ArrayList<>();
		for (M s : labels.values()) if (s.n("parent") == id) subs.add(ref(labels, "labels", s.n("id")));
		return obj("id", id, "name", l.s("name"), "profile", l.s("profile"), "profile_plaintext", plain(l.s("profile")), "contact_info", l.s("contact_info"),
				"resource_url", url("labels", id), "releases_url", url("labels", id) + "/releases", "uri", url("labels", id), "data_quality", "Correct",
				"urls", l.strings("urls"), "images", images(l), "parent_label", l.containsKey("parent") ? ref(labels, "labels", l.n("parent")) : null, "sublabels", subs);
	}

	/** A master shows its main release's images and tracklist. */
	private M master(M m) {
		long id = m.n("id");
		M main = releases.get(m.n("main_release"));
		return obj("id", id, "title", m.s("title"), "main_release", main.get("id"), "main_release_url", url("releases", main.get("id")), "resource_url", url("masters", id),
				"uri", url("masters", id), "versions_url", url("masters", id) + "/versions", "year", m.get("year"), "notes", m.s("notes"), "genres", m.strings("genres"),
				"styles", m.strings("styles"), "data_quality", "Correct", "videos", videos(m), "artists", credits(m.l("artists")), "images", images(main), "tracklist", tracks(main.l("tracklist")));
	}

	private M release(M r) {
		long id = r.n("id"), qty = 0;
		List<M> comps = new ArrayList<>(), forms = new ArrayList<>(), ids = new ArrayList<>(), contributors = new ArrayList<>();
		for (M c : r.l("companies")) comps.add(ref(labels, "labels", c.n("id")).with("catno", c.s("catno"), "entity_type_name", c.s("type")));
		for (M f : r.l("formats")) {
			qty += toLong(qty(f));
			forms.add(obj("name", f.s("name"), "qty", qty(f), "text", f.s("text"), "descriptions", f.strings("descriptions")));
		}
		for (M i : r.l("identifiers")) ids.add(obj("type", i.s("type"), "value", i.s("value"), "description", i.s("description")));
		for (String c : r.strings("contributors")) contributors.add(obj("username", c, "resource_url", url("users", c)));
		int have = 0, want = 0, rated = 0;
		double sum = 0;
		for (M u : users.values()) {
			boolean has = false;
			for (M c : u.l("copies")) if (c.n("release") == id) { has = true; if (c.n("rating") > 0) { rated++; sum += c.n("rating"); } }
			for (M w : u.l("wantlist")) if (w.n("release") == id) want++;
			if (has) have++;
		}
		String released = r.s("released").isEmpty() ? r.s("year") : r.s("released"), quality = r.containsKey("quality") ? r.s("quality") : "Needs Vote";
		M submitter = r.s("submitter").isEmpty() ? null : obj("username", r.s("submitter"), "resource_url", url("users", r.s("submitter")));
		return obj("id", id, "title", r.s("title"), "resource_url", url("releases", id), "uri", url("releases", id), "status", "Accepted", "data_quality", quality,
				"master_id", r.n("master") > 0 ? r.n("master") : 0, "master_url", r.n("master") > 0 ? url("masters", r.get("master")) : null, "country", r.s("country"),
				"year", r.n("year") > 0 ? r.n("year") : 0, "released", released, "released_formatted", formatted(released), "notes", r.s("notes"),
				"genres", r.strings("genres"), "styles", r.strings("styles"), "estimated_weight", r.containsKey("weight") ? r.n("weight") : 230 * qty, "format_quantity", qty,
				"labels", releaseLabels(r), "companies", comps, "artists", credits(r.l("artists")), "extraartists", credits(r.l("extraartists")), "formats", forms,
				"identifiers", ids, "tracklist", tracks(r.l("tracklist")), "videos", videos(r), "images", images(r), "thumb", thumb(r, "release"),
				"community", obj("have", have, "want", want, "rating", obj("average", average(sum, rated), "count", rated), "submitter", submitter,
						"contributors", contributors, "status", "Accepted", "data_quality", quality));
	}

	private static String qty(M format) { return format.s("qty").isEmpty() ? "1" : format.s("qty"); }

	private static double average(double sum, int count) { return count == 0 ? 0.0 : Math.round(sum / count * 100) / 100.0; }

	private static String formatted(String released) { // 1996-03-11 becomes 11 Mar 1996
		return released.length() == 10 ? LocalDate.parse(released).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)) : released;
	}

	/** The short form of a release in collection and wantlist rows. */
	private M basic(M r) {
		List<M> forms = new ArrayList<>();
		for (M f : r.l("formats")) forms.add(obj("name", f.s("name"), "qty", qty(f), "descriptions", f.strings("descriptions")));
		return obj("id", r.get("id"), "title", r.s("title"), "year", r.n("year") > 0 ? r.n("year") : 0, "thumb", thumb(r, "release"), "resource_url", url("releases", r.get("id")),
				"artists", credits(r.l("artists")), "labels", releaseLabels(r), "formats", forms);
	}

	private M version(M r) {
		return obj("id", r.get("id"), "status", "Accepted", "thumb", thumb(r, "release"), "title", r.s("title"), "country", r.s("country"), "format", formatText(r),
				"label", labelName(r), "released", r.s("year"), "catno", catno(r), "resource_url", url("releases", r.get("id")));
	}

	/** Main rows (one per master instead of its versions), credit roles, and TrackAppearance. */
	private List<M> artistReleases(long artist) {
		Map<String, M> rows = new LinkedHashMap<>();
		for (M r : releases.values()) {
			Set<String> roles = new LinkedHashSet<>();
			boolean main = false, onTrack = false;
			for (M c : r.l("artists")) main |= c.n("id") == artist;
			if (main) roles.add("Main");
			for (M c : r.l("extraartists")) if (c.n("id") == artist) roles.add(c.s("role"));
			for (M t : allTracks(r.l("tracklist"))) {
				for (M c : t.l("artists")) onTrack |= c.n("id") == artist;
				for (M c : t.l("extraartists")) if (c.n("id") == artist) roles.add(c.s("role"));
			}
			if (onTrack && !main) roles.add("TrackAppearance");
			for (String role : roles) {
				M m = role.equals("Main") ? masters.get(r.n("master")) : null, mr = m == null ? r : releases.get(m.n("main_release"));
				M row = m == null ? obj("id", r.get("id"), "type", "release", "title", r.s("title"), "year", r.n("year") > 0 ? r.n("year") : 0, "resource_url", url("releases", r.get("id")))
						: obj("id", m.get("id"), "type", "master", "main_release", m.get("main_release"), "title", m.s("title"), "year", m.get("year"), "resource_url", url("masters", m.get("id")));
				rows.put(row.s("type") + row.s("id") + role, row.with("artist", artistNames(mr), "role", role, "thumb", thumb(mr, "release"), "label", labelName(mr), "format", formatText(mr), "status", "Accepted"));
			}
		}
		return new ArrayList<>(rows.values());
	}

	private List<M> labelReleases(long label) {
		List<M> rows = new ArrayList<>();
		for (M r : releases.values())
			for (M l : r.l("labels"))
				if (l.n("id") == label) {
					rows.add(obj("id", r.get("id"), "title", r.s("title"), "artist", artistNames(r), "catno", l.s("catno"), "format", formatText(r),
							"year", r.n("year") > 0 ? r.n("year") : 0, "thumb", thumb(r, "release"), "resource_url", url("releases", r.get("id")), "status", "Accepted"));
					break;
				}
		return rows;
	}

	private List<M> credits(List<M> cs) {
		List<M> out = new ArrayList<>();
		for (M c : cs)
			out.add(obj("id", c.get("id"), "name", artists.get(c.n("id")).s("name"), "anv", c.s("anv"), "join", c.s("join"), "role", c.s("role"), "tracks", c.s("tracks"),
					"resource_url", url("artists", c.get("id"))));
		return out;
	}

	private List<M> tracks(List<M> ts) {
		List<M> out = new ArrayList<>();
		for (M t : ts)
			out.add(obj("position", t.s("position"), "type_", t.containsKey("type_") ? t.s("type_") : "track", "title", t.s("title"), "duration", t.s("duration"),
					"artists", t.containsKey("artists") ? credits(t.l("artists")) : null, "extraartists", t.containsKey("extraartists") ? credits(t.l("extraartists")) : null,
					"sub_tracks", t.containsKey("sub_tracks") ? tracks(t.l("sub_tracks")) : null));
		return out;
	}

	private static List<M> allTracks(List<M> ts) {
		List<M> out = new ArrayList<>();
		for (M t : ts) { out.add(t); out.addAll(allTracks(t.l("sub_tracks"))); }
		return out;
	}

	private List<M> releaseLabels(M r) {
		List<M> out = new ArrayList<>();
		for (M l : r.l("labels")) out.add(ref(labels, "labels", l.n("id")).with("catno", l.s("catno"), "entity_type", "1", "entity_type_name", "Label"));
		return out;
	}

	private static List<M> videos(M e) {
		List<M> out = new ArrayList<>();
		for (M v : e.l("videos"))
			out.add(obj("uri", "https://www.youtube.com/watch?v=" + v.s("id"), "title", v.s("title"), "description", v.s("description"), "duration", v.get("duration"), "embed", true));
		return out;
	}

	private List<M> images(M e) {
		List<M> out = new ArrayList<>();
		for (String name : e.strings("images")) {
			String u = base + "/images/" + name + ".png";
			// Every image is listed as 600 by 600. The real service gives each picture its own
			// width and height.
			out.add(obj("type", out.isEmpty() ? "primary" : "secondary", "width", 600, "height", 600, "uri", u, "uri150", u + "?s=150", "resource_url", u));
		}
		return out;
	}

	/** The first image, small; entities without images get a placeholder of their own. */
	private String thumb(M e, String type) {
		List<String> names = e.strings("images");
		return base + "/images/" + (names.isEmpty() ? type + "-" + e.get("id") : names.get(0)) + ".png?s=150";
	}

	private M ref(Map<Long, M> table, String kind, long id) { return obj("id", id, "name", table.get(id).s("name"), "resource_url", url(kind, id)); }

	private String url(String kind, Object id) { return base + "/" + kind + "/" + id; }

	private String artistNames(M r) {
		StringBuilder b = new StringBuilder();
		List<M> cs = r.l("artists");
		for (int i = 0; i < cs.size(); i++) {
			M c = cs.get(i);
			b.append(c.s("anv").isEmpty() ? artists.get(c.n("id")).s("name") : c.s("anv"));
			if (i < cs.size() - 1) b.append(c.s("join").isEmpty() ? ", " : " " + c.s("join") + " ");
		}
		return b.toString();
	}

	/** The first label's name and catalogue number; "" for a release without labels. */
	private String labelName(M r) { return r.l("labels").isEmpty() ? "" : labels.get(r.l("labels").get(0).n("id")).s("name"); }

	private static String catno(M r) { return r.l("labels").isEmpty() ? "" : r.l("labels").get(0).s("catno"); }

	private static String formatText(M r) {
		List<String> parts = new ArrayList<>();
		for (M f : r.l("formats")) { parts.add(f.s("name")); parts.addAll(f.strings("descriptions")); }
		return String.join(", ", parts);
	}

	/** The profile text without its [a=...], [l=...], [b] style markup. */
	private static String plain(String s) { return s.replaceAll("\\[[almr]=([^\\]]*)\\]", "$1").replaceAll("\\[/?[a-z]+\\d*\\]", ""); }

	// ------------------------------------------------------------------ search, sorting, paging

	private static final List<String> FILTERS = Arrays.asList("title", "artist", "anv", "label", "track", "catno", "barcode", "format", "credit", "genre", "style",
			"country", "year", "submitter", "contributor");
	private static final List<String> TYPES = Arrays.asList("artist", "label", "master", "release");

	private Object search(Map<String, String> q) {
		String type = q.getOrDefault("type", "all"), text = q.getOrDefault("q", "").toLowerCase();
		boolean filtered = false; // artists and labels match only q, title and type
		for (String f : FILTERS) filtered |= !f.equals("title") && q.containsKey(f);
		List<M> rows = new ArrayList<>();
		for (String t : TYPES) {
			if (!type.equals("all") && !type.equals(t)) continue;
			for (M e : (t.equals("artist") ? artists : t.equals("label") ? labels : t.equals("master") ? masters : releases).values()) {
				Map<String, String> f = fields(t, e);
				if ((t.equals("artist") || t.equals("label")) && filtered || !matches(f, q, text)) continue;
				rows.add(result(t, e).with("rank", (f.get("title").equals(text) ? 0 : 10) + TYPES.indexOf(t))); // exact title first, then by type and id
			}
		}
		rows.sort(Comparator.comparingLong((M r) -> r.n("rank")).thenComparingLong(r -> r.n("id")));
		for (M r : rows) r.remove("rank");
		return page(q, "results", rows, null);
	}

	private static boolean matches(Map<String, String> f, Map<String, String> q, String text) {
		for (String tok : text.split("[^\\p{L}\\p{N}]+")) if (!f.get("q").contains(tok)) return false;
		for (String k : FILTERS) {
			String v = q.get(k), have = f.getOrDefault(k, "");
			if (v == null) continue;
			if (k.equals("year")) { // 1999, 1999-05-01 or 1990-1999
				Matcher m = Pattern.compile("(\\d{4})(?:-(\\d{4}))?").matcher(v);
				long y = toLong(have);
				if (!m.find() || y < toLong(m.group(1)) || y > toLong(m.group(2) != null ? m.group(2) : m.group(1))) return false;
			} else if (!have.contains(k.equals("barcode") ? v.replaceAll("\\D", "") : v.toLowerCase())) return false;
		}
		return true;
	}

	/** The lowercase text each search key is matched against; "q" holds all of it. Masters take labels, formats and tracks from their main release. */
	private Map<String, String> fields(String type, M e) {
		Map<String, String> f = new HashMap<>();
		if (type.equals("artist") || type.equals("label")) {
			f.put("title", e.s("name").toLowerCase());
			f.put("q", (e.s("name") + " " + e.s("realname") + " " + e.strings("namevariations")).toLowerCase());
			return f;
		}
		M r = type.equals("master") ? releases.get(e.n("main_release")) : e;
		StringBuilder artist = new StringBuilder(), anv = new StringBuilder(), credit = new StringBuilder(), track = new StringBuilder(), label = new StringBuilder(),
				catno = new StringBuilder(), barcode = new StringBuilder(), format = new StringBuilder(formatText(r));
		for (M c : e.l("artists")) { artist.append(artists.get(c.n("id")).s("name")).append(' ').append(c.s("anv")).append(' '); anv.append(c.s("anv")).append(' '); }
		List<M> credits = new ArrayList<>(r.l("extraartists"));
		for (M t : allTracks(r.l("tracklist"))) { track.append(t.s("title")).append(' '); credits.addAll(t.l("extraartists")); }
		for (M c : credits) { credit.append(artists.get(c.n("id")).s("name")).append(' ').append(c.s("anv")).append(' '); anv.append(c.s("anv")).append(' '); }
		for (M l : r.l("labels")) { label.append(labels.get(l.n("id")).s("name")).append(' '); catno.append(l.s("catno")).append(' '); }
		for (M i : r.l("identifiers")) if (i.s("type").equalsIgnoreCase("barcode")) barcode.append(i.s("value").replaceAll("\\D", "")).append(' ');
		for (M fm : r.l("formats")) format.append(' ').append(fm.s("text"));
		String[] keys = {"title", "artist", "anv", "label", "catno", "track", "format", "country", "genre", "style", "year", "credit", "barcode", "submitter", "contributor"};
		Object[] values = {e.s("title"), artist, anv, label, catno, track, format, r.s("country"), e.strings("genres"), e.strings("styles"), e.s("year"),
				credit, barcode, e.s("submitter"), e.strings("contributors")};
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < (type.equals("master") ? 11 : keys.length); i++) { // credits, barcodes, submitter and contributors are only searched in releases
			f.put(keys[i], values[i].toString().toLowerCase());
			all.append(f.get(keys[i])).append(' ');
		}
		f.put("q", all.toString());
		return f;
	}

	private M result(String type, M e) {
		String path = url(type + "s", e.get("id"));
		if (type.equals("artist") || type.equals("label")) return obj("id", e.get("id"), "type", type, "title", e.s("name"), "thumb", thumb(e, type), "resource_url", path, "uri", path);
		M r = type.equals("master") ? releases.get(e.n("main_release")) : e;
		List<String> labs = new ArrayList<>();
		for (M l : r.l("labels")) labs.add(labels.get(l.n("id")).s("name"));
		return obj("id", e.get("id"), "type", type, "title", artistNames(r) + " - " + e.s("title"), "thumb", thumb(r, "release"), "resource_url", path, "uri", path,
				"label", labs, "format", Arrays.asList(formatText(r).split(", ")), "country", r.s("country"), "year", e.s("year"));
	}

	/** Sorts rows by sort/sort_order (when a default is given) and cuts out page/per_page, with pagination and its urls. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private M page(Map<String, String> q, String key, List<M> rows, String defaultSort) {
		if (defaultSort != null) {
			String sort = q.getOrDefault("sort", defaultSort);
			Function<M, Comparable> k = sort.equals("rating") ? r -> r.n("rating") : r -> sortKey(r, sort);
			Comparator<M> c = Comparator.comparing(k);
			c = c.thenComparingLong(r -> r.containsKey("instance_id") ? r.n("instance_id") : r.n("id"));
			rows.sort(q.getOrDefault("sort_order", "asc").equals("desc") ? c.reversed() : c);
		}
		long per = Math.max(1, Math.min(100, q.containsKey("per_page") ? toLong(q.get("per_page")) : 50));
		long items = rows.size(), pages = Math.max(1, (items + per - 1) / per), pg = Math.max(1, q.containsKey("page") ? toLong(q.get("page")) : 1);
		M urls = new M();
		if (pg < pages) urls.with("next", pageUrl(pg + 1), "last", pageUrl(pages));
		return obj("pagination", obj("page", pg, "pages", pages, "per_page", per, "items", items, "urls", urls),
				key, rows.subList((int) Math.min(items, (pg - 1) * per), (int) Math.min(items, pg * per)));
	}

	private String sortKey(M row, String sort) {
		M b = row.containsKey("basic_information") ? (M) row.get("basic_information") : row;
		if (sort.equals("added")) return row.s("date_added");
		if (sort.equals("year") || sort.equals("released")) return b.s(b.containsKey("year") ? "year" : "released");
		if (b == row) return row.s(row.containsKey(sort) ? sort : "title").toLowerCase();
		M r = releases.get(b.n("id")); // a collection or wantlist row: read the release itself
		return (sort.equals("artist") ? artistNames(r) : sort.equals("label") ? labelName(r) : sort.equals("catno") ? catno(r)
				: sort.equals("format") ? formatText(r) : r.s("title")).toLowerCase();
	}

	/** The same request with only its page changed. */
	private String pageUrl(long page) { return pageBase + (pageBase.contains("?") ? "&" : "?") + "page=" + page; }

	/** Query parameters, decoded; the first non-empty value of each key wins. */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		for (String part : String.valueOf(raw).split("&")) {
			int eq = part.indexOf('=');
			String k = decode(eq < 0 ? part : part.substring(0, eq)).trim().toLowerCase(), v = eq < 0 || raw == null ? "" : decode(part.substring(eq + 1)).trim();
			if (!v.isEmpty()) q.putIfAbsent(k, v);
		}
		return q;
	}

	private static String decode(String s) {
		try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
	}

	/** A value of the OAuth Authorization header, decoded, or "". */
	private static String oauth(String header, String name) {
		Matcher m = Pattern.compile("[ ,]" + name + "=\"?([^\",]*)").matcher(" " + header);
		return m.find() ? decode(m.group(1)) : "";
	}

	private static M find(Map<Long, M> table, String id, String message) {
		M e = id.matches("\\d{1,18}") ? table.get(Long.parseLong(id)) : null;
		if (e == null) throw new Fail(404, message);
		return e;
	}

	// ------------------------------------------------------------------ small helpers

	/** A JSON object; null values are never stored, so no JSON null is sent. */
	static final class M extends LinkedHashMap<String, Object> {
		M with(Object... kv) {
			for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) put((String) kv[i], kv[i + 1]);
			return this;
		}

		String s(String k) { return get(k) == null ? "" : get(k).toString(); }

		long n(String k) { return get(k) instanceof Number ? ((Number) get(k)).longValue() : toLong(s(k)); }

		@SuppressWarnings("unchecked")
		List<M> l(String k) { return get(k) instanceof List ? (List<M>) get(k) : new ArrayList<>(); }

		@SuppressWarnings("unchecked")
		List<String> strings(String k) { return (List<String>) (List<?>) l(k); }
	}

	private static M obj(Object... kv) { return new M().with(kv); }

	private static long toLong(String s) {
		try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return -1; }
	}

	private static String date(long millis) { return Instant.ofEpochSecond(millis / 1000).toString().replace("Z", "-00:00"); }

	/** A solid-colour square PNG whose colour comes from the name. */
	private static byte[] png(String name, int size) throws IOException {
		int h = name.replace(".png", "").hashCode();
		byte[] row = new byte[1 + size * 3]; // filter byte 0, then RGB pixels
		// Images and avatars are never stored pictures, as on the real service. Each one is a
		// single flat colour taken from the name's hash, so the same name always gives the same
		// colour. The side length is the clamped s parameter.
		for (int i = 1; i < row.length; i++) row[i] = (byte) (70 + (h >> (i - 1) % 3 * 8 & 0x7f));
		ByteArrayOutputStream z = new ByteArrayOutputStream(), bytes = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			for (int y = 0; y < size; y++) d.write(row);
		}
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
		byte[] header = ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array();
		for (byte[] chunk : new byte[][] {concat("IHDR", header), concat("IDAT", z.toByteArray()), concat("IEND", new byte[0])}) {
			CRC32 crc = new CRC32();
			crc.update(chunk);
			out.writeInt(chunk.length - 4);
			out.write(chunk);
			out.writeInt((int) crc.getValue());
		}
		return bytes.toByteArray();
	}

	private static byte[] concat(String type, byte[] data) {
		return ByteBuffer.allocate(4 + data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).array();
	}

	/** A minimal JSON reader (objects become M) and writer. */
	static final class Json {
		private final String s;
		private int i;

		Json(String s) { this.s = s; }

		Object value() {
			char c = skip();
			if (c == '{' || c == '[') {
				M m = new M();
				List<Object> l = new ArrayList<>();
				for (i++; skip() != (c == '{' ? '}' : ']'); ) {
					if (c == '[') l.add(value());
					else {
						String k = (String) value();
						skip();
						i++; // ':'
						m.put(k, value());
					}
					if (skip() == ',') i++;
				}
				i++;
				return c == '{' ? m : l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; s.charAt(i) != '"'; i++) {
					char d = s.charAt(i);
					if (d == '\\') {
						d = s.charAt(++i);
						if (d == 'u') { d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
						else d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d == 'b' ? '\b' : d == 'f' ? '\f' : d;
					}
					b.append(d);
				}
				i++;
				return b.toString();
			}
			int start = i;
			while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
			String t = s.substring(start, i);
			return t.equals("true") || t.equals("false") ? Boolean.valueOf(t) : t.equals("null") ? null : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
		}

		private char skip() {
			while (Character.isWhitespace(s.charAt(i))) i++;
			return s.charAt(i);
		}

		static String write(Object o) {
			if (o instanceof Map) {
				StringJoiner j = new StringJoiner(",", "{", "}");
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) if (e.getValue() != null) j.add(write(e.getKey()) + ":" + write(e.getValue()));
				return j.toString();
			}
			if (o instanceof List) {
				StringJoiner j = new StringJoiner(",", "[", "]");
				for (Object v : (List<?>) o) j.add(write(v == null ? "" : v));
				return j.toString();
			}
			if (o instanceof Number || o instanceof Boolean) return o.toString();
			StringBuilder b = new StringBuilder("\"");
			for (char c : o.toString().toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			return b.append('"').toString();
		}
	}
}
