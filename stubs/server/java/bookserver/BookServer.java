/*
 * Stand-in for the app's book server, the service behind http://app.reader.example/ that cannot
 * be had. A small working replacement on the JDK's HTTP server and Gson: it loads its catalogue
 * and seed users from stubs/server/seed.json, keeps accounts, sessions, shelves, reading records,
 * purchases, orders and comments in memory, answers every endpoint of the app's BookApi (checking
 * each request's sign, MD5 of appkey + time), and serves the pages of the small book site its
 * scraped books point at, the disclaimer page, the covers and the update APK.
 * Tests and the start command call BookServer.startOnce() (one server on 127.0.0.1:80 per JVM;
 * stubs/server/hosts maps the app's host there). Recharge orders are never paid offline: test
 * code credits a balance with BookServer.store().credit(phone, coins, tickets).
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static bookserver.Store.map;

public class BookServer implements HttpHandler {
    static final String DIR = "stubs/server/";
    static final int PAGE_SIZE = 10;
    private static HttpServer server;
    private static Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Starts the one server of this JVM on port 80 of the address the app's host has (the hosts file); later calls do nothing. */
    public static synchronized void startOnce() {
        if (server == null) {
            try {
                store = Store.load(DIR + "seed.json");
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.reader.example"), 80), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", new BookServer());
            server.start();
        }
    }

    /** The running server's data, started first if need be. */
    public static Store store() {
        startOnce();
        return store;
    }

    public static void main(String[] args) {
        startOnce();
    }

    /** One request: decoded path segments, JSON body, the logged-in user and the base URL used. */
    static class Req {
        String[] seg;
        String base, sid, cookie;
        JsonElement body;
        Store.User user;

        String seg(int i) {
            return i < seg.length ? seg[i] : "";
        }

        String str(String key) {
            JsonElement e = body != null && body.isJsonObject() ? body.getAsJsonObject().get(key) : null;
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        long num(String key) {
            return number(str(key));
        }
    }

    static long number(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> ok(Object... kv) {
        return fail(200, "ok", kv);
    }

    static Map<String, Object> fail(int status, String msg, Object... kv) {
        Map<String, Object> m = map("status", status, "msg", msg);
        m.putAll(map(kv));
        return m;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            String[] seg = ex.getRequestURI().getRawPath().replaceFirst("^/+", "").split("/", -1);
            for (int i = 0; i < seg.length; i++) {
                seg[i] = URLDecoder.decode(seg[i].replace("+", "%2B"), "UTF-8");
            }
            r.seg = seg;
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "app.reader.example" : host) + "/";
            if (r.seg(0).equals("site")) {
                synchronized (store) {
                    site(ex, r);
                }
                return;
            }
            String path = r.seg(0) + "/" + r.seg(1) + "/" + r.seg(2);
            if (r.seg(0).equals("static") || path.equals("app/searchbook/mianze")) {
                String name = r.seg(0).equals("static") ? String.join("/", seg) : "static/mianze.html";
                File f = new File(DIR + name);
                if (name.contains("..") || !f.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                } else {
                    String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
                            ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
                    send(ex, 200, type, Files.readAllBytes(f.toPath()), null);
                }
                return;
            }
            byte[] in = readAll(ex.getRequestBody());
            try {
                r.body = new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
            } catch (JsonParseException e) {
                r.body = null; // a body that is no JSON reads as empty fields
            }
            boolean raw = path.endsWith("/adddfeedback") || path.endsWith("/addshensu");
            Map<String, Object> answer;
            if (!signed(ex.getRequestURI().getRawQuery())) {
                answer = fail(403, "签名错误");
            } else {
                synchronized (store) {
                    Matcher m = Pattern.compile("(?:^|;\\s*)SID=([^;]+)")
                            .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
                    if (m.find() && store.sessions.containsKey(m.group(1))) {
                        r.sid = m.group(1);
                        r.user = store.user(store.sessions.get(r.sid));
                    }
                    answer = r.seg(0).equals("app") ? route(r, r.seg(1) + "/" + r.seg(2)) : null;
                }
            }
            if (answer == null) {
                answer = fail(404, "接口不存在");
            }
            int code = raw ? (Integer) answer.get("status") : 200;
            send(ex, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8), r.cookie);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static boolean signed(String rawQuery) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String p : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0) {
                q.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
            }
        }
        String time = q.get("time"), sign = q.get("sign"), appkey = q.get("appkey");
        return time != null && sign != null && appkey != null && !appkey.isEmpty() && md5(appkey + time).equals(sign);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    private Map<String, Object> route(Req r, String key) {
        Store s = store;
        Store.User u = r.user;
        if (key.startsWith("usercenter/") && u == null && !key.matches(".*/(logout|phonepwdlogin|wechatlogin|qqlogin|register)")) {
            return fail(401, "请先登录");
        }
        switch (key) {
            case "searchbook/appinfo": {
                JsonObject app = s.app.deepCopy();
                app.addProperty("baseurl", r.base);
                return ok("result", app);
            }
            case "searchbook/category":
                return ok("result", s.categories);
            case "searchbook/categorybooks": {
                long cid = number(r.seg(4));
                List<Store.Book> list = new ArrayList<>();
                for (Store.Book b : s.books) {
                    Store.Category c = s.category(b.category);
                    if (b.category == cid || c != null && c.pid == cid) {
                        list.add(b);
                    }
                }
                return ok("result", map("books", Store.page(s.booksJson(list, r.base), r.seg(6), PAGE_SIZE)));
            }
            case "searchbook/search": {
                String words = r.seg(4).trim();
                List<Store.Book> list = new ArrayList<>();
                for (Store.Book b : s.books) {
                    if (!words.isEmpty() && (b.name.toLowerCase().contains(words.toLowerCase())
                            || b.author.toLowerCase().contains(words.toLowerCase()))) {
                        list.add(b);
                    }
                }
                if (!words.isEmpty() && number(r.seg(6)) <= 1) {
                    countSearch(words);
                }
                return ok("result", map("books", Store.page(s.booksJson(list, r.base), r.seg(6), PAGE_SIZE)));
            }
            case "searchbook/hotsearchwords":
                return ok("result", map("hotwords", hotWords()));
            case "searchbook/searchrecommend": {
                List<Store.Book> top = new ArrayList<>(s.books);
                top.sort((a, b) -> b.readnum - a.readnum);
                List<Store.Category> cats = new ArrayList<>();
                for (Store.Category c : s.categories) {
                    if (c.isrecommend == 1) {
                        cats.add(c);
                    }
                }
                List<Store.HotWord> hot = hotWords();
                return ok("result", map("tip", hot.isEmpty() ? "搜索书名或作者" : "大家都在搜:" + hot.get(0).words,
                        "recommendbooks", s.booksJson(top.subList(0, Math.min(6, top.size())), r.base), "recommendcategory", cats));
            }
            case "searchbook/appdiscover": {
                List<Object> sections = new ArrayList<>();
                for (Store.Section sec : s.discover) {
                    List<Store.Book> list = new ArrayList<>();
                    for (String id : sec.books) {
                        list.add(s.book(id));
                    }
                    sections.add(map("id", sec.id, "name", sec.name, "icon", sec.icon, "cover", sec.cover,
                            "books", s.booksJson(list, r.base)));
                }
                return ok("result", sections);
            }
            case "searchbook/bookdetails":
                return bookDetails(r, s.book(r.seg(4)));
            case "searchbook/chapter": {
                Store.Book b = s.book(r.seg(4));
                if (b == null) {
                    return fail(404, "该书籍已经下架");
                }
                Map<String, Object> result = s.bookJson(b, r.base);
                result.put("chapters", s.chaptersJson(b, u, r.base));
                return ok("result", result);
            }
            case "searchbook/getchaptercontent":
                return content(r, s.chapter(r.seg(4)));
            case "searchbook/readbook":
            case "searchbook/addbookshelf": {
                Store.Book b = s.book(r.seg(4));
                if (b == null) {
                    return fail(404, "该书籍已经下架");
                } else if (key.endsWith("readbook")) {
                    b.readnum++;
                    if (u != null) {
                        s.record(u, b.bookid).readnum++;
                        u.days.add(Store.today());
                    }
                } else if (u == null) {
                    return fail(401, "请先登录");
                } else if (u.shelf.add(b.bookid)) {
                    b.collectionnum++;
                }
                return ok();
            }
            case "bookshelf/getapprecommendbook": {
                List<Object> list = new ArrayList<>();
                for (Store.Book b : s.books) {
                    if (b.shelf) {
                        Map<String, Object> m = s.bookJson(b, r.base);
                        m.put("bookchapters", s.chaptersJson(b, u, r.base));
                        list.add(m);
                    }
                }
                return ok("result", list);
            }
            case "bookshelf/checkupdate": {
                if (r.body == null || !r.body.isJsonArray()) {
                    return fail(400, "参数错误");
                }
                List<Object> list = new ArrayList<>();
                for (JsonElement e : r.body.getAsJsonArray()) {
                    JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("bookid") : null;
                    Store.Book b = id == null || id.isJsonNull() ? null : s.book(id.getAsString());
                    if (b != null) {
                        JsonElement t = e.getAsJsonObject().get("updatetime");
                        long sent = t == null || t.isJsonNull() ? -1 : number(t.getAsString());
                        list.add(map("bookid", b.bookid, "update", b.time > sent ? 1 : 0, "updatetime", String.valueOf(b.time)));
                    }
                }
                return ok("result", list);
            }
            case "usercenter/getuserinfo":
                return ok("result", s.userJson(u, r.base));
            case "usercenter/getuserbookshelf": {
                List<Store.Book> list = new ArrayList<>();
                for (String id : u.shelf) {
                    list.add(0, s.book(id));
                }
                return ok("result", s.booksJson(list, r.base));
            }
            case "usercenter/readcourse": {
                int over = 0;
                List<Object> books = new ArrayList<>();
                for (Store.Record rec : u.records.values()) {
                    Store.Book b = s.book(rec.bookid);
                    over += rec.over ? 1 : 0;
                    books.add(map("bookid", b.bookid, "bookinfo", map("name", b.name, "author", b.author,
                            "cover", r.base + "static/cover/" + b.bookid + ".png"), "readnum", rec.readnum, "readtime", rec.readtime));
                }
                return ok("result", map("readdays", u.days.size(), "reading", u.records.size() - over, "readover", over,
                        "readtime", u.readtotaltime, "books", books));
            }
            case "usercenter/userbookautocharge": {
                Set<String> ids = new LinkedHashSet<>(u.shelf);
                ids.addAll(u.spent.keySet());
                List<Object> items = new ArrayList<>();
                for (String id : ids) {
                    Store.Book b = s.book(id);
                    items.add(map("bookid", id, "autocharge", s.autocharge(u, id), "bookinfo", map("name", b.name, "author", b.author)));
                }
                Map<String, Object> page = Store.page(items, r.seg(4), PAGE_SIZE);
                return ok("currentpage", page.get("currentPage"), "totalpages", page.get("totalPages"), "result", page.get("data"));
            }
            case "usercenter/chargehistory": {
                List<Object> list = new ArrayList<>();
                for (Store.Order o : u.orders) {
                    list.add(0, map("ordernum", o.ordernum, "orderamount", o.price, "payname", o.payname,
                            "platform", o.platform, "ordertime", o.ordertime, "orderstatus", o.orderstatus));
                }
                return ok("result", list);
            }
            case "usercenter/customerhistory": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, Integer> e : u.spent.entrySet()) {
                    Store.Book b = s.book(e.getKey());
                    list.add(0, map("bookid", b.bookid, "name", b.name, "author", b.author,
                            "cover", r.base + "static/cover/" + b.bookid + ".png", "totalamount", e.getValue()));
                }
                return ok("result", list);
            }
            case "usercenter/logout":
                if (r.sid != null) {
                    s.sessions.remove(r.sid);
                }
                r.cookie = "SID=; Max-Age=0; Path=/";
                return ok();
            case "charge/getchargelist":
                return ok("result", s.charges);
            case "usercenter/alicharge":
            case "usercenter/wechatcharge":
                return charge(r, key.endsWith("alicharge"));
            case "searchbook/getnotifymsg": {
                List<Store.Notify> list = new ArrayList<>(s.notify);
                list.sort((a, b) -> Long.compare(b.time, a.time));
                return ok("result", list);
            }
            case "searchbook/adddfeedback":
            case "searchbook/addshensu": {
                String msg = r.str("msg");
                if (msg.isEmpty() || msg.length() > (key.endsWith("feedback") ? 200 : 1000)) {
                    return fail(400, "内容为空或过长");
                }
                s.feedback.add(map("kind", key, "msg", msg, "user", u == null ? 0 : u.id, "time", System.currentTimeMillis()));
                return ok();
            }
            case "bookcomment/addbookcomment":
            case "bookcomment/replaycomment":
                return addComment(r, key.endsWith("replaycomment"));
            case "bookcomment/getallbookcomment":
            case "bookcomment/getcommentchildren": {
                Store.Comment parent = key.endsWith("children") ? s.comment(r.str("commentid")) : null;
                if (key.endsWith("children") && parent == null) {
                    return fail(404, "评论不存在");
                } else if (parent != null) {
                    parent.visitnum++;
                }
                List<Object> list = new ArrayList<>();
                for (Store.Comment c : s.comments) {
                    boolean match = parent != null ? c.pid == parent.id : c.pid == 0 && c.bookid.equals(r.str("bookid"))
                            && (r.num("type") != 1 || c.type == 1 && c.chapterindex == r.num("currentchapterindex"));
                    if (match) {
                        list.add(0, s.commentJson(c, r.base));
                    }
                }
                return ok("result", map("comments", Store.page(list, r.str("page"), PAGE_SIZE)));
            }
            case "bookcomment/addzan": {
                Store.Comment c = s.comment(r.str("commentid"));
                if (c == null) {
                    return fail(404, "评论不存在");
                } else if (u != null && !u.liked.add(c.id)) {
                    return fail(400, "已经赞过了");
                }
                c.zannum++;
                return ok("zannum", c.zannum);
            }
            case "usercenter/phonepwdlogin": {
                Store.User found = s.userByPhone(r.str("phone"));
                if (found == null || found.pwd == null || !found.pwd.equals(r.str("pwd"))) {
                    return fail(400, "手机号或密码错误");
                }
                return loggedIn(r, found);
            }
            case "usercenter/register": {
                String phone = r.str("phone"), nick = r.str("nickname");
                if (!phone.matches("1[0-9]{10}") || r.str("pwd").length() < 6) {
                    return fail(400, "手机号或密码格式错误");
                } else if (s.userByPhone(phone) != null) {
                    return fail(400, "该手机号已注册");
                }
                return loggedIn(r, s.addUser(phone, r.str("pwd"), nick.isEmpty() ? phone : nick, r.num("sex") == 1 ? 1 : 0, null));
            }
            case "usercenter/wechatlogin":
            case "usercenter/qqlogin": {
                boolean qq = key.endsWith("qqlogin");
                String id = r.str(qq ? "openid" : "code");
                if (id.isEmpty()) {
                    return fail(400, "登录失败");
                }
                String openid = (qq ? "qq:" : "wx:") + id;
                Store.User found = null;
                for (Store.User x : s.users) {
                    if (openid.equals(x.openid)) {
                        found = x;
                    }
                }
                if (found == null) {
                    found = s.addUser(null, null, qq ? "QQ书友" : "微信书友", 0, openid);
                }
                if (qq) {
                    found.username = r.str("nickname").isEmpty() ? found.username : r.str("nickname");
                    found.headimg = r.str("figureurl_qq_2").isEmpty() ? found.headimg : r.str("figureurl_qq_2");
                    found.province = r.str("province");
                    found.city = r.str("city");
                    found.sex = "男".equals(r.str("gender")) ? 1 : 0;
                }
                return loggedIn(r, found);
            }
            case "usercenter/autocharge":
                if (!r.str("bookid").isEmpty()) {
                    u.bookAuto.put(r.str("bookid"), r.num("status") == 1 ? 1 : 0);
                } else {
                    u.autocharge = r.num("status") == 1 ? 1 : 0;
                }
                return ok();
            case "usercenter/autonotifynewbook":
            case "usercenter/autonotifyfreebook":
            case "usercenter/autonotifybookshelf":
            case "usercenter/autonotifymsg": {
                int on = r.num("status") == 1 ? 1 : 0;
                u.autonotifynewbook = key.endsWith("newbook") ? on : u.autonotifynewbook;
                u.autonotifyfreebookupdate = key.endsWith("freebook") ? on : u.autonotifyfreebookupdate;
                u.autonotifybookshelf = key.endsWith("bookshelf") ? on : u.autonotifybookshelf;
                u.autonotifymsg = key.endsWith("msg") ? on : u.autonotifymsg;
                return ok();
            }
            case "usercenter/readover":
            case "usercenter/updatereadtime": {
                Store.Book b = s.book(r.str("bookid"));
                long seconds = r.num("readtime");
                if (b == null) {
                    return fail(404, "该书籍已经下架");
                } else if (key.endsWith("readover")) {
                    s.record(u, b.bookid).over = true;
                } else if (seconds < 0 || seconds > 86400) {
                    return fail(400, "阅读时长无效");
                } else {
                    s.record(u, b.bookid).readtime += seconds;
                    u.readtotaltime += seconds;
                    u.days.add(Store.today());
                }
                return ok();
            }
            case "searchbook/caculateprice":
            case "searchbook/buychapters":
                return price(r, s.chapter(r.str("chapterid")), key.endsWith("buychapters"));
            default:
                return null;
        }
    }

    private List<Store.HotWord> hotWords() {
        List<Store.HotWord> list = new ArrayList<>();
        for (Store.HotWord w : store.hotwords) {
            if (w.status == 1) {
                list.add(w);
            }
        }
        list.sort((a, b) -> b.searchnum - a.searchnum);
        return list.subList(0, Math.min(10, list.size()));
    }

    private void countSearch(String words) {
        for (Store.HotWord w : store.hotwords) {
            if (w.words.equalsIgnoreCase(words)) {
                w.searchnum++;
                return;
            }
        }
        Store.HotWord w = new Store.HotWord();
        w.id = store.hotwords.size() + 1;
        w.words = words;
        w.searchnum = 1;
        store.hotwords.add(w);
    }

    private Map<String, Object> loggedIn(Req r, Store.User u) {
        r.cookie = "SID=" + store.login(u) + "; Max-Age=2592000; Path=/";
        return ok("result", store.userJson(u, r.base));
    }

    private Map<String, Object> bookDetails(Req r, Store.Book b) {
        if (b == null) {
            return fail(404, "该书籍已经下架");
        }
        List<Object> comments = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.pid == 0 && c.bookid.equals(b.bookid)) {
                comments.add(0, store.commentJson(c, r.base));
            }
        }
        List<Store.Book> recommend = new ArrayList<>();
        for (Store.Book x : store.books) {
            if (x != b) {
                recommend.add(x.category == b.category ? countSame(recommend, b) : recommend.size(), x);
            }
        }
        List<Object> chapters = store.chaptersJson(b, r.user, r.base);
        return ok("result", map("bookcomments", comments.subList(0, Math.min(6, comments.size())), "commentscount", comments.size(),
                "recommendbooks", store.booksJson(recommend.subList(0, Math.min(6, recommend.size())), r.base),
                "chapters", chapters, "chaptersize", chapters.size()));
    }

    private static int countSame(List<Store.Book> list, Store.Book b) {
        int n = 0;
        for (Store.Book x : list) {
            n += x.category == b.category ? 1 : 0;
        }
        return n;
    }

    /** Chapter text for a free or bought chapter (buying it first under auto-charge), else its buy info. */
    private Map<String, Object> content(Req r, Store.Chapter c) {
        Store s = store;
        Store.User u = r.user;
        if (c == null) {
            return fail(400, "章节不存在", "chapterid", 0, "chaptertitle", "", "cbrief", "", "chaptervipfee", 0,
                    "amount", 0, "ticket", 0, "autocharge", 0, "result", new ArrayList<>());
        }
        if (u != null && s.needsPurchase(c, u) && s.autocharge(u, c.book.bookid) == 1) {
            s.buy(u, Collections.singletonList(c), c.vipfee);
        }
        if (!s.needsPurchase(c, u)) {
            StringBuilder html = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><html><body><h1>")
                    .append(c.name).append("</h1>\n<hr>\n");
            for (String p : c.text.split("\n")) {
                html.append("<p style=\"letter-spacing: 5px; \">\u3000\u3000").append(p).append("</p>\n");
            }
            return ok("result", html.append("</body></html>").toString());
        }
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < Store.OPTION_NAMES.length; i++) {
            int left = c.book.chapters.size() - c.index;
            int enabled = i == Store.OPTION_NAMES.length - 1 || left >= Store.OPTION_COUNTS[i] ? 1 : 0;
            options.add(map("name", Store.OPTION_NAMES[i], "discount", Store.OPTION_DISCOUNTS[i], "status", enabled));
        }
        int amount = u == null ? 0 : u.amount, ticket = u == null ? 0 : u.giveticket;
        int status = u == null ? 401 : amount + ticket >= c.vipfee ? 201 : 202;
        String msg = u == null ? "请先登录" : status == 201 ? "本章为VIP章节,购买后阅读" : "余额不足,请充值";
        return fail(status, msg, "chapterid", c.id, "chaptertitle", c.name, "cbrief", brief(c), "chaptervipfee", c.vipfee,
                "amount", amount, "ticket", ticket, "autocharge", u == null ? 0 : s.autocharge(u, c.book.bookid), "result", options);
    }

    static String brief(Store.Chapter c) {
        String text = c.text.replace("\n", "");
        return text.substring(0, Math.min(100, text.length() / 3)) + "……";
    }

    /** caculateprice (buy false) and buychapters (buy true) over the range of the chosen buy option. */
    private Map<String, Object> price(Req r, Store.Chapter c, boolean buy) {
        Store.User u = r.user;
        if (u == null || c == null) {
            return fail(u == null ? 401 : 400, u == null ? "请先登录" : "章节不存在", "realprice", 0, "orginprice", 0,
                    "amount", u == null ? 0 : u.amount, "ticket", u == null ? 0 : u.giveticket);
        }
        int option = (int) r.num("index");
        List<Store.Chapter> range = store.range(c, u, option);
        int real = Store.real(range, option);
        if (buy && !store.buy(u, range, real)) {
            return fail(400, "用户余额不足", "amount", u.amount, "ticket", u.giveticket);
        } else if (buy) {
            return ok("amount", u.amount, "ticket", u.giveticket);
        }
        boolean enough = u.amount + u.giveticket >= real;
        return fail(enough ? 200 : 202, enough ? "ok" : "余额不足,请充值", "realprice", real,
                "orginprice", Store.origin(range), "amount", u.amount, "ticket", u.giveticket);
    }

    /** Creates an unpaid recharge order for one of the charge packages. */
    private Map<String, Object> charge(Req r, boolean alipay) {
        Store.User u = r.user;
        long price = r.num("chargeamount");
        Store.Charge pack = null;
        for (Store.Charge c : store.charges) {
            if (c.price == price) {
                pack = c;
            }
        }
        if (pack == null) {
            return fail(400, "充值金额无效");
        }
        Store.Order o = new Store.Order();
        o.ordertime = System.currentTimeMillis();
        o.ordernum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.ordertime)) + u.id + u.orders.size();
        o.price = pack.price;
        o.addprice = pack.addprice;
        o.payname = alipay ? "支付宝" : "微信";
        o.platform = r.str("platform").isEmpty() ? "Android" : r.str("platform");
        u.orders.add(o);
        // The Alipay answer here is only a bare out_trade_no, total_amount, subject and body
        // string with no app id or signature, and the order stays unpaid, while a real Alipay app
        // payment needs an order string signed with the merchant key before the Alipay SDK accepts
        // it.
        if (alipay) {
            return ok("result", "out_trade_no=" + o.ordernum + "&total_amount=" + o.price + ".00&subject=书币充值&body="
                    + o.price * 100 + "书币");
        }
        // The WeChat prepay fields are invented here: prepayid is the server's own order number,
        // partnerid is a fixed word and sign is an MD5 of order number, nonce and seconds. For a
        // real WeChat Pay app payment, the prepay id comes from WeChat's unified order call,
        // partnerid is the merchant number, and the sign is computed over the sorted key=value
        // parameters with the merchant API key.
        String nonce = UUID.randomUUID().toString().substring(0, 8), time = String.valueOf(o.ordertime / 1000);
        return ok("result", map("appid", r.str("appid"), "partnerid", "bookserver", "prepayid", o.ordernum,
                "noncestr", nonce, "timestamp", time, "sign", md5(o.ordernum + nonce + time)));
    }

    /** addbookcomment (reply false) and replaycomment (reply true). */
    private Map<String, Object> addComment(Req r, boolean reply) {
        Store.User u = r.user;
        if (u == null) {
            return fail(401, "请先登录");
        }
        Store.Comment parent = reply ? store.comment(r.str("commentid")) : null;
        Store.Book b = store.book(reply ? parent == null ? "" : parent.bookid : r.str("bookid"));
        String text = r.str("comment");
        if (b == null) {
            return fail(404, reply ? "评论不存在" : "书籍不存在");
        } else if (text.isEmpty() || text.length() > 300) {
            return fail(400, "评论内容为空或过长");
        }
        Store.Comment c = new Store.Comment();
        c.id = store.comments.size() + 1;
        c.user = u.id;
        c.bookid = b.bookid;
        c.comment = text;
        c.time = System.currentTimeMillis() / 1000;
        if (reply) {
            c.pid = parent.id;
            c.type = parent.type;
            parent.commentnum++;
        } else {
            c.type = r.num("type") == 1 ? 1 : 0;
            c.ratingstartnum = (int) Math.max(0, Math.min(10, r.num("ratingstarnum")));
            if (c.type == 1) {
                c.chaptertitle = r.str("chaptertitle");
                c.chapterindex = (int) Math.max(0, r.num("currentChapterIndex"));
            }
        }
        store.comments.add(c);
        return ok();
    }

    /** The book site: /site/{source}/book/{bookid}/ (index) and .../{index}.html (chapter), in the source's charset. */
    private void site(HttpExchange ex, Req r) throws IOException {
        Store.Book b = store.book(r.seg(3));
        Store.Source src = store.source((int) number(r.seg(1)));
        String file = r.seg(4);
        long n = file.endsWith(".html") ? number(file.substring(0, file.length() - 5)) : file.isEmpty() ? -1 : -2;
        if (b == null || b.source != src.id || !r.seg(2).equals("book") || n < -1 || n >= b.chapters.size() || r.seg.length > 5) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String index = Store.chapterUrl(r.base, b, -1), title, body;
        if (n == -1) {
            Store.Chapter last = b.chapters.get(b.chapters.size() - 1);
            StringBuilder list = new StringBuilder();
            for (Store.Chapter c : b.chapters) {
                list.append("<dd><a href=\"").append(Store.chapterUrl(r.base, b, c.index)).append("\">").append(c.name).append("</a></dd>\n");
            }
            title = b.name;
            body = "<div id=\"info\"><h1>" + b.name + "</h1><p>作者:" + b.author + "</p>\n<p class=\"status\">"
                    + (b.finish == 0 ? "连载中" : "已完结") + "</p>\n<p class=\"update\">"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(b.time * 1000)) + "</p>\n<p class=\"newest\"><a href=\""
                    + Store.chapterUrl(r.base, b, last.index) + "\">" + last.name + "</a></p></div>\n<div id=\"list\"><dl>\n" + list + "</dl></div>\n";
        } else {
            Store.Chapter c = b.chapters.get((int) n);
            String text = store.needsPurchase(c, null) ? brief(c) + "\n(VIP章节,请在客户端购买后阅读)" : c.text;
            title = c.name + " - " + b.name + " - " + src.name;
            body = "<div class=\"bookname\"><h1>" + c.name + "</h1></div>\n<div id=\"" + src.div + "\">\u3000\u3000"
                    + text.replace("\n", "<br><br>\u3000\u3000")
                    + (src.ads ? "<br><br>热门:<a href=\"" + index + "\">" + b.name + "</a>" : "") + "</div>\n<div class=\"bottem\"><a href=\""
                    + (n > 0 ? Store.chapterUrl(r.base, b, (int) n - 1) : index) + "\">上一章</a> <a href=\"" + index + "\">目录</a> <a href=\""
                    + (n + 1 < b.chapters.size() ? Store.chapterUrl(r.base, b, (int) n + 1) : index) + "\">下一章</a></div>\n";
        }
        String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + src.charset + "\">"
                + "<title>" + title + "</title></head><body>\n" + body + "</body></html>";
        send(ex, 200, "text/html; charset=" + src.charset, html.getBytes(src.charset), null);
    }
}
