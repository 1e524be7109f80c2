// Part of the replacement backend (stubs/server): the find-work and find-workers boards. Projects
// (project table) and workers (user records with a profile) filtered on the fields the app sends,
// the job-seeking posts (findwork table: publishFindWork, getFindWorkList) and the home screen's
// recommendations. Lists are newest first (republished ones count as new) and paged.
package com.jalrevan.workmate.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BoardsApi {
    static void register(WorkmateServer server) {
        Db db = server.db;

        // 找工作：地区、工种、工期（3 不限）、认证（4 不限，2 已认证，0 未认证）
        server.route("filterProject", r -> {
            String worktypeid = r.get("worktypeid", "0");
            String cycle = r.get("projectcycle", "3");
            List<Map<String, Object>> rows = projects(db, p -> inArea(r, p)
                    && ("0".equals(worktypeid) || worktypeid.equals(str(p.get("worktypeid"))))
                    && ("3".equals(cycle) || cycle.equals(str(p.get("projectcycle"))))
                    && verified(r, p));
            return paged(r, rows, 1000084);
        });

        // 招工人：地区、工种、工龄区间（结束为 0 表示不设上限）、认证
        server.route("filterWorker", r -> {
            String worktypeid = r.get("worktypeid", "0");
            int start = r.getInt("startseniority", 0);
            int end = r.getInt("endseniority", 0);
            List<Map<String, Object>> rows = workers(db, u -> inArea(r, u)
                    && ("0".equals(worktypeid) || ids(u.get("worktypeid")).contains(worktypeid))
                    && seniority(u) >= start && (end == 0 || seniority(u) < end)
                    && verified(r, u));
            return paged(r, rows, 1000084);
        });

        // 发布求职：工种和地区，发布人须是已有用户
        server.route("publishFindWork", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid", ""));
            Map<String, Object> type = db.first("worktype", "worktypeid", r.get("worktypeid", ""));
            if (user == null) {
                return WorkmateServer.error(1000001, "请先登录");
            }
            if (type == null) {
                return WorkmateServer.error(1000002, "请选择求职工种");
            }
            if (r.get("province", "").isEmpty() || r.get("city", "").isEmpty()) {
                return WorkmateServer.error(1000003, "请选择求职地区");
            }
            db.insert("findwork", "id", Db.of("workerid", user.get("workerid"),
                    "findworktypeid", str(type.get("worktypeid")), "findworktypename", type.get("worktypename"),
                    "province", r.get("province"), "city", r.get("city"), "zone", r.get("zone", ""),
                    "createdate", String.valueOf(System.currentTimeMillis() / 1000)));
            return ok("发布成功");
        });

        // 求职工人：求职信息连同发布人的资料
        server.route("getFindWorkList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : newest(db, "findwork", "id", "createdate")) {
                Map<String, Object> user = db.first("user", "workerid", post.get("workerid"));
                if (user != null) {
                    Map<String, Object> row = publicUser(user);
                    row.putAll(post);
                    rows.add(row);
                }
            }
            return paged(r, rows, 1000134);
        });

        // 推荐项目：工种与该工人的工种相同的项目（没填工种时全部），不含他自己发布的
        server.route("recommendedProject", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid", ""));
            List<String> types = user == null ? Collections.emptyList() : ids(user.get("worktypeid"));
            List<Map<String, Object>> rows = projects(db, p -> !str(p.get("workerid")).equals(r.get("workerid", ""))
                    && (types.isEmpty() || types.contains(str(p.get("worktypeid")))));
            return paged(r, rows, 1000048);
        });

        // 首页：最新的项目和工人
        server.route("recommendedWork", r -> WorkmateServer.answer(200,
                Db.page(projects(db, p -> true), r.getInt("currentpage", 1), r.getInt("pagesize", 15))));
        server.route("recommendedWorkers", r -> WorkmateServer.answer(200,
                Db.page(workers(db, u -> true), r.getInt("currentpage", 1), r.getInt("pagesize", 15))));
    }

    /** Open projects, newest first, each with its publisher's photo and verification. */
    static List<Map<String, Object>> projects(Db db, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : newest(db, "project", "requireid", "createdatetime")) {
            if ("1".equals(str(p.get("isdel"))) || "1".equals(str(p.get("isstop")))) continue;
            Map<String, Object> row = new LinkedHashMap<>(p);
            Map<String, Object> user = db.first("user", "workerid", p.get("workerid"));
            if (user != null) {
                for (String key : new String[]{"workerphoto", "headportrait", "isverify"}) {
                    if (user.get(key) != null) row.put(key, user.get(key));
                }
                row.put("selftype", user.get("usertype"));
            }
            if (test.test(row)) rows.add(row);
        }
        return rows;
    }

    /** Users with a profile who are persons (usertype below 10), newest first. */
    static List<Map<String, Object>> workers(Db db, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : newest(db, "user", "workerid", null)) {
            if (str(u.get("workername")).isEmpty() || num(u.get("usertype")) >= 10) continue;
            if (test.test(u)) rows.add(publicUser(u));
        }
        return rows;
    }

    /** The user's record without its secrets; an unfilled seniority reads "未填写", as the lists show it. */
    static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>(user);
        row.remove("password");
        row.remove("usertoken");
        if (str(row.get("seniority")).isEmpty()) {
            row.put("seniority", "未填写");
        }
        return row;
    }

    /** The table's rows, latest time first (republishing renews it), then latest id. */
    static List<Map<String, Object>> newest(Db db, String table, String idKey, String timeKey) {
        List<Map<String, Object>> rows = db.where(table, row -> true);
        rows.sort((a, b) -> {
            int byTime = timeKey == null ? 0 : compareTime(b.get(timeKey), a.get(timeKey));
            return byTime != 0 ? byTime : Double.compare(num(b.get(idKey)), num(a.get(idKey)));
        });
        return rows;
    }

    /** Times are milliseconds, seconds or "yyyy-MM-dd HH:mm:ss" text; a missing one is the oldest. */
    private static int compareTime(Object a, Object b) {
        String x = str(a), y = str(b);
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    /** {"code": 200, "message": message} */
    static Map<String, Object> ok(String message) {
        Map<String, Object> answer = WorkmateServer.answer(200, null);
        answer.put("message", message);
        return answer;
    }

    /** The page asked for, or the given "no data" code when it is empty. */
    static Map<String, Object> paged(WorkmateServer.Request r, List<Map<String, Object>> rows, int emptyCode) {
        List<Map<String, Object>> page = Db.page(rows, r.getInt("currentpage", 1), r.getInt("pagesize", 15));
        return page.isEmpty() ? WorkmateServer.error(emptyCode, "暂无数据") : WorkmateServer.answer(200, page);
    }

    /** The sent area fields, each either empty or equal to the record's. */
    private static boolean inArea(WorkmateServer.Request r, Map<String, Object> row) {
        for (String key : new String[]{"serviceprovince", "servicecity", "servicezone"}) {
            String want = r.get(key, "");
            if (!want.isEmpty() && !want.equals(str(row.get(key)))) return false;
        }
        return true;
    }

    private static boolean verified(WorkmateServer.Request r, Map<String, Object> row) {
        String want = r.get("isverify", "4");
        boolean isVerified = "2".equals(str(row.get("isverify")));
        return "4".equals(want) || ("2".equals(want) ? isVerified : !isVerified);
    }

    private static int seniority(Map<String, Object> user) {
        return (int) num(user.get("seniority"));
    }

    /** A comma-separated id list ("3,5") as strings. */
    static List<String> ids(Object value) {
        List<String> out = new ArrayList<>();
        for (String id : Arrays.asList(str(value).split(","))) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    /** The value as text; whole numbers without ".0", null as "". */
    static String str(Object value) {
        if (value == null) return "";
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value).trim();
    }

    static double num(Object value) {
        try {
            return Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
