/*
 * In-memory data of the book server stand-in (see BookServer): the catalogue loaded from
 * stubs/server/seed.json and the state that requests change (users, sessions, shelves, reading
 * records, purchases, orders, comments, feedback). Also builds the JSON views the app reads.
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    static class Category { int id, pid, update_time, isrecommend; String name, cover, color = ""; }
    static class Rule { int id, authorize; String name, chapter_content_rule; }
    static class Source { int id, authorize; String name, authorizename = "", charset, div; boolean ads; Rule rule; }
    static class Chapter { int isvip, vipfee; String name, text; transient int id, index; transient Book book; }
    static class Book {
        String bookid, name, author, brief;
        int category, source, finish, rating, readnum, collectionnum, recommendnum, funsnum;
        boolean shelf;
        long time;
        List<Chapter> chapters;
    }
    static class Section { int id; String name, icon, cover; List<String> books; }
    static class HotWord { int id, status = 1, searchnum; String words; }
    static class Charge { int id, price, addprice; }
    static class Notify { int id; String title, desc, type; long time; }
    static class Comment {
        int id, pid, user, type, chapterindex, ratingstartnum, zannum, visitnum, commentnum;
        String bookid, comment, chaptertitle = "";
        long time;
    }
    static class Record { String bookid; int readnum; long readtime; boolean over; }
    static class Order { String ordernum, payname, platform; int price, addprice, orderstatus; long ordertime; }
    static class User {
        int id, sex, amount, giveticket, autocharge;
        int autonotifynewbook = 1, autonotifyfreebookupdate = 1, autonotifybookshelf = 1, autonotifymsg = 1;
        String phone, pwd, username, headimg, province = "", city = "", openid;
        transient long readtotaltime;
        transient Set<String> shelf = new LinkedHashSet<>();
        transient Map<String, Record> records = new LinkedHashMap<>();
        transient Set<String> days = new HashSet<>();
        transient Set<Integer> bought = new HashSet<>();
        transient Map<String, Integer> spent = new LinkedHashMap<>();
        transient Map<String, Integer> bookAuto = new HashMap<>();
        transient List<Order> orders = new ArrayList<>();
        transient Set<Integer> liked = new HashSet<>();
    }

    JsonObject app;
    List<Category> categories;
    List<Source> sources;
    List<Book> books;
    List<Section> discover;
    List<HotWord> hotwords;
    List<Charge> charges;
    List<Notify> notify;
    List<User> users;
    List<Comment> comments;
    transient Map<String, Integer> sessions = new HashMap<>();
    transient List<Map<String, Object>> feedback = new ArrayList<>();

    static Store load(String file) throws IOException {
        Store s;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, Store.class);
        }
        for (Book b : s.books) {
            for (int i = 0; i < b.chapters.size(); i++) {
                Chapter c = b.chapters.get(i);
                c.index = i;
                c.book = b;
                c.id = Integer.parseInt(b.bookid) * 1000 + i + 1;
            }
        }
        for (int i = 0; i < s.users.size(); i++) {
            s.users.get(i).id = i + 1;
        }
        for (int i = 0; i < s.comments.size(); i++) {
            s.comments.get(i).id = i + 1;
        }
        return s;
    }

    /** Credits a user's balance (coins and tickets), as a settled recharge would; for test code. */
    public synchronized void credit(String phone, int coins, int tickets) {
        User u = userByPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        u.amount += coins;
        u.giveticket += tickets;
    }

    /** The current coin and ticket balance of a user, for test code. */
    public synchronized int[] balance(String phone) {
        User u = userByPhone(phone);
        return new int[]{u.amount, u.giveticket};
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User user(int id) {
        return id > 0 && id <= users.size() ? users.get(id - 1) : null;
    }

    User addUser(String phone, String pwd, String name, int sex, String openid) {
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.pwd = pwd;
        u.username = name;
        u.sex = sex;
        u.openid = openid;
        users.add(u);
        return u;
    }

    String login(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.id);
        return sid;
    }

    Book book(String id) {
        for (Book b : books) {
            if (b.bookid.equals(id)) {
                return b;
            }
        }
        return null;
    }

    Chapter chapter(String id) {
        try {
            int cid = Integer.parseInt(id);
            Book b = book("" + cid / 1000);
            return b == null || cid % 1000 < 1 || cid % 1000 > b.chapters.size() ? null : b.chapters.get(cid % 1000 - 1);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Source source(int id) {
        for (Source s : sources) {
            if (s.id == id) {
                return s;
            }
        }
        return sources.get(0);
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Comment comment(String id) {
        for (Comment c : comments) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    Record record(User u, String bookid) {
        Record r = u.records.get(bookid);
        if (r == null) {
            r = new Record();
            r.bookid = bookid;
            u.records.put(bookid, r);
        }
        return r;
    }

    /** The book's auto-charge flag for the user, else the user's global flag. */
    int autocharge(User u, String bookid) {
        Integer f = u.bookAuto.get(bookid);
        return f != null ? f : u.autocharge;
    }

    // ---- chapter purchases ----

    static final String[] OPTION_NAMES = {"本章", "后10章", "后50章", "全本剩余"};
    static final int[] OPTION_COUNTS = {1, 10, 50, Integer.MAX_VALUE};
    static final float[] OPTION_DISCOUNTS = {0, 9.5f, 8.8f, 8};

    boolean needsPurchase(Chapter c, User u) {
        return c.isvip == 1 && c.vipfee > 0 && (u == null || !u.bought.contains(c.id));
    }

    /** The unbought VIP chapters among those the buy option covers: this one and the ones after it. */
    List<Chapter> range(Chapter from, User u, int option) {
        List<Chapter> list = new ArrayList<>();
        int count = OPTION_COUNTS[Math.max(0, Math.min(option, OPTION_COUNTS.length - 1))];
        int end = (int) Math.min(from.book.chapters.size(), (long) from.index + count);
        for (Chapter c : from.book.chapters.subList(from.index, end)) {
            if (needsPurchase(c, u)) {
                list.add(c);
            }
        }
        return list;
    }

    static int origin(List<Chapter> range) {
        int sum = 0;
        for (Chapter c : range) {
            sum += c.vipfee;
        }
        return sum;
    }

    static int real(List<Chapter> range, int option) {
        float d = OPTION_DISCOUNTS[Math.max(0, Math.min(option, OPTION_DISCOUNTS.length - 1))];
        return d == 0 ? origin(range) : Math.round(origin(range) * d / 10);
    }

    /** Buys the chapters for the price, tickets first, then coins; false when the balance is short. */
    boolean buy(User u, List<Chapter> range, int price) {
        if (u.amount + u.giveticket < price) {
            return false;
        }
        int fromTickets = Math.min(u.giveticket, price);
        u.giveticket -= fromTickets;
        u.amount -= price - fromTickets;
        for (Chapter c : range) {
            u.bought.add(c.id);
        }
        if (!range.isEmpty()) {
            String bookid = range.get(0).book.bookid;
            Integer before = u.spent.remove(bookid);
            u.spent.put(bookid, (before == null ? 0 : before) + price);
        }
        return true;
    }

    // ---- JSON views ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String chapterUrl(String base, Book b, int index) {
        return base + "site/" + b.source + "/book/" + b.bookid + "/" + (index < 0 ? "" : index + ".html");
    }

    long chapterTime(Chapter c) {
        return c.book.time - (c.book.chapters.size() - 1 - c.index) * 86400L;
    }

    Map<String, Object> sourceJson(Source s, String base) {
        return map("id", s.id, "name", s.name, "baseurl", s.rule.chapter_content_rule.isEmpty() ? base : base + "site/" + s.id + "/",
                "authorize", s.authorize, "authorizename", s.authorizename, "rule", s.rule);
    }

    Map<String, Object> bookJson(Book b, String base) {
        int words = 0;
        for (Chapter c : b.chapters) {
            words += c.text.length();
        }
        int commentnum = 0;
        for (Comment c : comments) {
            commentnum += c.pid == 0 && c.bookid.equals(b.bookid) ? 1 : 0;
        }
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        Source s = source(b.source);
        return map("id", Integer.parseInt(b.bookid), "bid", Integer.parseInt(b.bookid), "bookid", b.bookid,
                "name", b.name, "author", b.author, "cover", base + "static/cover/" + b.bookid + ".png", "brief", b.brief,
                "finish", b.finish, "words", words, "auth", s.authorize, "bookratingstarnum", b.rating,
                "readnum", b.readnum, "collectionnum", b.collectionnum, "commentnum", commentnum,
                "recommendnum", b.recommendnum, "funsnum", b.funsnum, "update_time", b.time,
                "newestchaptertitle", last.name, "newestchapterurl", chapterUrl(base, b, last.index),
                "newestchapterupdatetime", String.valueOf(b.time), "bookurl", chapterUrl(base, b, -1),
                "chapterurl", chapterUrl(base, b, -1), "category", category(b.category), "source", sourceJson(s, base));
    }

    List<Object> booksJson(List<Book> list, String base) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) {
            out.add(bookJson(b, base));
        }
        return out;
    }

    List<Object> chaptersJson(Book b, User u, String base) {
        List<Object> out = new ArrayList<>();
        Source s = source(b.source);
        for (Chapter c : b.chapters) {
            out.add(map("id", c.id, "bookid", b.bookid, "bid", Integer.parseInt(b.bookid), "chapteindex", c.index,
                    "name", c.name, "chapterurl", chapterUrl(base, b, c.index), "size", c.text.length(),
                    "source", map("id", s.id, "name", s.name, "baseurl", sourceJson(s, base).get("baseurl")),
                    "status", 0, "update_time", chapterTime(c), "levelnum", 0, "isvip", c.isvip, "vipfee", c.vipfee,
                    "isbuy", u != null && u.bought.contains(c.id) ? 1 : 0, "chapteruleid", s.rule.id));
        }
        return out;
    }

    Map<String, Object> userJson(User u, String base) {
        String phone = u.phone == null ? "" : u.phone.replaceAll("^(\\d{3})\\d{4}", "$1****");
        return map("id", u.id, "username", u.username, "headimg", u.headimg != null ? u.headimg : base + "static/avatar.png",
                "amount", u.amount, "giveticket", u.giveticket, "readtotaltime", u.readtotaltime,
                "bookcount", u.shelf.size(), "province", u.province, "city", u.city, "autocharge", u.autocharge,
                "autonotifynewbook", u.autonotifynewbook, "autonotifyfreebookupdate", u.autonotifyfreebookupdate,
                "autonotifybookshelf", u.autonotifybookshelf, "autonotifymsg", u.autonotifymsg, "phone", phone, "sex", u.sex);
    }

    Map<String, Object> commentJson(Comment c, String base) {
        User u = user(c.user);
        return map("id", c.id, "pid", c.pid, "bookid", c.bookid,
                "user", map("id", u.id, "username", u.username, "headimg", userJson(u, base).get("headimg")),
                "comment", c.comment, "time", c.time, "commentnum", c.commentnum, "zannum", c.zannum,
                "visitnum", c.visitnum, "ratingstartnum", c.ratingstartnum, "type", c.type,
                "chaptertitle", c.chaptertitle, "chapterindex", c.chapterindex);
    }

    /** One page of a list: pages count from 1, a page below 1 is served as page 1. */
    static Map<String, Object> page(List<?> all, String requested, int size) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(requested.trim()));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int pages = Math.max(1, (all.size() + size - 1) / size);
        List<?> data = all.subList(Math.min(all.size(), (p - 1) * size), Math.min(all.size(), p * size));
        return map("data", new ArrayList<Object>(data), "currentPage", p, "totalPages", pages,
                "currentpage", p, "totalpages", pages, "total", all.size(), "pagesize", size);
    }
}
