// Stand-in for the app's backend server (not the real service): the catalogue and the few users it starts with.
package co.evlevel.fit.stub;

import static co.evlevel.fit.stub.StubServer.DAY;
import static co.evlevel.fit.stub.StubServer.a;
import static co.evlevel.fit.stub.StubServer.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What an operator would have entered (camps, studios, articles, banners, the official account)
 * and a small community to look at: users 1001-1005 (password 123456), groups 2001-2003 with
 * check-ins, comments and likes, and members of camp 102 (orders claimed, not paid) who have commented on it.
 */
final class StubSeed {

    private StubSeed() {
    }

    static void seed(StubServer s) {
        long now = s.startTime;
        String base = s.base;

        long official = s.newUser();
        s.user(official).addProperty("nickname", "示例官方");
        s.user(official).addProperty("category", "OFFICIAL");
        long lin = user(s, "13800000001", "小林", 1, 72, 175, "MIDDLE", "M_3");
        long lily = user(s, "lily@example.com", "莉莉", 2, 58, 163, "LESS", "F_2");
        long qiang = user(s, "13800000003", "阿强", 1, 85, 178, "NONE", "M_5");
        long mei = user(s, "13800000004", "小美", 2, 50, 160, "MORE", "F_1");
        long fresh = s.newUser();
        s.setAccount(fresh, "13800000005", "123456", 1);
        s.user(fresh).addProperty("nickname", "新用户");

        long run = num(s.newGroup("晨跑小组", lin, "上海", "每天早上6点世纪公园晨跑，欢迎加入", 31.22, 121.55));
        long fat = num(s.newGroup("减脂互助组", lily, "北京", "互相监督，科学减脂", 39.91, 116.40));
        long yoga = num(s.newGroup("瑜伽爱好者", mei, "杭州", "一起练瑜伽，放松身心", 30.27, 120.15));
        s.joinGroup(qiang, run);
        s.invites.put("JOIN2001", o("code", "JOIN2001", "gid", run, "uid", lin));

        long yesterday = now - DAY;
        JsonObject notice = s.newFeed(official, 0, "【官方】新一期减脂训练营开放报名，点击查看详情",
                o("label", 10, "groups", a(run, fat, yoga), "links", a(o("link", base + "/share/article.php?id=401"))),
                a(s.img("notice")), null, yesterday - 3600000);
        notice.addProperty("type", "OFFICIAL_CHECKIN");
        long runFeed = num(s.newFeed(lin, 0, "今天跑了5公里，配速6分！", o("label", 6, "groups", a(run), "links", a()),
                a(s.img("run1"), s.img("run2")), null, yesterday));
        long breakfast = num(s.newFeed(qiang, 0, "早餐：燕麦和鸡蛋", o("label", 2, "groups", a(run), "links", a()),
                a(s.img("breakfast")), null, yesterday + 600000));
        s.newFeed(lily, 0, "减脂第一周打卡，体重降了1公斤", o("label", 6, "groups", a(fat), "links", a()), a(), null, yesterday);
        s.newFeed(mei, 0, "晚上练了40分钟瑜伽", o("label", 6, "groups", a(yoga), "links", a()), a(s.img("yoga")), null, yesterday);
        long cheer = num(s.newFeed(qiang, runFeed, "加油！", o("label", 0, "groups", a(run), "links", a()), a(), null, yesterday + 1200000));
        s.message(lin, qiang, s.feeds.get(runFeed), "COMMENT", "加油！");
        s.newFeed(lin, runFeed, "明天一起跑！", o("label", 0, "groups", a(run), "links", a()), a(),
                o("id", cheer, "owner", o("id", qiang)), yesterday + 1800000);
        s.message(qiang, lin, s.feeds.get(runFeed), "COMMENT", "明天一起跑！");
        like(s, runFeed, qiang, mei);
        like(s, breakfast, lin, qiang);
        s.groups.get(run).addProperty("_top", runFeed);
        s.groups.get(fat).addProperty("_top", num(notice));

        JsonObject catalogue = s.catalogue;
        for (JsonElement c : catalogue.getAsJsonArray("camps")) {
            camp(s, c.getAsJsonObject(), catalogue.getAsJsonArray("campContents"));
        }
        for (JsonElement st : catalogue.getAsJsonArray("studios")) {
            JsonObject studio = st.getAsJsonObject();
            studio(s, num(studio), studio.get("name").getAsString(), studio.get("address").getAsString(),
                    studio.get("type").getAsString());
        }
        for (JsonElement ar : catalogue.getAsJsonArray("articles")) {
            JsonObject article = ar.getAsJsonObject();
            article(s, num(article), article.get("campId").getAsLong(), article.get("title").getAsString(),
                    article.get("subTitle").getAsString());
        }
        for (long member : new long[]{qiang, mei}) {
            s.orders.add(o("orderNo", "FT" + s.clock(), "productId", 202, "productType", 2, "quantity", 1, "payMethod", 2,
                    "amount", 39900, "status", "CLAIMED", "createTime", now - 5 * DAY, "_uid", member));
            s.addMyCamp(member, 202);
        }
        // These comments are written straight through campComment, which skips the paid check that
        // postCampComment makes. So users 1003 and 1004 have comments on camp 102 although their
        // seeded orders stay CLAIMED, for which payStatus gives 32, not 30.
        s.campComment(qiang, 102, 2, "第一周下来腰围小了2厘米，继续加油", a(), now - 2 * DAY);
        s.campComment(mei, 102, 2, "教练很专业，动作讲解很细", a(s.img("class")), now - DAY);

        for (JsonElement b : catalogue.getAsJsonArray("banners")) {
            banners(s, b.getAsJsonObject());
        }
        s.touch();
    }

    private static long num(JsonObject obj) {
        return obj.has("id") ? obj.get("id").getAsLong() : obj.get("articleId").getAsLong();
    }

    /** A registered user with a body test and the scheme made from it. */
    private static long user(StubServer s, String username, String nickname, int gender, double weight, int height,
                             String exercise, String fat) {
        long uid = s.newUser();
        s.setAccount(uid, username, "123456", username.contains("@") ? 2 : 1);
        s.user(uid).addProperty("nickname", nickname);
        s.user(uid).addProperty("introduce", "坚持就是胜利");
        JsonObject test = s.bodyTest(uid, weight, height, gender, exercise, fat);
        s.newScheme(uid, test.get("id").getAsLong());
        return uid;
    }

    private static void like(StubServer s, long feedId, long... uids) {
        java.util.Set<Long> set = new java.util.LinkedHashSet<>();
        for (long uid : uids) {
            set.add(uid);
            s.message(StubServer.num(s.feeds.get(feedId).getAsJsonObject("owner"), "id"), uid, s.feeds.get(feedId), "ENJOY", "");
        }
        s.likes.put(feedId, set);
    }

    /** A camp of the catalogue; its sign-up and camp dates are days from the server's start. */
    private static void camp(StubServer s, JsonObject c, JsonArray parts) {
        String base = s.base;
        long id = num(c);
        String title = c.get("title").getAsString();
        String pd = c.get("pd").getAsString();
        long now = s.startTime;
        JsonArray signDays = c.getAsJsonArray("signDays");
        JsonArray campDays = c.getAsJsonArray("campDays");
        JsonArray contents = new JsonArray();
        for (int i = 0; i < parts.size(); i++) {
            String partTitle = parts.get(i).getAsJsonArray().get(0).getAsString();
            contents.add(o("contentId", id * 10 + i, "title", partTitle,
                    "content", parts.get(i).getAsJsonArray().get(1).getAsString(), "subContent", "",
                    "imgPath", base + "/img/camp" + id + "_" + i + ".png", "imgTitle", partTitle, "imgTitlePos", 0,
                    "imgPos", i % 2, "actionType", "", "action", ""));
        }
        s.camps.put(id, o("id", id, "title", title, "pd", pd, "pdId", c.get("pdId").getAsLong(), "priSum", "专业教练 · 科学训练",
                "secSum", "线下训练 + 线上饮食指导", "desc", title + "，" + pd + "火热报名中", "oriPrice", c.get("oriPrice").getAsInt(),
                "dctPrice", c.get("dctPrice").getAsInt(), "category", c.get("category").getAsInt(),
                "beginSignTime", now + signDays.get(0).getAsLong() * DAY, "endSignTime", now + signDays.get(1).getAsLong() * DAY,
                "beginTime", now + campDays.get(0).getAsLong() * DAY, "endTime", now + campDays.get(1).getAsLong() * DAY, "term", base + "/share/term.php", "termTitle", "训练营服务条款",
                "locationTitle", "上课地点", "ts", s.clock(),
                "imageList", a(o("path", base + "/img/camp" + id + ".png", "title", title, "titlePos", 0),
                        o("path", base + "/img/camp" + id + "b.png", "title", pd, "titlePos", 1)),
                "tagList", c.get("tags").deepCopy(), "_maxSign", c.get("maxSign").getAsInt(),
                "_signBase", c.get("signBase").getAsInt(), "_gift", c.get("gift").getAsBoolean(), "_contents", contents,
                "_studios", c.get("studios").deepCopy(), "_graduates", c.get("graduates").deepCopy()));
    }

    private static void studio(StubServer s, long id, String name, String address, String type) {
        s.studios.put(id, o("studioId", id, "studioName", name, "address", address, "type", type, "ts", s.clock(),
                "imageList", a(o("path", s.base + "/img/studio" + id + ".png", "title", name, "titlePos", 0)),
                "_intro", name + "位于" + address + "，交通便利。",
                "_contents", a(o("contentId", id * 10, "title", "场馆设施", "content", "更衣室、淋浴间、储物柜",
                        "subContent", "", "imgPath", s.base + "/img/studio" + id + "_1.png", "imgTitle", "", "imgTitlePos", 0,
                        "imgPos", 0, "actionType", "", "action", ""))));
    }

    private static void article(StubServer s, long id, long campId, String title, String subTitle) {
        s.articles.put(id, o("articleId", id, "ts", s.clock(), "title", title, "subTitle", subTitle,
                "content", title + "：" + subTitle, "subContent", "", "imagePath", s.base + "/img/article" + id + ".png",
                "articlePath", s.base + "/share/article.php?id=" + id, "contentList", a(), "_campId", campId));
    }

    private static void banners(StubServer s, JsonObject b) {
        JsonArray titles = b.getAsJsonArray("titles");
        int firstId = b.get("firstId").getAsInt();
        JsonArray list = new JsonArray();
        JsonObject internal = b.has("internal") ? b.getAsJsonObject("internal") : new JsonObject();
        for (int i = 0; i < titles.size(); i++) {
            String key = String.valueOf(i);
            list.add(o("id", firstId + i, "path", s.base + "/img/banner" + (firstId + i) + ".png", "title", titles.get(i).getAsString(),
                    "titlePos", 0, "actionType", internal.has(key) ? "button" : "html",
                    "action", internal.has(key) ? internal.get(key).getAsString() : s.base + "/share/banner.php?id=" + (firstId + i)));
        }
        s.banners.put(b.get("pageType").getAsString(), list);
    }
}
