// Part of the replacement backend (stubs/server): my favourites (table store: workerid, kind
// "project"/"worker"/"salerental"/"secondary", targetid), listed by kind and removed one by one.
package com.jalrevan.workmate.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavouritesApi {
    static void register(WorkmateServer server) {
        Db db = server.db;
        server.route("getStoreProject", r -> RelatedApi.list(r, 0, stored(db, r.get("workerid"), "project", "requireid")));
        server.route("getStoreWorker", r -> RelatedApi.list(r, 0, stored(db, r.get("workerid"), "worker", "workerid")));
        server.route("getStoreSaleRentalList", r -> RelatedApi.list(r, 1000105, stored(db, r.get("workerid"), "salerental", "saleid")));
        server.route("listStoreSecondary", r -> RelatedApi.list(r, 1000104, stored(db, r.get("workerid"), "secondary", "productid")));

        server.route("delstorerequire", r -> remove(db, r.get("workerid"), "project", r.get("requireid")));
        server.route("delstoreworker", r -> remove(db, r.get("userid"), "worker", r.get("workerid")));
        server.route("deleteUserStoreSaleRental", r -> remove(db, r.get("workerid"), "salerental", r.get("saleid")));
        server.route("delStoreSecondary", r -> remove(db, r.get("workerid"), "secondary", r.get("productid")));
    }

    /** The items of one kind that the worker keeps, from the kind's table (worker: the user table). */
    static List<Map<String, Object>> stored(Db db, String workerid, String kind, String idKey) {
        String table = kind.equals("worker") ? "user" : kind;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : db.where("store", s -> Db.same(s.get("workerid"), workerid) && kind.equals(s.get("kind")))) {
            Map<String, Object> item = db.first(table, idKey, s.get("targetid"));
            if (item != null) out.add(item);
        }
        return out;
    }

    static Map<String, Object> remove(Db db, String workerid, String kind, String targetid) {
        synchronized (db) {
            db.table("store").removeIf(s -> Db.same(s.get("workerid"), workerid) && kind.equals(s.get("kind"))
                    && Db.same(s.get("targetid"), targetid));
        }
        Map<String, Object> ok = WorkmateServer.answer(200, null);
        ok.put("message", "取消收藏成功");
        return ok;
    }
}
