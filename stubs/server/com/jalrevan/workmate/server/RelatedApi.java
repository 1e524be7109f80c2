// Part of the replacement backend (stubs/server): "related to me" and the system messages. It
// answers from what the other areas store: project (publisher in workerid), request (applications:
// workerid applied for requireid), invite (workerid invited invitedid), salerental, secondary (the
// publisher in workerid), sysmsg (Sysinfo keys; workerid is the one who receives it).
package com.jalrevan.workmate.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class RelatedApi {
    static void register(WorkmateServer server) {
        Db db = server.db;

        // 我申请的项目
        server.route("getRequestRequireList", r -> list(r, 0, join(db, "request", "workerid", r.get("workerid"), "project", "requireid", "requireid")));
        // 我邀请的工人
        server.route("getRequestWorkerList", r -> list(r, 1000075, join(db, "invite", "workerid", r.get("workerid"), "user", "workerid", "invitedid")));
        // 邀请我的人
        server.route("getRequestProductorList", r -> list(r, 0, join(db, "invite", "invitedid", r.get("workerid"), "user", "workerid", "workerid")
                .stream().distinct().collect(Collectors.toList())));
        // 我发布的项目，带申请人数
        server.route("getPublishRequire", r -> list(r, 1000063, published(db, "project", r.get("workerid")).stream().map(p -> {
            Map<String, Object> row = new LinkedHashMap<>(p);
            row.put("totalworker", db.where("request", q -> Db.same(q.get("requireid"), p.get("requireid"))).size());
            return row;
        }).collect(Collectors.toList())));
        // 某人发布过的项目
        server.route("historyProject", r -> list(r, 1000080, published(db, "project", r.get("workerid"))));
        // 申请某个项目的工人
        server.route("getRequireAboutMe", r -> list(r, 0, join(db, "request", "requireid", r.get("requireId"), "user", "workerid", "workerid")));
        server.route("republishProject", r -> renew(db, "project", "requireid", r.get("requireId"), "createdatetime",
                Db.now()));
        server.route("deleteHistoryProject", r -> delete(db, "project", "requireid", r.get("requireId")));

        // 我发布的租售、二手
        server.route("getPublishSaleRentalList", r -> list(r, 1000094, published(db, "salerental", r.get("workerid"))));
        server.route("historySecondary", r -> list(r, 1000097, published(db, "secondary", r.get("workerid"))));
        server.route("rePublishSaleRental", r -> renew(db, "salerental", "saleid", r.get("saleid"), "createtime", System.currentTimeMillis()));
        server.route("rePostSecondary", r -> renew(db, "secondary", "productid", r.get("productid"), "productdatetime", System.currentTimeMillis()));
        server.route("deleteSaleRental", r -> delete(db, "salerental", "saleid", r.get("saleid")));
        server.route("delSecondary", r -> delete(db, "secondary", "productid", r.get("productid")));

        // 系统消息，新的在前
        server.route("getsysmsg", r -> {
            List<Map<String, Object>> rows = db.where("sysmsg", m -> Db.same(m.get("workerid"), r.get("workerid")));
            Collections.reverse(rows);
            return list(r, 1000086, rows);
        });
        // 消息所指的项目（SysProject：工种名在 workertypename）
        server.route("requireInfo", r -> {
            Map<String, Object> project = db.first("project", "requireid", r.get("requireid"));
            if (project == null) return WorkmateServer.error(1000081, "项目不存在");
            Map<String, Object> data = new LinkedHashMap<>(project);
            data.put("workertypename", project.get("worktypename"));
            return WorkmateServer.answer(200, data);
        });
    }

    /** The rows of `table` whose workerid is the given one (its publisher). */
    static List<Map<String, Object>> published(Db db, String table, String workerid) {
        return db.where(table, row -> Db.same(row.get("workerid"), workerid));
    }

    /** For each row of `link` whose `key` is `value`, the row of `target` whose `targetKey` is the link's `linkKey`. */
    static List<Map<String, Object>> join(Db db, String link, String key, Object value, String target, String targetKey, String linkKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : db.where(link, l -> Db.same(l.get(key), value))) {
            Map<String, Object> found = db.first(target, targetKey, row.get(linkKey));
            if (found != null) out.add(found);
        }
        return out;
    }

    /** A page of the rows (params currentpage or pageindex, pagesize); an empty page answers emptyCode when it is not 0. */
    static Map<String, Object> list(WorkmateServer.Request r, int emptyCode, List<Map<String, Object>> rows) {
        int page = r.getInt("currentpage", r.getInt("pageindex", 1));
        List<Map<String, Object>> data = Db.page(rows, page, r.getInt("pagesize", 15));
        if (data.isEmpty() && emptyCode != 0) return WorkmateServer.error(emptyCode, "暂无数据");
        return WorkmateServer.answer(200, data);
    }

    /** Publishes the row again from now: sets its time and answers it. */
    static Map<String, Object> renew(Db db, String table, String idKey, String id, String timeKey, Object now) {
        Map<String, Object> row = db.first(table, idKey, id);
        if (row == null) return WorkmateServer.error(1000081, "信息不存在");
        synchronized (db) {
            row.put(timeKey, now);
        }
        return WorkmateServer.answer(200, row);
    }

    static Map<String, Object> delete(Db db, String table, String idKey, String id) {
        synchronized (db) {
            db.table(table).removeIf(row -> Objects.equals(String.valueOf(row.get(idKey)), id));
        }
        Map<String, Object> ok = WorkmateServer.answer(200, null);
        ok.put("message", "删除成功");
        return ok;
    }
}
