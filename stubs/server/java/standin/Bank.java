// Stand-in backend (not the real one): the question bank read from standin/bank.json on the class path.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cities, knowledge points, questions (typeid "1".."5"; "5" is a material question with sub
 * questions), sheets per city, the specials, the current mini exam and the banner ads. Read-only
 * after loading, so it needs no locking.
 */
final class Bank {
    /** Section names by typeid, as the app's sheet headers name them. */
    static final String[] SECTIONS = {"", "常识判断", "言语理解", "数量关系", "逻辑判断", "资料分析"};

    static final class City { String id, title; }
    static final class Point { String id, typeid, name; }
    static final class Ad { String id, title, color; }
    static final class Exam { String name, monthDay; }
    static final class Sheet { String id, cityid, title, level, ctime, dotime; List<String> questions; }
    static final class Special { String id, title, typeid, dotime; int size; }
    static final class Mini { String id, title, dotime; List<String> questions; }
    static final class Option { String id, title, content; }

    static final class Question {
        String id, typeid, point, content, explain;
        /** The right option: a letter in bank.json, the option id once loaded. */
        String right;
        List<String> options;
        List<Question> sub;
        transient List<Option> opts = new ArrayList<>();
        transient Question parent;

        boolean isMaterial() { return sub != null && !sub.isEmpty(); }

        boolean hasOption(String optionId) {
            for (Option o : opts) if (o.id.equals(optionId)) return true;
            return false;
        }

        /** The questions that are answered and scored: the subs of a material question, else itself. */
        List<Question> scorables() { return isMaterial() ? sub : List.of(this); }

        Question top() { return parent == null ? this : parent; }
    }

    Exam exam;
    List<City> cities;
    List<Point> points;
    List<Ad> ads;
    Mini mini;
    List<Special> specials;
    List<Sheet> sheets;
    List<Question> questions;
    private final transient Map<String, Question> byId = new LinkedHashMap<>();

    static Bank load() {
        try (InputStream in = Bank.class.getResourceAsStream("bank.json")) {
            if (in == null) throw new IllegalStateException("standin/bank.json is not on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            Bank bank = new Gson().fromJson(reader, Bank.class);
            bank.index();
            return bank;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Gives options their ids (question id + "0" + position) and sorts sheet questions by section. */
    private void index() {
        for (Question q : questions) {
            add(q);
            if (q.sub != null) {
                for (Question s : q.sub) {
                    s.parent = q;
                    s.typeid = q.typeid;
                    s.point = q.point;
                    add(s);
                }
            }
        }
        for (Sheet s : sheets) {
            s.questions.sort(Comparator.comparing(id -> question(id).typeid));
        }
    }

    private void add(Question q) {
        q.opts = new ArrayList<>();
        if (q.options != null) {
            for (int i = 0; i < q.options.size(); i++) {
                Option o = new Option();
                o.id = q.id + "0" + (i + 1);
                o.title = String.valueOf((char) ('A' + i));
                o.content = q.options.get(i);
                q.opts.add(o);
                if (o.title.equals(q.right)) q.right = o.id;
            }
        }
        byId.put(q.id, q);
    }

    Question question(String id) { return id == null ? null : byId.get(id); }

    City city(String id) {
        for (City c : cities) if (c.id.equals(id)) return c;
        return null;
    }

    Sheet sheet(String id) {
        for (Sheet s : sheets) if (s.id.equals(id)) return s;
        return null;
    }

    Special special(String id) {
        for (Special s : specials) if (s.id.equals(id)) return s;
        return null;
    }

    Special specialForSection(String typeid) {
        for (Special s : specials) if (s.typeid.equals(typeid)) return s;
        return null;
    }

    Point point(String id) {
        for (Point p : points) if (p.id.equals(id)) return p;
        return null;
    }

    Mini mini(String id) { return id == null || mini.id.equals(id) ? mini : null; }

    static String section(String typeid) {
        try {
            return SECTIONS[Integer.parseInt(typeid)];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
