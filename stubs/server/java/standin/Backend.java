// Stand-in backend (not the real one): accounts, papers, scoring, reports, history, favourites, search and records, kept in memory.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * The endpoints' work. BackendServer calls every method under one lock (this object), so the
 * plain collections below need no further locking. Attempt ids are numbered from 1001, apart from
 * the bank's mini, sheet and question ids.
 */
final class Backend {
    /** Attempt kinds; the values are also the class_id of study records. */
    static final int MINI = 1, SPECIAL = 2, SHEET = 3;
    static final int PAGE = 10;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    record Reply(int state, String errmsg, Object res) { }

    static Reply ok(Object res) { return new Reply(0, "", res); }

    static Reply fail(int state, String errmsg) { return new Reply(state, errmsg, null); }

    private static final Reply LOGIN_FIRST = fail(2, "请先登录");

    static final class User {
        String id, phone, uname, salt, hash, cityid = "", avatar = "";
    }

    /** One go at a mini exam, a sheet or a special: the chosen options, elapsed time and result. */
    static final class Attempt {
        String id, uid, ref;            // ref: the mini, sheet or special id
        int kind, time, right, total;
        List<String> qids;              // top-level question ids, in paper order
        final Map<String, String> answers = new HashMap<>();   // scorable question id -> option id
        boolean finished;
        long created, updated, handedIn, touched;
    }

    record Code(String code, long expires) { }

    final Bank bank;
    private final Map<String, BackendServer.Blob> files;
    private final String host;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();          // SH-UUID -> user id
    private final Map<String, Code> codes = new HashMap<>();               // phone -> pending code
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();       // phone -> last code made
    private final Map<String, Long> resetVerified = new HashMap<>();       // phone -> expiry (ms)
    private final Map<String, Attempt> attempts = new LinkedHashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();   // user id -> question ids
    private final Map<String, String> lastMini = new HashMap<>();          // user id -> mini served
    private final Map<String, String> lastSpecial = new HashMap<>();       // user id -> question_ids served
    private int nextUser = 1, nextAttempt = 1001, nextUpload = 1;
    private long clock;

    Backend(Bank bank, Map<String, BackendServer.Blob> files, String host) {
        this.bank = bank;
        this.files = files;
        this.host = host;
    }

    // ------------------------------------------------------------------ accounts

    Reply checkPhone(BackendServer.Req r) {
        String phone = r.p("phone");
        if (phone == null) return fail(2, "请输入手机号");
        return userByPhone(phone) != null ? fail(1, "该手机号已注册") : ok(null);
    }

    /** Makes a code for the phone and "sends" it by printing it (no SMS gateway here). */
    Reply getVerificationCode(BackendServer.Req r) {
        String phone = r.p("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + 10 * 60_000));
        lastCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": " + code);
        return ok(null);
    }

    Reply register(BackendServer.Req r) {
        String phone = r.p("phone"), uname = r.p("uname"), code = r.p("code"), passwd = r.p("passwd");
        if (phone == null || uname == null || code == null || passwd == null) return fail(1, "请填写完整的注册信息");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
        if (userByPhone(phone) != null) return fail(1, "该手机号已注册");
        if (userByName(uname) != null) return fail(1, "该用户名已被使用");
        String error = useCode(phone, code);
        if (error != null) return fail(1, error);
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.uname = uname;
        setPassword(u, passwd);
        users.put(u.id, u);
        return ok(userInfo(u));
    }

    /** identity is the phone or the user name; success binds the request's SH-UUID to the user. */
    Reply login(BackendServer.Req r) {
        String identity = r.p("identity"), credential = r.p("credential");
        if (identity == null || credential == null) return fail(1, "请输入用户名和密码");
        User u = userByPhone(identity);
        if (u == null) u = userByName(identity);
        if (u == null || !u.hash.equals(hash(u.salt, credential))) return fail(1, "用户名或密码错误");
        if (r.uuid != null) sessions.put(r.uuid, u.id);
        return ok(userInfo(u));
    }

    Reply retrieveVerification(BackendServer.Req r) {
        String phone = r.p("phone"), code = r.p("verification");
        if (phone == null || code == null) return fail(1, "请输入手机号和验证码");
        if (userByPhone(phone) == null) return fail(1, "该手机号尚未注册");
        String error = useCode(phone, code);
        if (error != null) return fail(1, error);
        resetVerified.put(phone, System.currentTimeMillis() + 10 * 60_000);
        return ok(Map.of("phone", phone));
    }

    /** Needs a recent retrieveverification for the phone; ends every binding of that account. */
    Reply retrievePassword(BackendServer.Req r) {
        String phone = r.p("phone"), passwd = r.p("newpasswd");
        if (phone == null || passwd == null) return fail(1, "请输入新密码");
        User u = userByPhone(phone);
        if (u == null) return fail(1, "该手机号尚未注册");
        Long until = resetVerified.remove(phone);
        if (until == null || until < System.currentTimeMillis()) return fail(1, "请先验证手机号");
        setPassword(u, passwd);
        sessions.values().removeIf(u.id::equals);
        return ok(null);
    }

    Reply logout(BackendServer.Req r) {
        if (r.uuid != null) sessions.remove(r.uuid);
        return ok(null);
    }

    Reply cities(BackendServer.Req r) {
        List<Object> list = new ArrayList<>();
        for (Bank.City c : bank.cities) list.add(obj("id", c.id, "title", c.title));
        return ok(obj("list", list));
    }

    /** cityid sets the user's city. */
    Reply editUserInfo(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Bank.City city = bank.city(r.p("cityid"));
        if (city == null) return fail(1, "请选择有效的地区");
        u.cityid = city.id;
        return ok(userInfo(u));
    }

    /** Keeps the multipart part fileData, serves it under /files/avatar/ and answers its URL. */
    Reply uploadAvatar(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        BackendServer.Upload file = r.files.get("fileData");
        if (file == null || file.bytes().length == 0) return fail(1, "请选择头像图片");
        String name = file.filename() == null ? "" : file.filename().toLowerCase();
        String ext = name.endsWith(".png") ? ".png" : ".jpg";
        String type = file.type() != null ? file.type() : ext.equals(".png") ? "image/png" : "image/jpeg";
        String path = "avatar/" + u.id + "-" + nextUpload++ + ext;
        files.put(path, new BackendServer.Blob(type, file.bytes()));
        u.avatar = host + "/files/" + path;
        return ok(obj("avatar", u.avatar));
    }

    // ------------------------------------------------------------------ home, lists, search

    /** Home page: ads, predicted score, the current mini and the specials, from the user's results. */
    Reply home(BackendServer.Req r) {
        User u = user(r);
        Map<String, Object> res = new LinkedHashMap<>();
        if (!bank.ads.isEmpty()) {
            List<Object> ads = new ArrayList<>();
            for (Bank.Ad ad : bank.ads) ads.add(obj("id", ad.id, "pic", host + "/files/ad/" + ad.id + ".png", "url", ""));
            res.put("ads", ads);
        }
        int right = 0, total = 0;
        for (Attempt a : attemptsOf(u)) {
            if (a.finished) {
                right += a.right;
                total += a.total;
            }
        }
        int score = total == 0 ? 0 : Math.round(100f * right / total);
        LocalDate today = LocalDate.now();
        LocalDate exam = MonthDay.parse("--" + bank.exam.monthDay).atYear(today.getYear());
        if (exam.isBefore(today)) exam = exam.plusYears(1);
        res.put("info", obj("id", u == null ? "" : u.id,
                "sore_text", "预测分", "sore", String.valueOf(score),
                "percent_text", "进面概率", "percent", Math.max(0, Math.min(99, (score - 40) * 5 / 3)) + "%",
                "countdown_info", "距离" + bank.exam.name, "countdown_text", "还有" + ChronoUnit.DAYS.between(today, exam) + "天"));
        Bank.Mini mini = bank.mini;
        Attempt mine = u == null ? null : attemptOn(u, MINI, mini.id);
        List<Attempt> done = finishedOn(MINI, mini.id);
        String tail = "";
        if (mine != null && mine.finished) tail = "，击败" + beat(mine) + "%的考生";
        else if (!done.isEmpty()) tail = "，平均正确率" + average(done) + "%";
        res.put("mini", obj("mini_id", mini.id, "count", participants(MINI, mini.id) + "人已参加", "precent", tail,
                "if_finish", mine != null && mine.finished ? "2" : "1"));
        List<Object> specials = new ArrayList<>();
        for (Bank.Special s : bank.specials) {
            int sr = 0, st = 0;
            for (Attempt a : attemptsOf(u)) {
                if (a.finished && a.kind == SPECIAL && a.ref.equals(s.id)) {
                    sr += a.right;
                    st += a.total;
                }
            }
            int acc = st == 0 ? 0 : Math.round(100f * sr / st);
            specials.add(obj("id", s.id, "title", s.title, "star", String.valueOf(st == 0 ? 0 : Math.round(acc / 20f)),
                    "percent", st == 0 ? "尚未闯关" : "正确率" + acc + "%"));
        }
        res.put("special", specials);
        return ok(res);
    }

    /** Sheets of cityid (or the user's city), newest first; pageIndex is an offset, 10 a page. */
    Reply sheetList(BackendServer.Req r) {
        String cityid = r.p("cityid");
        User u = user(r);
        if (cityid == null && u != null && !u.cityid.isEmpty()) cityid = u.cityid;
        if (cityid == null) return fail(1, "请先选择地区");
        List<Object> list = new ArrayList<>();
        for (Bank.Sheet s : sheetsOf(cityid)) {
            list.add(obj("id", s.id, "ctime", s.ctime, "title", s.title, "cityid", s.cityid,
                    "count", String.valueOf(scorables(s.questions).size()), "level", s.level));
        }
        return ok(obj("list", page(list, r)));
    }

    /** One row per city that has sheets: the number of sheets and their average level. */
    Reply sheetListAll(BackendServer.Req r) {
        List<Object> list = new ArrayList<>();
        for (Bank.City c : bank.cities) {
            List<Bank.Sheet> sheets = sheetsOf(c.id);
            if (sheets.isEmpty()) continue;
            double level = sheets.stream().mapToInt(s -> Integer.parseInt(s.level)).average().orElse(0);
            list.add(obj("id", c.id, "ctime", sheets.get(0).ctime, "title", c.title, "cityid", c.id,
                    "count", String.valueOf(sheets.size()), "level", String.format("%.1f", level)));
        }
        return ok(obj("list", list));
    }

    /**
     * Questions whose title (section and knowledge point) or content (stem, options) holds every
     * keyword; a sub-question is its own hit. Paged like the sheet list.
     */
    Reply search(BackendServer.Req r) {
        String keywords = r.p("keywords");
        if (keywords == null || keywords.isBlank()) return fail(1, "请输入关键词");
        List<Object> hits = new ArrayList<>();
        for (Bank.Question q : bank.questions) {
            addHit(hits, q, keywords.trim().split("\\s+"));
            if (q.isMaterial()) for (Bank.Question s : q.sub) addHit(hits, s, keywords.trim().split("\\s+"));
        }
        return ok(obj("list", page(hits, r)));
    }

    private void addHit(List<Object> hits, Bank.Question q, String[] words) {
        Bank.Point point = bank.point(q.point);
        String title = Bank.section(q.typeid) + (point == null ? "" : " · " + point.name);
        StringBuilder text = new StringBuilder(q.content);
        if (q.parent == null) text.append(' ').append(title);
        for (Bank.Option o : q.opts) text.append(' ').append(o.content);
        for (String w : words) if (!text.toString().contains(w)) return;
        String sheetId = "";
        for (Bank.Sheet s : bank.sheets) {
            if (s.questions.contains(q.top().id)) {
                sheetId = s.id;
                break;
            }
        }
        String content = q.content.length() > 80 ? q.content.substring(0, 80) + "…" : q.content;
        hits.add(obj("id", q.id, "title", title, "content", content, "sheet_id", sheetId));
    }

    /** One question (a sub-question comes inside its material) with its analysis. */
    Reply questionById(BackendServer.Req r) {
        Bank.Question q = bank.question(r.p("id"));
        if (q == null) return fail(1, "题目不存在");
        User u = user(r);
        Map<String, String> chosen = new HashMap<>();
        for (Bank.Question s : q.top().scorables()) {
            String last = u == null ? null : lastAnswer(u, s.id);
            if (last != null) chosen.put(s.id, last);
        }
        Map<String, Object> shaped = shape(q.top(), chosen, favs(u), true, false);
        if (q.parent != null) shaped.put("sub", List.of(shape(q, chosen, favs(u), true, false)));
        return ok(obj("list", List.of(shaped), "time", "0", "dotime", "0", "question_ids", q.top().id));
    }

    // ------------------------------------------------------------------ mini exam

    /** The current mini (or id), in practice form, resuming the user's saved choices and time. */
    Reply miniPaper(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Bank.Mini mini = bank.mini(r.p("id"));
        if (mini == null) return fail(1, "该模考不存在");
        Attempt a = attemptOn(u, MINI, mini.id);
        if (a != null && a.finished) return fail(1, "本期小模考已交卷，请查看报告");
        lastMini.put(u.id, mini.id);
        Map<String, Object> res = paper(mini.questions, a, u, false, false, mini.dotime);
        res.put("mini_id", mini.id);
        res.put("if_finish", "1");
        return ok(res);
    }

    /** Applies to the mini last served to the user (the app sends no mini_id). */
    Reply miniCommit(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Commit c = Commit.parse(r);
        if (c == null) return fail(1, "提交的答案格式不正确");
        Bank.Mini mini = bank.mini(lastMini.getOrDefault(u.id, bank.mini.id));
        Attempt a = attemptOn(u, MINI, mini.id);
        if (a != null && a.finished) return fail(1, "本期小模考已交卷");
        if (a == null) a = newAttempt(u, MINI, mini.id, mini.questions);
        apply(a, c);
        return ok(obj("special_id", "", "question_count_id", a.id));
    }

    Reply miniHistory(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        List<Object> list = new ArrayList<>();
        for (Attempt a : attemptsOf(u)) {
            if (a.kind != MINI) continue;
            list.add(obj("id", a.id, "mini_id", a.ref, "count", String.valueOf(participants(MINI, a.ref)),
                    "percent", a.finished ? String.valueOf(beat(a)) : "0", "type", a.finished ? "2" : "1",
                    "date", String.valueOf(a.updated)));
        }
        return ok(obj("list", list));
    }

    Reply miniReport(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Attempt a = miniAttempt(u, r.p("mini_id"));
        if (a == null || !a.finished) return fail(1, "暂无报告，请先交卷");
        Map<String, Object> info = obj("title", title(a), "percent", String.valueOf(beat(a)),
                "date", String.valueOf(a.handedIn), "truecount", String.valueOf(a.right), "count", String.valueOf(a.total),
                "mini_id", a.kind == MINI ? a.ref : a.id, "title2", "交卷时间：" + date(a.handedIn));
        return ok(obj("info", info, "list", sections(a)));
    }

    Reply miniAnalysis(BackendServer.Req r, boolean errorsOnly) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Attempt a = miniAttempt(u, r.p("mini_id"));
        if (a == null || !a.finished) return fail(1, "暂无解析，请先交卷");
        Map<String, Object> res = paper(a.qids, a, u, true, errorsOnly, "0");
        res.put("mini_id", a.kind == MINI ? a.ref : a.id);
        return ok(res);
    }

    /**
     * The user's attempt on mini id, or the latest handed-in one when id is absent. A finished
     * special's attempt id is accepted too: the app opens a finished special record through the
     * mini report.
     */
    private Attempt miniAttempt(User u, String id) {
        if (id == null) {
            for (Attempt a : attemptsOf(u)) if (a.kind == MINI && a.finished) return a;
            return null;
        }
        Attempt special = ownAttempt(u, id, SPECIAL);
        return special != null ? special : attemptOn(u, MINI, id);
    }

    // ------------------------------------------------------------------ sheets

    Reply sheetPaper(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Bank.Sheet sheet = bank.sheet(r.p("sheet_id"));
        if (sheet == null) return fail(1, "试卷不存在");
        Attempt a = openSheetAttempt(u, sheet, r.p("question_count_id"));
        return ok(paper(sheet.questions, a != null && !a.finished ? a : null, u, false, false, sheet.dotime));
    }

    /** Saves into question_count_id, else the user's unfinished attempt on the sheet, else a new one. */
    Reply sheetCommit(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Bank.Sheet sheet = bank.sheet(r.p("sheet_id"));
        if (sheet == null) return fail(1, "试卷不存在");
        Commit c = Commit.parse(r);
        if (c == null) return fail(1, "提交的答案格式不正确");
        Attempt a = openSheetAttempt(u, sheet, r.p("question_count_id"));
        if (a != null && a.finished) return fail(1, "该试卷已交卷");
        if (a == null) a = newAttempt(u, SHEET, sheet.id, sheet.questions);
        apply(a, c);
        return ok(obj("special_id", "", "question_count_id", a.id));
    }

    private Attempt openSheetAttempt(User u, Bank.Sheet sheet, String attemptId) {
        if (attemptId != null) {
            Attempt a = ownAttempt(u, attemptId, SHEET);
            return a != null && a.ref.equals(sheet.id) ? a : null;
        }
        for (Attempt a : attemptsOf(u)) if (a.kind == SHEET && a.ref.equals(sheet.id) && !a.finished) return a;
        return null;
    }

    /** The given attempt, or the user's latest handed-in one on the sheet. */
    private Attempt sheetResult(User u, BackendServer.Req r) {
        String id = r.p("question_count_id"), sheetId = r.p("sheet_id");
        if (id != null) return ownAttempt(u, id, SHEET);
        for (Attempt a : attemptsOf(u)) if (a.kind == SHEET && a.ref.equals(sheetId) && a.finished) return a;
        return null;
    }

    Reply sheetReport(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Attempt a = sheetResult(u, r);
        if (a == null || !a.finished) return fail(1, "暂无报告，请先交卷");
        List<Attempt> all = finishedOn(SHEET, a.ref);
        long better = all.stream().filter(o -> o.right > a.right).count();
        Map<String, Object> info = obj("title", title(a),
                "title2", "交卷时间：" + date(a.handedIn) + "　答对" + a.right + "/" + a.total + "题",
                "title3", "全站排名", "rank", (better + 1) + "/" + all.size(), "average", "平均正确率" + average(all) + "%",
                "title4", "我的正确率" + accuracy(a) + "%", "title5", "击败" + beat(a) + "%的考生",
                "sheet_id", a.ref, "question_count_id", a.id, "date", String.valueOf(a.handedIn),
                "truecount", String.valueOf(a.right), "count", String.valueOf(a.total), "percent", String.valueOf(beat(a)));
        return ok(obj("info", info, "list", sections(a)));
    }

    Reply sheetAnalysis(BackendServer.Req r, boolean errorsOnly) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Attempt a = sheetResult(u, r);
        if (a == null || !a.finished) return fail(1, "暂无解析，请先交卷");
        return ok(paper(a.qids, a, u, true, errorsOnly, "0"));
    }

    // ------------------------------------------------------------------ specials

    /**
     * type = special id: a new set of that special's section, unseen questions first, then the ones
     * last answered wrong (an unfinished attempt on the same set is resumed). id = an unfinished
     * special attempt to resume. question_ids names the set.
     */
    Reply specialPaper(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        String id = r.p("id");
        Attempt a = null;
        List<String> qids;
        Bank.Special special;
        if (id != null) {
            a = ownAttempt(u, id, SPECIAL);
            if (a == null) return fail(1, "闯关记录不存在");
            if (a.finished) return fail(1, "该闯关已交卷，请查看报告");
            special = bank.special(a.ref);
            qids = a.qids;
        } else {
            special = bank.special(r.p("type"));
            if (special == null) return fail(1, "闯关类型不存在");
            String typeid = special.typeid;
            qids = bank.questions.stream().filter(q -> q.typeid.equals(typeid))
                    .sorted(Comparator.comparingInt(q -> status(u, q))).limit(special.size)
                    .map(q -> q.id).collect(Collectors.toList());
            a = unfinishedSpecial(u, qids);
        }
        lastSpecial.put(u.id, String.join(",", qids));
        return ok(paper(qids, a, u, false, false, special.dotime));
    }

    /** question_ids is the set served by special/index (or an attempt id); the section gives the special. */
    Reply specialCommit(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Commit c = Commit.parse(r);
        if (c == null) return fail(1, "提交的答案格式不正确");
        String ids = r.p("question_ids") != null ? r.p("question_ids") : lastSpecial.get(u.id);
        if (ids == null) return fail(1, "缺少闯关题目");
        Attempt a = ownAttempt(u, ids, SPECIAL);
        if (a == null) {
            List<String> qids = List.of(ids.split(","));
            a = unfinishedSpecial(u, qids);
            if (a == null) {
                Bank.Question first = bank.question(qids.get(0));
                Bank.Special special = first == null ? null : bank.specialForSection(first.typeid);
                for (String qid : qids) {
                    Bank.Question q = bank.question(qid);
                    if (special == null || q == null || q.parent != null || !q.typeid.equals(special.typeid)) return fail(1, "闯关题目不正确");
                }
                a = newAttempt(u, SPECIAL, special.id, qids);
            }
        }
        if (a.finished) return fail(1, "该闯关已交卷");
        apply(a, c);
        return ok(obj("special_id", a.id, "question_count_id", ""));
    }

    Reply specialReport(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Attempt a = ownAttempt(u, r.p("special_id"), SPECIAL);
        if (a == null || !a.finished) return fail(1, "暂无报告，请先交卷");
        Map<String, Object> info = obj("title", title(a), "title2", "交卷时间：" + date(a.handedIn),
                "truecount", String.valueOf(a.right), "count", String.valueOf(a.total), "special_id", a.id,
                "percent", String.valueOf(beat(a)), "date", String.valueOf(a.handedIn));
        return ok(obj("info", info, "list", sections(a)));
    }

    Reply specialAnalysis(BackendServer.Req r, boolean errorsOnly) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Attempt a = ownAttempt(u, r.p("special_id"), SPECIAL);
        if (a == null || !a.finished) return fail(1, "暂无解析，请先交卷");
        return ok(paper(a.qids, a, u, true, errorsOnly, "0"));
    }

    private Attempt unfinishedSpecial(User u, List<String> qids) {
        for (Attempt a : attemptsOf(u)) if (a.kind == SPECIAL && !a.finished && a.qids.equals(qids)) return a;
        return null;
    }

    /** 0 = never handed in, 1 = last answered wrong (a material: any sub), 2 = last answered right. */
    private int status(User u, Bank.Question q) {
        boolean seen = false;
        for (Bank.Question s : q.scorables()) {
            String last = lastAnswer(u, s.id);
            if (last == null) continue;
            if (!last.equals(s.right)) return 1;
            seen = true;
        }
        return seen ? 2 : 0;
    }

    // ------------------------------------------------------------------ favourites

    /** Toggles qid in the user's favourites. */
    Reply collectAdd(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Bank.Question q = bank.question(r.p("qid"));
        if (q == null) return fail(1, "题目不存在");
        Set<String> favs = favourites.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        boolean added = favs.add(q.id);
        if (!added) favs.remove(q.id);
        return ok(obj("is_collect", added ? "1" : "0"));
    }

    /** Favourites under type (a section id or a knowledge-point id from knowledge_list), or all. */
    Reply collectPaper(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        String type = r.p("type");
        if (type != null && bank.point(type) == null && Bank.section(type).isEmpty()) return fail(1, "知识点不存在");
        List<String> qids = new ArrayList<>();
        for (String id : favs(u)) {
            Bank.Question q = bank.question(id);
            if (type == null || type.equals(q.typeid) || type.equals(q.point)) qids.add(id);
        }
        return ok(paper(qids, null, u, false, false, "0"));
    }

    /** The favourites as section → knowledge point, with favourite and answered counts. */
    Reply knowledgeList(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        Set<String> answered = new HashSet<>();
        for (Attempt a : attemptsOf(u)) answered.addAll(a.answers.keySet());
        List<Object> roots = new ArrayList<>();
        for (int t = 1; t < Bank.SECTIONS.length; t++) {
            String typeid = String.valueOf(t);
            List<Object> sons = new ArrayList<>();
            int count = 0, learnt = 0;
            for (Bank.Point p : bank.points) {
                if (!p.typeid.equals(typeid)) continue;
                int pc = 0, pl = 0;
                for (String id : favs(u)) {
                    Bank.Question q = bank.question(id);
                    if (!p.id.equals(q.point)) continue;
                    pc++;
                    if (q.scorables().stream().anyMatch(s -> answered.contains(s.id))) pl++;
                }
                if (pc == 0) continue;
                sons.add(obj("id", p.id, "pid", typeid, "is_end", "1", "name", p.name,
                        "question_count", String.valueOf(pc), "learn_count", String.valueOf(pl)));
                count += pc;
                learnt += pl;
            }
            if (count == 0) continue;
            roots.add(obj("id", typeid, "pid", "0", "is_end", "0", "name", Bank.SECTIONS[t],
                    "question_count", String.valueOf(count), "learn_count", String.valueOf(learnt), "son", sons));
        }
        return ok(obj("list", roots));
    }

    // ------------------------------------------------------------------ study records

    /** Every attempt of the user, last touched first, paged by offset. */
    Reply studyRecord(BackendServer.Req r) {
        User u = user(r);
        if (u == null) return LOGIN_FIRST;
        List<Object> list = new ArrayList<>();
        for (Attempt a : attemptsOf(u)) {
            String rank = "";
            if (a.finished) {
                List<Attempt> all = finishedOn(a.kind, a.ref);
                rank = (all.stream().filter(o -> o.right > a.right).count() + 1) + "/" + all.size();
            }
            list.add(obj("title", title(a), "rank", rank, "percent", a.finished ? String.valueOf(accuracy(a)) : "0",
                    "type", a.finished ? "2" : "1", "class_id", String.valueOf(a.kind),
                    "mini_id", a.kind == SPECIAL ? a.id : a.ref, "date", String.valueOf(a.updated),
                    "question_count_id", a.id, "createTime", String.valueOf(a.created)));
        }
        return ok(obj("list", page(list, r)));
    }

    // ------------------------------------------------------------------ papers and scoring

    /**
     * A MiniBean: the questions in practice form (option state 1 = the saved choice, nothing that
     * tells the right answer) or in analysis form (explain, cdata = right option id, sdata = the
     * choice, isright); errorsOnly keeps wrong or unanswered ones (a material keeps its wrong subs).
     */
    private Map<String, Object> paper(List<String> qids, Attempt a, User u, boolean analysis, boolean errorsOnly, String dotime) {
        Map<String, String> chosen = a == null ? Map.of() : a.answers;
        List<Object> list = new ArrayList<>();
        for (String id : qids) {
            Map<String, Object> q = shape(bank.question(id), chosen, favs(u), analysis, errorsOnly);
            if (q != null) list.add(q);
        }
        return obj("list", list, "time", String.valueOf(a == null || analysis ? 0 : a.time), "dotime", dotime,
                "question_ids", String.join(",", qids));
    }

    private Map<String, Object> shape(Bank.Question q, Map<String, String> chosen, Set<String> favs, boolean analysis, boolean errorsOnly) {
        Map<String, Object> m = obj("id", q.id, "typeid", q.typeid, "content", q.content, "is_collect", favs.contains(q.id) ? "1" : "0");
        if (q.isMaterial()) {
            List<Object> subs = new ArrayList<>();
            for (Bank.Question s : q.sub) {
                Map<String, Object> shaped = shape(s, chosen, favs, analysis, errorsOnly);
                if (shaped != null) subs.add(shaped);
            }
            if (subs.isEmpty()) return null;
            m.put("sub", subs);
            return m;
        }
        String pick = chosen.getOrDefault(q.id, "");
        boolean right = pick.equals(q.right);
        if (errorsOnly && right) return null;
        List<Object> options = new ArrayList<>();
        for (Bank.Option o : q.opts) {
            Map<String, Object> option = obj("id", o.id, "title", o.title, "content", o.content,
                    "state", !analysis && o.id.equals(pick) ? 1 : 0);
            if (analysis && o.id.equals(q.right)) option.put("cdata", "1");
            options.add(option);
        }
        m.put("answer", options);
        if (analysis) {
            m.put("explain", q.explain);
            m.put("cdata", q.right);
            m.put("sdata", pick);
            m.put("isright", right ? "1" : "0");
        }
        return m;
    }

    /** A parsed addLearn: type "1" saves, "2" hands in; answer is a JSON object keyed by question id. */
    record Commit(boolean handIn, Map<String, String> answers, Integer time) {
        static Commit parse(BackendServer.Req r) {
            String type = r.p("type");
            if (!"1".equals(type) && !"2".equals(type)) return null;
            Map<String, String> answers = new HashMap<>();
            try {
                if (r.p("answer") != null) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.p("answer")).getAsJsonObject().entrySet()) {
                        JsonObject v = e.getValue().getAsJsonObject();
                        String id = v.has("id") && !v.get("id").isJsonNull() ? v.get("id").getAsString() : e.getKey();
                        String pick = v.has("answer_id") && !v.get("answer_id").isJsonNull() ? v.get("answer_id").getAsString() : "";
                        answers.put(id, pick);
                    }
                }
            } catch (RuntimeException e) {
                return null;
            }
            int time = r.num("time", -1);
            return new Commit("2".equals(type), answers, time < 0 ? null : time);
        }
    }

    /** Stores the valid choices and the time; a hand-in scores the attempt and finishes it. */
    private void apply(Attempt a, Commit c) {
        List<Bank.Question> items = scorables(a.qids);
        a.answers.clear();
        for (Bank.Question q : items) {
            String pick = c.answers().get(q.id);
            if (pick != null && q.hasOption(pick)) a.answers.put(q.id, pick);
        }
        if (c.time() != null) a.time = c.time();
        a.updated = now();
        a.touched = ++clock;
        if (c.handIn()) {
            a.total = items.size();
            a.right = (int) items.stream().filter(q -> q.right.equals(a.answers.get(q.id))).count();
            a.finished = true;
            a.handedIn = a.updated;
        }
    }

    private Attempt newAttempt(User u, int kind, String ref, List<String> qids) {
        Attempt a = new Attempt();
        a.id = String.valueOf(nextAttempt++);
        a.uid = u.id;
        a.kind = kind;
        a.ref = ref;
        a.qids = new ArrayList<>(qids);
        a.created = a.updated = now();
        a.touched = ++clock;
        attempts.put(a.id, a);
        return a;
    }

    /** Per-section rows of an attempt: name, count and right count, in typeid order. */
    private List<Object> sections(Attempt a) {
        List<Object> rows = new ArrayList<>();
        for (int t = 1; t < Bank.SECTIONS.length; t++) {
            String typeid = String.valueOf(t);
            int count = 0, right = 0;
            for (Bank.Question q : scorables(a.qids)) {
                if (!q.typeid.equals(typeid)) continue;
                count++;
                if (q.right.equals(a.answers.get(q.id))) right++;
            }
            if (count > 0) rows.add(obj("type", Bank.SECTIONS[t], "typecount", String.valueOf(count), "typecounttrue", String.valueOf(right)));
        }
        return rows;
    }

    private List<Bank.Question> scorables(List<String> qids) {
        List<Bank.Question> items = new ArrayList<>();
        for (String id : qids) items.addAll(bank.question(id).scorables());
        return items;
    }

    /** The user's option in the latest handed-in attempt holding the question ("" = unanswered), or null. */
    private String lastAnswer(User u, String qid) {
        for (Attempt a : attemptsOf(u)) {
            if (a.finished && scorables(a.qids).stream().anyMatch(q -> q.id.equals(qid))) return a.answers.getOrDefault(qid, "");
        }
        return null;
    }

    /** Share (0-100) of the handed-in attempts on the same paper that scored a lower accuracy. */
    private int beat(Attempt a) {
        List<Attempt> all = finishedOn(a.kind, a.ref);
        long lower = all.stream().filter(o -> accuracy(o) < accuracy(a)).count();
        return all.isEmpty() ? 0 : (int) (100 * lower / all.size());
    }

    private static int accuracy(Attempt a) { return a.total == 0 ? 0 : Math.round(100f * a.right / a.total); }

    private static int average(List<Attempt> all) {
        return (int) Math.round(all.stream().mapToInt(Backend::accuracy).average().orElse(0));
    }

    private List<Attempt> finishedOn(int kind, String ref) {
        List<Attempt> list = new ArrayList<>();
        for (Attempt a : attempts.values()) if (a.kind == kind && a.ref.equals(ref) && a.finished) list.add(a);
        return list;
    }

    private long participants(int kind, String ref) {
        return attempts.values().stream().filter(a -> a.kind == kind && a.ref.equals(ref)).map(a -> a.uid).distinct().count();
    }

    private String title(Attempt a) {
        if (a.kind == MINI) return bank.mini(a.ref).title;
        if (a.kind == SHEET) return bank.sheet(a.ref).title;
        return bank.special(a.ref).title + "闯关";
    }

    // ------------------------------------------------------------------ helpers

    /** The user whose login bound this request's SH-UUID, or null. */
    private User user(BackendServer.Req r) {
        String uid = r.uuid == null ? null : sessions.get(r.uuid);
        return uid == null ? null : users.get(uid);
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private User userByName(String uname) {
        for (User u : users.values()) if (u.uname.equals(uname)) return u;
        return null;
    }

    private Map<String, Object> userInfo(User u) {
        Bank.City city = bank.city(u.cityid);
        return obj("id", u.id, "uname", u.uname, "phone", u.phone, "avatar", u.avatar,
                "city", city == null ? "" : city.title, "cityid", u.cityid);
    }

    /** Checks the pending code for the phone and uses it up; answers an error text or null. */
    private String useCode(String phone, String code) {
        Code pending = codes.get(phone);
        if (pending == null || !pending.code().equals(code)) return "验证码错误";
        codes.remove(phone);
        if (pending.expires() < System.currentTimeMillis()) return "验证码已过期，请重新获取";
        return null;
    }

    private void setPassword(User u, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        u.salt = Base64.getEncoder().encodeToString(salt);
        u.hash = hash(u.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(sha.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's attempts, last touched first. */
    private List<Attempt> attemptsOf(User u) {
        List<Attempt> list = new ArrayList<>();
        if (u == null) return list;
        for (Attempt a : attempts.values()) if (a.uid.equals(u.id)) list.add(a);
        list.sort(Comparator.comparingLong((Attempt a) -> a.touched).reversed());
        return list;
    }

    private Attempt attemptOn(User u, int kind, String ref) {
        for (Attempt a : attemptsOf(u)) if (a.kind == kind && a.ref.equals(ref)) return a;
        return null;
    }

    private Attempt ownAttempt(User u, String id, int kind) {
        Attempt a = id == null ? null : attempts.get(id);
        return a != null && a.uid.equals(u.id) && a.kind == kind ? a : null;
    }

    private Set<String> favs(User u) {
        return u == null ? Set.of() : favourites.getOrDefault(u.id, Set.of());
    }

    private List<Bank.Sheet> sheetsOf(String cityid) {
        return bank.sheets.stream().filter(s -> s.cityid.equals(cityid))
                .sorted(Comparator.comparingLong((Bank.Sheet s) -> Long.parseLong(s.ctime)).reversed()).collect(Collectors.toList());
    }

    private static List<Object> page(List<Object> all, BackendServer.Req r) {
        int from = Math.max(0, r.num("pageIndex", 0));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String date(long seconds) {
        return DATE.format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    /** A JSON object from name/value pairs, in order. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }
}
