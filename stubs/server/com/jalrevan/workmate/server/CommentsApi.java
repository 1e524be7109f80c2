// Part of the replacement backend (stubs/server): comments and replies on a project (type 1), a
// worker (2), a rental item (3), a second-hand item (4) or a circle post (5), in table "message".
package com.jalrevan.workmate.server;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommentsApi {
    /** The table and key of the item a comment of each type is about. */
    static final String[][] TARGETS = {null, {"project", "requireid"}, {"user", "workerid"},
            {"salerental", "saleid"}, {"secondary", "productid"}, {"dynamic", "did"}};

    static void register(WorkmateServer server) {
        Db db = server.db;
        // 一个对象的评论和回复，新的在前，分页
        server.route("queryMessAndHuifu", r -> {
            String type = r.get("type", "");
            String receiveid = r.get("receiveid", "");
            List<Map<String, Object>> rows = db.where("message", m -> type.equals(String.valueOf(m.get("type")))
                    && receiveid.equals(String.valueOf(m.get("receiveid"))));
            Collections.reverse(rows);
            return WorkmateServer.answer(200, Db.page(rows, r.getInt("currentpage", 1), r.getInt("pagesize", 15)));
        });
        // 评论：userid 评论 type 类的 receiveid
        server.route("addMess", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("userid"));
            int type = r.getInt("type", 0);
            if (user == null) {
                return WorkmateServer.error(1000001, "用户不存在");
            }
            if (type < 1 || type >= TARGETS.length || target(db, type, r.get("receiveid")) == null) {
                return WorkmateServer.error(1000031, "评论的内容不存在");
            }
            if (r.get("message", "").trim().isEmpty()) {
                return WorkmateServer.error(1000030, "请输入评论内容");
            }
            Map<String, Object> row = db.insert("message", "mid", message(user, type, r.getInt("receiveid", 0), r.get("message")));
            count(db, row, 1);
            return WorkmateServer.answer(200, row);
        });
        // 回复：workerid 回复评论 mid，回复和评论属于同一个对象
        server.route("huifuMess", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            Map<String, Object> comment = db.first("message", "mid", r.get("mid"));
            if (user == null) {
                return WorkmateServer.error(1000001, "用户不存在");
            }
            if (comment == null) {
                return WorkmateServer.error(1000032, "该评论已删除");
            }
            if (r.get("message", "").trim().isEmpty()) {
                return WorkmateServer.error(1000030, "请输入回复内容");
            }
            Map<String, Object> reply = message(user, Db.toInt(comment.get("type")),
                    Db.toInt(comment.get("receiveid")), r.get("message"));
            reply.put("ishuifu", 1);
            reply.put("huifu", true);
            reply.put("huifuname", comment.get("sendname"));
            Map<String, Object> row = db.insert("message", "mid", reply);
            count(db, row, 1);
            return WorkmateServer.answer(200, row);
        });
        // 删除评论：只有发评论的人能删
        server.route("deleteMessageinfo", r -> {
            Map<String, Object> row = db.first("message", "mid", r.get("mid"));
            if (row == null || !String.valueOf(row.get("sendid")).equals(r.get("workerid"))) {
                return WorkmateServer.error(1000033, "无权删除他人评论");
            }
            synchronized (db) {
                db.table("message").remove(row);
            }
            count(db, row, -1);
            return WorkmateServer.answer(200, null);
        });
    }

    private static Map<String, Object> message(Map<String, Object> user, int type, int receiveid, String text) {
        return Db.of("userid", user.get("workerid"), "sendid", user.get("workerid"), "workerid", user.get("workerid"),
                "sendname", user.get("workername"), "workerphoto", user.get("workerphoto"),
                "headportrait", user.get("headportrait"), "receiveid", receiveid, "type", type,
                "message", text.trim(), "ishuifu", 0, "huifu", false,
                "createtime", Db.now());
    }

    static Map<String, Object> target(Db db, int type, Object id) {
        return db.first(TARGETS[type][0], TARGETS[type][1], id);
    }

    /** Adds delta to the comment count of the item the message is about. */
    private static void count(Db db, Map<String, Object> message, int delta) {
        Map<String, Object> item = target(db, Db.toInt(message.get("type")), message.get("receiveid"));
        if (item != null) {
            synchronized (db) {
                item.put("commentsnum", Math.max(0, Db.toInt(item.get("commentsnum")) + delta));
            }
        }
    }
}
