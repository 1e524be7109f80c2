// Part of the replacement backend (stubs/server): the workers' circle. Posts (dynamic), their
// topics (topic), likes (click); comments are the message rows of type 5 whose receiveid is the post.
package com.jalrevan.workmate.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Circles {
    /** The app has no way to create topics: the server offers this fixed list. Names carry their #s, as the app compares them. */
    static final String[] TOPICS = {"#工友日常#", "#工地趣事#", "#求助问答#", "#拍客大赛#"};
    /** Answered when a page of posts is empty ("暂无数据"). */
    static final int NO_DATA = 1000136;

    static void register(WorkmateServer server) {
        Db db = server.db;
        server.route("getTopicList", r -> WorkmateServer.answer(200,
                Db.page(topics(db), r.getInt("currentpage", 1), r.getInt("pagesize", 15))));
        server.route("getDynamicList", r -> list(db, r, post -> true));
        server.route("getDynamicListByTopic", r -> list(db, r, post -> Db.same(post.get("topicid"), r.get("tid"))));
        server.route("getDynamicListByWorkerid", r -> list(db, r, post -> Db.same(post.get("workerid"), r.get("workerid"))));
        server.route("publishDynamic", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return WorkmateServer.error(1000135, "用户不存在");
            Map<String, Object> topic = r.get("topicid", "").isEmpty() ? null : db.first("topic", "tid", r.get("topicid"));
            List<Map<String, Object>> images = new ArrayList<>();
            for (int i = 1; r.files.containsKey("image" + i); i++) {
                images.add(Db.of("image", r.files.get("image" + i)));
            }
            Map<String, Object> post = db.insert("dynamic", "did", Db.of(
                    "workerid", user.get("workerid"),
                    "workername", user.get("workername"),
                    "workerphoto", user.get("workerphoto"),
                    "city", r.get("city", String.valueOf(user.getOrDefault("servicecity", ""))),
                    "topicid", topic == null ? "" : topic.get("tid"),
                    "name", topic == null ? null : topic.get("name"),
                    "content", r.get("content", ""),
                    "createtime", System.currentTimeMillis() / 1000,
                    "views", 0,
                    "images", images));
            return WorkmateServer.answer(200, post.get("did"));
        });
        server.route("deleteDynamic", r -> {
            Map<String, Object> post = db.first("dynamic", "did", r.get("did"));
            if (post == null) return WorkmateServer.error(1000137, "动态不存在");
            synchronized (db) {
                db.table("dynamic").remove(post);
                db.table("click").removeIf(c -> Db.same(c.get("did"), post.get("did")));
            }
            return WorkmateServer.answer(200, null);
        });
        // 详情：每次打开算一次浏览
        server.route("getDynamicInfo", r -> {
            Map<String, Object> post = db.first("dynamic", "did", r.get("did"));
            if (post == null) return WorkmateServer.error(1000137, "动态不存在");
            synchronized (db) {
                post.put("views", ((Number) post.get("views")).intValue() + 1);
            }
            return WorkmateServer.answer(200, view(db, post, r.get("workerid")));
        });
        // 点赞/取消点赞：data 为新的点赞数，-1 为失败；每次点赞或取消也算一次浏览（app 显示的浏览数同样加一）
        server.route("workerClickNew", r -> {
            Map<String, Object> post = db.first("dynamic", "did", r.get("did"));
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (post == null || user == null) return Db.of("code", 200, "data", -1, "message", "操作失败");
            String message;
            synchronized (db) {
                List<Map<String, Object>> mine = db.where("click", c -> Db.same(c.get("did"), post.get("did")) && Db.same(c.get("workerid"), user.get("workerid")));
                if (mine.isEmpty()) {
                    db.insert("click", "cid", Db.of("did", post.get("did"), "workerid", user.get("workerid")));
                    message = "点赞成功";
                } else {
                    db.table("click").removeAll(mine);
                    message = "取消点赞";
                }
                post.put("views", ((Number) post.get("views")).intValue() + 1);
            }
            return Db.of("code", 200, "data", likes(db, post), "message", message);
        });
    }

    private static List<Map<String, Object>> topics(Db db) {
        synchronized (db) {
            if (db.table("topic").isEmpty()) {
                for (String name : TOPICS) db.insert("topic", "tid", Db.of("name", name));
            }
            return new ArrayList<>(db.table("topic"));
        }
    }

    /** One page of the posts that pass the test, newest first; an empty page is NO_DATA. */
    private static Map<String, Object> list(Db db, WorkmateServer.Request r, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> posts = db.where("dynamic", test);
        Collections.reverse(posts);
        List<Map<String, Object>> page = Db.page(posts, r.getInt("currentpage", 1), r.getInt("pagesize", 15));
        if (page.isEmpty()) return WorkmateServer.error(NO_DATA, "暂无数据");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> post : page) data.add(view(db, post, r.get("workerid")));
        return WorkmateServer.answer(200, data);
    }

    /** The post as the app reads it, with its counts and whether the viewer liked it (isdel). */
    private static Map<String, Object> view(Db db, Map<String, Object> post, String viewer) {
        Map<String, Object> out = new LinkedHashMap<>(post);
        out.put("clicknum", likes(db, post));
        out.put("commentsnum", db.where("message", m -> Db.same(m.get("type"), 5) && Db.same(m.get("receiveid"), post.get("did"))).size());
        out.put("isdel", !db.where("click", c -> Db.same(c.get("did"), post.get("did")) && Db.same(c.get("workerid"), viewer)).isEmpty());
        return out;
    }

    private static int likes(Db db, Map<String, Object> post) {
        return db.where("click", c -> Db.same(c.get("did"), post.get("did"))).size();
    }

}
