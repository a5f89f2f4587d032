// Stand-in for the app's API server (Hosts.API_DOMAIN) and its posts host (DataManager's file and
// thumb downloads): serves every route of ApiRoutes from an in-memory store seeded from
// stubs/apiserver/seed.json (relative to the working directory), plus what runs add to it.
// Listens on 127.0.0.1 only. Google id tokens are read as unsigned JWTs (no Google keys here).
package apiserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Every request goes through the synchronized handle, which routes on the HTTP method plus the
 * path after api/v4/. Posts, users and sign-in tokens are kept only in this object's maps and
 * lists, and handle, likes and vault all lock the same instance, so requests and those two read
 * hooks never touch the maps at the same time.
 */
public final class ApiServer {

    private static final String DIR = "stubs/apiserver/";
    private static final String PREFIX = "api/v4/";
    private static final int DEFAULT_PAGE_SIZE = 24;
    private static final int DEFAULT_SIDE = 480;
    private static final int THUMB_WIDTH = 160;
    private static final Comparator<Post> FRESH = Comparator.comparing((Post p) -> p.createdAt).reversed();
    private static final Comparator<Post> TOP = Comparator.comparingDouble((Post p) -> p.score).reversed();
    private static final Gson sGson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls().create();

    private static final class Post {
        String id;
        String description;
        String category;
        List<String> tags = new ArrayList<>();
        String userId;
        String userName;
        int likes;
        double score;
        String createdAt;
        String updatedAt;
        int width;
        int height;
        transient byte[] data;
        transient String type;
        transient Set<String> likers = new HashSet<>();
    }

    private static final class User {
        String id;
        String name;
        String email;
        String password;
        String googleSub;
        String createdAt;
        transient Set<String> vault = new LinkedHashSet<>();
    }

    private static final class Seed {
        List<User> users;
        List<Post> posts;
    }

    private final HttpServer mServer;
    private final Map<String, Post> mPosts = new LinkedHashMap<>();
    private final List<User> mUsers = new ArrayList<>();
    private final Map<String, User> mTokens = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();

    private ApiServer(HttpServer server, Seed seed, byte[] file) {
        mServer = server;
        mUsers.addAll(seed.users);
        for (Post p : seed.posts) {
            User owner = findUser(u -> u.id.equals(p.userId));
            p.userName = owner != null ? owner.name : p.userName;
            p.updatedAt = p.updatedAt != null ? p.updatedAt : p.createdAt;
            p.data = file;
            p.type = "video/mp4";
            mPosts.put(p.id, p);
        }
    }

    public static ApiServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Seed seed;
        try (Reader reader = new InputStreamReader(new FileInputStream(DIR + "seed.json"), StandardCharsets.UTF_8)) {
            seed = sGson.fromJson(reader, Seed.class);
        }
        byte[] file = Files.readAllBytes(Paths.get(DIR + "post.mp4"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiServer api = new ApiServer(server, seed, file);
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(api.url());
    }

    public synchronized int likes(String postId) {
        return mPosts.get(postId).likes;
    }

    public synchronized List<String> vault(String token) {
        User user = mTokens.get(token);
        return user != null ? new ArrayList<>(user.vault) : new ArrayList<>();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            if (!path.startsWith(PREFIX)) {
                error(ex, 404, "not found");
                return;
            }
            String route = ex.getRequestMethod() + " " + path.substring(PREFIX.length());
            String[] segments = path.split("/");
            // Credentials come in a form body, not in the URL.
            Map<String, String> form = route.equals("POST users") || route.equals("POST auth/sign_in")
                    ? query(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
            switch (route) {
                case "GET posts/fresh":             feed(ex, q, FRESH, p -> true); return;
                case "GET posts/top":               feed(ex, q, TOP, p -> true); return;
                case "GET posts":                   search(ex, q); return;
                case "POST posts":                  upload(ex, body); return;
                case "POST vault/pin":              vault(ex, q, true); return;
                case "DELETE vault/unpin":          vault(ex, q, false); return;
                case "POST users":                  register(ex, form.get("user[name]"), form.get("user[email]"), form.get("user[password]"), null); return;
                case "POST users/google":           registerWithGoogle(ex, q); return;
                case "POST auth/sign_in":           signIn(ex, findUser(u -> u.email.equalsIgnoreCase(form.get("auth[email]"))
                                                            && u.password != null && u.password.equals(form.get("auth[password]")))); return;
                case "POST auth/sign_in/google":    signInWithGoogle(ex, q); return;
            }
            if (route.matches("(POST|DELETE) posts/[^/]+/like")) {
                like(ex, q, segments[3], route.startsWith("POST"));
            } else if (route.matches("GET posts/[^/]+/(file|thumb)")) {
                download(ex, segments[3], segments[4].equals("thumb"));
            } else {
                error(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /*
        ----------------------- Posts -----------------------
     */

    private void feed(HttpExchange ex, Map<String, String> q, Comparator<Post> order, Predicate<Post> filter) throws IOException {
        // Newest first among equal keys: the sort is stable and runs over the reversed insertion order.
        List<Post> posts = new ArrayList<>(mPosts.values());
        Collections.reverse(posts);
        posts = posts.stream().filter(filter).sorted(order).collect(Collectors.toList());
        int size = q.containsKey("page[size]") ? Integer.parseInt(q.get("page[size]")) : DEFAULT_PAGE_SIZE;
        int number = q.containsKey("page[number]") ? Math.max(1, Integer.parseInt(q.get("page[number]"))) : 1;
        int pages = (posts.size() + size - 1) / size;
        JsonArray data = new JsonArray();
        for (Post p : posts.subList(Math.min((number - 1) * size, posts.size()), Math.min(number * size, posts.size()))) {
            data.add(postObject(p));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("total_count", posts.size());
        meta.addProperty("total_pages", pages);
        meta.addProperty("current_page", number);
        meta.addProperty("prev_page", number > 1 ? (Integer) (number - 1) : null);
        meta.addProperty("next_page", number < pages ? (Integer) (number + 1) : null);
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.add("meta", meta);
        send(ex, 200, page);
    }

    private void search(HttpExchange ex, Map<String, String> q) throws IOException {
        String text = q.containsKey("q") ? q.get("q").toLowerCase() : null;
        String tag = q.get("t");
        String category = q.get("c");
        feed(ex, q, "score desc".equals(q.get("o")) ? TOP : FRESH, p ->
                (text == null || p.description.toLowerCase().contains(text) || p.tags.stream().anyMatch(t -> t.toLowerCase().contains(text)))
                        && (tag == null || p.tags.stream().anyMatch(tag::equalsIgnoreCase))
                        && (category == null || category.equals(p.category)));
    }

    private void like(HttpExchange ex, Map<String, String> q, String postId, boolean like) throws IOException {
        User user = mTokens.get(q.get("token"));
        Post post = mPosts.get(postId);
        if (user == null || post == null) {
            error(ex, user == null ? 401 : 404, user == null ? "unauthorized" : "post not found");
            return;
        }
        if (like ? post.likers.add(user.id) : post.likers.remove(user.id)) {
            post.likes += like ? 1 : -1;
        }
        send(ex, 200, data(postObject(post)));
    }

    private void vault(HttpExchange ex, Map<String, String> q, boolean pin) throws IOException {
        User user = mTokens.get(q.get("token"));
        Post post = mPosts.get(q.get("post_id"));
        if (user == null || post == null) {
            error(ex, user == null ? 401 : 404, user == null ? "unauthorized" : "post not found");
            return;
        }
        if (pin) {
            user.vault.add(post.id);
        } else {
            user.vault.remove(post.id);
        }
        send(ex, 200, data(postObject(post)));
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, List<String>> fields = new HashMap<>();
        Post post = new Post();
        if (boundary.find()) {
            // ISO-8859-1 maps each byte to one char, so binary parts survive the string handling.
            String[] chunks = new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)));
            for (int i = 1; i < chunks.length && !chunks[i].startsWith("--"); i++) {
                int split = chunks[i].indexOf("\r\n\r\n");
                String head = chunks[i].substring(0, split);
                String value = chunks[i].substring(split + 4, chunks[i].length() - 2);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher type = Pattern.compile("(?im)^content-type:\\s*([^;\\s]+)").matcher(head);
                if (head.contains("filename=")) {
                    post.data = value.getBytes(StandardCharsets.ISO_8859_1);
                    post.type = type.find() ? type.group(1) : "application/octet-stream";
                } else if (name.find()) {
                    String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    fields.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(text);
                }
            }
        }
        User user = fields.containsKey("token") ? mTokens.get(fields.get("token").get(0)) : null;
        if (user == null || post.data == null) {
            error(ex, user == null ? 401 : 422, user == null ? "unauthorized" : "file missing");
            return;
        }
        post.id = newId();
        post.description = fields.containsKey("post[description]") ? fields.get("post[description]").get(0) : "";
        post.category = fields.containsKey("post[category]") ? fields.get("post[category]").get(0) : "";
        post.tags = fields.containsKey("post[tags][]") ? fields.get("post[tags][]") : new ArrayList<>();
        post.userId = user.id;
        post.userName = user.name;
        post.createdAt = now();
        post.updatedAt = post.createdAt;
        BufferedImage image = post.type.matches("image/(gif|png|jpeg)") ? ImageIO.read(new ByteArrayInputStream(post.data)) : null;
        post.width = image != null ? image.getWidth() : DEFAULT_SIDE;
        post.height = image != null ? image.getHeight() : DEFAULT_SIDE;
        mPosts.put(post.id, post);
        send(ex, 201, data(postObject(post)));
    }

    private void download(HttpExchange ex, String postId, boolean thumb) throws IOException {
        Post post = mPosts.get(postId);
        if (post == null) {
            error(ex, 404, "post not found");
            return;
        }
        byte[] bytes = post.data;
        if (thumb) {
            BufferedImage image = new BufferedImage(THUMB_WIDTH, Math.max(1, THUMB_WIDTH * post.height / post.width), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(post.id.hashCode() & 0xFFFFFF));
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
        }
        send(ex, 200, thumb ? "image/png" : post.type, bytes);
    }

    /*
        ----------------------- Users -----------------------
     */

    private void register(HttpExchange ex, String name, String email, String password, String googleSub) throws IOException {
        if (email == null || findUser(u -> u.email.equalsIgnoreCase(email) || (googleSub != null && googleSub.equals(u.googleSub))) != null) {
            error(ex, 422, "email has already been taken");
            return;
        }
        User user = new User();
        user.id = newId();
        user.name = name != null ? name : email;
        user.email = email;
        user.password = password;
        user.googleSub = googleSub;
        user.createdAt = now();
        mUsers.add(user);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", user.name);
        attributes.addProperty("email", user.email);
        attributes.addProperty("created_at", user.createdAt);
        attributes.addProperty("updated_at", user.createdAt);
        send(ex, 201, data(object(user.id, "users", attributes)));
    }

    private void registerWithGoogle(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject claims = googleClaims(q.get("id_token"));
        if (claims == null) {
            error(ex, 401, "invalid id token");
            return;
        }
        String email = claims.get("email").getAsString();
        register(ex, claims.has("name") ? claims.get("name").getAsString() : email, email, null, claims.get("sub").getAsString());
    }

    private void signInWithGoogle(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject claims = googleClaims(q.get("id_token"));
        signIn(ex, claims == null ? null : findUser(u -> claims.get("sub").getAsString().equals(u.googleSub)));
    }

    private void signIn(HttpExchange ex, User user) throws IOException {
        if (user == null) {
            error(ex, 401, "invalid credentials");
            return;
        }
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        mTokens.put(token, user);
        JsonObject auth = new JsonObject();
        auth.addProperty("id", user.id);
        auth.addProperty("token", token);
        send(ex, 200, auth);
    }

    /**
     * The payload of a header.payload.signature token, or null when it is malformed or lacks sub
     * or email. The signature is not checked.
     */
    private static JsonObject googleClaims(String idToken) {
        try {
            String[] parts = idToken.split("\\.", -1);
            JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return parts.length == 3 && claims.has("sub") && claims.has("email") ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private User findUser(Predicate<User> predicate) {
        return mUsers.stream().filter(predicate).findFirst().orElse(null);
    }

    /*
        ----------------------- Helpers -----------------------
     */

    private String newId() {
        return Long.toHexString(mRandom.nextLong() >>> 24);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static JsonObject postObject(Post post) {
        return object(post.id, "posts", sGson.toJsonTree(post));
    }

    private static JsonObject object(String id, String type, JsonElement attributes) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("type", type);
        object.add("attributes", attributes);
        return object;
    }

    private static JsonObject data(JsonObject object) {
        JsonObject data = new JsonObject();
        data.add("data", object);
        return data;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        JsonArray errors = new JsonArray();
        errors.add(message);
        error.add("errors", errors);
        send(ex, code, error);
    }

    private static void send(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", sGson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
