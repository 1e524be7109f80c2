// Part of the replacement backend (stubs/server): the detail screens of a project, a worker, a
// rental item and a second-hand item: the details, favourites (table "store"; FavouritesApi lists
// and removes them), applying for a project (table "request") and inviting a worker (table
// "invite"); each application or invitation sends a system message (table "sysmsg").
package com.jalrevan.workmate.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class DetailsApi {
    static void register(WorkmateServer server) {
        Db db = server.db;
        // 租售详情：浏览数加一，带上发布者
        server.route("getPublicSaleRentalInfo", r -> withPublisher(db, "salerental", "saleid", r.get("saleid")));
        // 二手详情
        server.route("marketProductsDetails", r -> withPublisher(db, "secondary", "productid", r.get("productid")));
        // 收藏：项目、工人、租售、二手，各有查询、收藏两个接口
        favourite(server, "project", "project", "requireid", "workerid", "requireid",
                "getWorkerStoreStatus", "storerequireinfo");
        favourite(server, "worker", "user", "workerid", "userid", "workerid",
                "getProjecterStoreStatus", "storeworkerinfo");
        favourite(server, "salerental", "salerental", "saleid", "workerid", "saleid",
                "isStoreSaleRental", "addUserStoreSaleRental");
        favourite(server, "secondary", "secondary", "productid", "workerid", "productid",
                "getStoreSecondaryStatus", "storeSecondary");

        // 申请项目
        server.route("getWorkerRequestStatus", r -> WorkmateServer.answer(200,
                db.where("request", q -> same(q, "workerid", r.get("workerid")) && same(q, "requireid", r.get("requireid"))).isEmpty() ? 0 : 1));
        server.route("requestrequireinfo", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            Map<String, Object> project = db.first("project", "requireid", r.get("requireid"));
            Map<String, Object> refused = refuse(user, project, "项目");
            if (refused != null) {
                return refused;
            }
            if (!db.where("request", q -> same(q, "workerid", r.get("workerid")) && same(q, "requireid", r.get("requireid"))).isEmpty()) {
                return WorkmateServer.error(1000042, "您已经申请过了");
            }
            db.insert("request", "id", Db.of("workerid", user.get("workerid"), "requireid", project.get("requireid"),
                    "status", 0, "createtime", Db.now()));
            db.insert("sysmsg", "msgid", Db.of("workerid", project.get("workerid"), "type", 1, "requireid", project.get("requireid"),
                    "msgcontent", user.get("workername") + "申请了您的项目「" + project.get("projectname") + "」", "createdatetime", Db.now()));
            return WorkmateServer.answer(200, 0);
        });
        // 邀请工人（userid 邀请 workerid）；邀请附上邀请人最新发布的项目
        server.route("getRequestWorkerStatus", r -> WorkmateServer.answer(200,
                db.where("invite", q -> same(q, "workerid", r.get("userid")) && same(q, "invitedid", r.get("workerid"))).isEmpty() ? 0 : 1));
        server.route("getRequestWorker", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("userid"));
            Map<String, Object> worker = db.first("user", "workerid", r.get("workerid"));
            Map<String, Object> refused = refuse(user, worker, "工人");
            if (refused != null) {
                return refused;
            }
            if (!db.where("invite", q -> same(q, "workerid", r.get("userid")) && same(q, "invitedid", r.get("workerid"))).isEmpty()) {
                return WorkmateServer.error(1000043, "您已经邀请过了");
            }
            Object requireid = 0;
            for (Map<String, Object> p : db.where("project", p -> same(p, "workerid", r.get("userid")))) {
                requireid = p.get("requireid");
            }
            db.insert("invite", "id", Db.of("workerid", user.get("workerid"), "invitedid", worker.get("workerid"),
                    "requireid", requireid, "status", 0, "createtime", Db.now()));
            db.insert("sysmsg", "msgid", Db.of("workerid", worker.get("workerid"), "type", 4, "requireid", requireid,
                    "msgcontent", user.get("workername") + "邀请您参加项目", "createdatetime", Db.now()));
            return WorkmateServer.answer(200, 0);
        });
    }

    /** Why user may not apply to (or invite) target, or null when it may. */
    private static Map<String, Object> refuse(Map<String, Object> user, Map<String, Object> target, String what) {
        if (user == null) {
            return WorkmateServer.error(1000001, "用户不存在");
        }
        if (Db.toInt(user.get("isblack")) == 1) {
            return WorkmateServer.error(1000020, "该账户已被禁用，请联系客服");
        }
        if (target == null) {
            return WorkmateServer.error(1000044, "该" + what + "不存在");
        }
        if (same(target, "workerid", user.get("workerid"))) {
            return WorkmateServer.error(1000045, "不能对自己意向申请");
        }
        return null;
    }

    /** The item with its publisher under "tbworker"; each look counts as a view. */
    private static Object withPublisher(Db db, String table, String idKey, Object id) {
        Map<String, Object> item = db.first(table, idKey, id);
        if (item == null) {
            return WorkmateServer.error(1000107, "该信息不存在");
        }
        Map<String, Object> data;
        synchronized (db) {
            item.put("views", Db.toInt(item.get("views")) + 1);
            data = new LinkedHashMap<>(item);
        }
        Map<String, Object> publisher = db.first("user", "workerid", item.get("workerid"));
        if (publisher != null) {
            Map<String, Object> tbworker = new LinkedHashMap<>(publisher);
            tbworker.remove("password");
            data.put("tbworker", tbworker);
        }
        return WorkmateServer.answer(200, data);
    }

    /**
     * Status and add of one kind of favourite. The status answers data 1/0, except
     * isStoreSaleRental, whose caller takes code 200 as "stored".
     */
    private static void favourite(WorkmateServer server, String kind, String table, String idKey, String meParam,
                                  String targetParam, String status, String add) {
        Db db = server.db;
        server.route(status, r -> {
            boolean stored = stored(db, kind, r.get(meParam), r.get(targetParam)) != null;
            if (status.equals("isStoreSaleRental")) {
                return stored ? WorkmateServer.answer(200, 1) : WorkmateServer.error(1000106, "未收藏");
            }
            return WorkmateServer.answer(200, stored ? 1 : 0);
        });
        server.route(add, r -> {
            if (db.first("user", "workerid", r.get(meParam)) == null) {
                return WorkmateServer.error(1000001, "用户不存在");
            }
            if (db.first(table, idKey, r.get(targetParam)) == null) {
                return WorkmateServer.error(1000044, "收藏的内容不存在");
            }
            if (stored(db, kind, r.get(meParam), r.get(targetParam)) != null) {
                return WorkmateServer.error(1000040, "您已经收藏过了");
            }
            db.insert("store", "storeid", Db.of("workerid", r.getInt(meParam, 0), "kind", kind,
                    "targetid", r.getInt(targetParam, 0), "createtime", Db.now()));
            Map<String, Object> ok = WorkmateServer.answer(200, 0);
            ok.put("message", "收藏成功");
            return ok;
        });
    }

    private static Map<String, Object> stored(Db db, String kind, String me, String target) {
        for (Map<String, Object> row : db.where("store", s -> kind.equals(s.get("kind")) && same(s, "workerid", me) && same(s, "targetid", target))) {
            return row;
        }
        return null;
    }

    static boolean same(Map<String, Object> row, String key, Object value) {
        return value != null && String.valueOf(Db.toInt(row.get(key))).equals(String.valueOf(Db.toInt(value)));
    }

}
