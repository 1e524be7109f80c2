// Part of the replacement backend (stubs/server): materials for rent or sale (salerental table) and
// the second-hand market (secondary table), with their category menus (menu table). The app cannot
// create first-level categories, so the server holds a small fixed tree per market (kind
// "salerental" or "secondary"); a custom name sent with a first-level menuid when publishing adds
// a second-level category under it. Lists are newest first and paged.
package com.jalrevan.workmate.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.jalrevan.workmate.server.BoardsApi.num;
import static com.jalrevan.workmate.server.BoardsApi.paged;
import static com.jalrevan.workmate.server.BoardsApi.str;

public class MarketApi {
    static final String RENTAL = "salerental";
    static final String SECOND = "secondary";

    static void register(WorkmateServer server) {
        Db db = server.db;
        if (db.table("menu").isEmpty()) {
            menu(db, RENTAL, "材料", "钢材", "木材", "水泥");
            menu(db, RENTAL, "设备", "挖掘机", "塔吊", "搅拌机");
            menu(db, SECOND, "工具", "电动工具", "手动工具");
            menu(db, SECOND, "生活用品", "床上用品", "厨房用品");
            menu(db, SECOND, "建材", "瓷砖", "管材");
        }
        server.route("getMaterialType", r -> WorkmateServer.answer(200, tree(db, RENTAL)));
        server.route("listMenu", r -> WorkmateServer.answer(200, tree(db, SECOND)));

        // ---------------- 材料租售 ----------------
        server.route("publishSaleRentalGoods", r -> {
            if (db.first("user", "workerid", r.get("workerid", "")) == null) {
                return WorkmateServer.error(1000001, "请先登录");
            }
            Map<String, Object> menu = pick(db, RENTAL, r.get("menuid", ""), r.get("menuname", ""));
            if (menu == null) {
                return WorkmateServer.error(1000005, "请选择商品分类");
            }
            Map<String, Object> row = Db.of("workerid", r.getInt("workerid", 0),
                    "goodstitle", r.get("goodstitle"), "salerentalinfo", r.get("salerentalinfo"),
                    "salerentalcycle", r.getInt("salerentalcycle", 0), "publishcycle", r.getInt("publishcycle", 0),
                    "salerentalprice", num(r.get("salerentalprice")), "menuid", menu.get("menuid"),
                    "cmenuname", menu.get("menuname"), "salerentaladdress", r.get("salerentaladdress"),
                    "salerentaldelivery", r.getInt("salerentaldelivery", 0), "createtime", System.currentTimeMillis(),
                    "isstop", 0, "isdel", 0, "views", 0, "commentsnum", 0,
                    "saleorrental", r.getInt("saleorrental", 1), "salerentaltype", r.getInt("salerentaltype", 1),
                    "isfapiao", r.getInt("isfapiao", 1), "isyunfei", r.getInt("isyunfei", 1), "taxrate", r.getInt("taxrate", 0));
            for (int i = 1; i <= 4; i++) {
                row.put("image" + i, r.files.get("image" + i));
            }
            db.insert(RENTAL, "saleid", row);
            return BoardsApi.ok("发布成功");
        });
        // type 1 租售，2 求租求购
        server.route("getSaleRentalList", r -> paged(r,
                items(db, RENTAL, "saleid", i -> r.get("type", "1").equals(str(i.get("salerentaltype")))), 1000094));
        server.route("searchSaleRental", r -> paged(r,
                items(db, RENTAL, "saleid", i -> matches(db, i, r.get("searchkey", ""), "goodstitle", "salerentalinfo")), 1000114));
        server.route("getSaleRentalListByMenuid", r -> paged(r,
                items(db, RENTAL, "saleid", i -> under(db, i, r.get("menuid", ""))), 1000089));
        // 一级分类名；空时全部
        server.route("getFirstSaleRentalList", r -> {
            String name = r.get("menuname", "");
            return WorkmateServer.answer(200, Db.page(items(db, RENTAL, "saleid", i -> name.isEmpty() || name.equals(firstName(db, i))),
                    r.getInt("currentpage", 1), r.getInt("pagesize", 15)));
        });

        // ---------------- 二手市场 ----------------
        server.route("postSecondary", r -> {
            if (db.first("user", "workerid", r.get("workerid", "")) == null) {
                return WorkmateServer.error(1000001, "请先登录");
            }
            Map<String, Object> menu = pick(db, SECOND, r.get("menuid", ""), r.get("menuname", ""));
            if (menu == null) {
                return WorkmateServer.error(1000005, "请选择商品分类");
            }
            Map<String, Object> row = Db.of("workerid", r.getInt("workerid", 0),
                    "producttitle", r.get("producttitle"), "productdescription", r.get("productdescription"),
                    "productprice", num(r.get("productprice")), "releasevalidity", r.getInt("releasevalidity", 0),
                    "deliverymethod", r.getInt("deliverymethod", 0), "deliveryaddress", r.get("deliveryaddress"),
                    "menuid", menu.get("menuid"), "cmenuname", menu.get("menuname"),
                    "productdatetime", System.currentTimeMillis(), "views", 0, "commentsnum", 0, "isdel", 0);
            for (int i = 1; i <= 4; i++) {
                row.put("picture" + i, r.files.get("picture" + i));
            }
            db.insert(SECOND, "productid", row);
            return BoardsApi.ok("发布成功");
        });
        server.route("listSecondary", r -> paged(r, items(db, SECOND, "productid", i -> true), 1000095));
        // 第一页没有结果 1000116，之后的页 1000095
        server.route("searchSecondary", r -> paged(r,
                items(db, SECOND, "productid", i -> matches(db, i, r.get("menuname", ""), "producttitle", "productdescription")),
                r.getInt("currentpage", 1) == 1 ? 1000116 : 1000095));
        server.route("listByFirstMenu", r -> paged(r, items(db, SECOND, "productid", i -> under(db, i, r.get("menuid", ""))), 1000097));
        server.route("listBySecondMenu", r -> paged(r,
                items(db, SECOND, "productid", i -> r.get("menuid", "").equals(str(i.get("menuid")))), 1000097));
        // 物美价廉：标了价的，便宜的在前
        server.route("listCheap", r -> {
            List<Map<String, Object>> rows = items(db, SECOND, "productid", i -> num(i.get("productprice")) >= 0);
            rows.sort((a, b) -> Double.compare(num(a.get("productprice")), num(b.get("productprice"))));
            return paged(r, rows, 1000039);
        });
        server.route("listTools", r -> paged(r, items(db, SECOND, "productid", i -> "工具".equals(firstName(db, i))), 1000039));
        server.route("listDaily", r -> paged(r, items(db, SECOND, "productid", i -> "生活用品".equals(firstName(db, i))), 1000039));
    }

    private static void menu(Db db, String kind, String name, String... children) {
        Object id = db.insert("menu", "menuid", Db.of("parentid", 0, "menuname", name, "menupicture", "", "kind", kind)).get("menuid");
        for (String child : children) {
            db.insert("menu", "menuid", Db.of("parentid", id, "menuname", child, "menupicture", "", "kind", kind));
        }
    }

    /** First-level menus of a market, each with its second-level ones (SecondOneBean). */
    private static List<Map<String, Object>> tree(Db db, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> top : db.where("menu", m -> kind.equals(m.get("kind")) && "0".equals(str(m.get("parentid"))))) {
            Map<String, Object> row = Db.of("menuid", top.get("menuid"), "menuname", top.get("menuname"), "menupicture", top.get("menupicture"));
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> m : db.where("menu", m -> str(top.get("menuid")).equals(str(m.get("parentid"))))) {
                children.add(Db.of("menuid", m.get("menuid"), "menuname", m.get("menuname"), "parentid", m.get("parentid")));
            }
            row.put("secondorder", children);
            out.add(row);
        }
        return out;
    }

    /** The chosen menu of the market; with a custom name, that second-level menu under it (made when new). */
    private static Map<String, Object> pick(Db db, String kind, String menuid, String customName) {
        Map<String, Object> menu = db.first("menu", "menuid", menuid);
        if (menu == null || !kind.equals(menu.get("kind"))) {
            return null;
        }
        if (customName.isEmpty()) {
            return menu;
        }
        Object parent = "0".equals(str(menu.get("parentid"))) ? menu.get("menuid") : menu.get("parentid");
        List<Map<String, Object>> same = db.where("menu", m -> str(parent).equals(str(m.get("parentid"))) && customName.equals(m.get("menuname")));
        if (!same.isEmpty()) {
            return same.get(0);
        }
        return db.insert("menu", "menuid", Db.of("parentid", parent, "menuname", customName, "menupicture", "", "kind", kind));
    }

    /** Items of a market that are not deleted or stopped, newest first. */
    private static List<Map<String, Object>> items(Db db, String table, String idKey, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : BoardsApi.newest(db, table, idKey, RENTAL.equals(table) ? "createtime" : "productdatetime")) {
            if ("1".equals(str(i.get("isdel"))) || "1".equals(str(i.get("isstop")))) continue;
            if (test.test(i)) rows.add(new LinkedHashMap<>(i));
        }
        return rows;
    }

    /** The item's menu is the given one or one of its children. */
    private static boolean under(Db db, Map<String, Object> item, String menuid) {
        Map<String, Object> menu = db.first("menu", "menuid", item.get("menuid"));
        return menuid.equals(str(item.get("menuid"))) || (menu != null && menuid.equals(str(menu.get("parentid"))));
    }

    /** The name of the item's first-level menu. */
    private static String firstName(Db db, Map<String, Object> item) {
        Map<String, Object> menu = db.first("menu", "menuid", item.get("menuid"));
        if (menu != null && !"0".equals(str(menu.get("parentid")))) {
            menu = db.first("menu", "menuid", menu.get("parentid"));
        }
        return menu == null ? "" : str(menu.get("menuname"));
    }

    /** The text is in one of the item's fields, its menu's name or its first-level menu's name. */
    private static boolean matches(Db db, Map<String, Object> item, String text, String... keys) {
        if (text.isEmpty()) return false;
        for (String key : keys) {
            if (str(item.get(key)).contains(text)) return true;
        }
        return str(item.get("cmenuname")).contains(text) || firstName(db, item).contains(text);
    }
}
