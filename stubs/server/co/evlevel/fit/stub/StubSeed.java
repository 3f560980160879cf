// Stand-in for the app's backend server (not the real service): the catalogue and the few users it starts with.
package co.evlevel.fit.stub;

import static co.evlevel.fit.stub.StubServer.DAY;
import static co.evlevel.fit.stub.StubServer.a;
import static co.evlevel.fit.stub.StubServer.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * What an operator would have entered (camps, studios, articles, banners, the official account)
 * and a small community to look at: users 1001-1005 (password 123456), groups 2001-2003 with
 * check-ins, comments and likes, and paid members of camp 102 who have commented on it.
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

        camp(s, 101, 201, "21天减脂训练营", "第5期", 1, 99900, 69900, 30, 12,
                now - 2 * DAY, now + 10 * DAY, now + 12 * DAY, now + 33 * DAY, true, a(301, 302), a(11, 12, 13),
                a(o("id", 1, "name", "减脂"), o("id", 2, "name", "饮食指导")));
        camp(s, 102, 202, "塑形瑜伽营", "第2期", 2, 59900, 39900, 20, 8,
                now - 10 * DAY, now + 5 * DAY, now - 3 * DAY, now + 18 * DAY, false, a(301), a(21, 22),
                a(o("id", 3, "name", "塑形"), o("id", 4, "name", "瑜伽")));
        camp(s, 103, 203, "马拉松备赛营", "第1期", 1, 129900, 99900, 10, 10,
                now - 20 * DAY, now + 3 * DAY, now + 7 * DAY, now + 60 * DAY, true, a(302), a(),
                a(o("id", 5, "name", "跑步")));
        studio(s, 301, "静安训练馆", "上海市静安区南京西路1号", "室内");
        studio(s, 302, "世纪公园集合点", "上海市浦东新区锦绣路1001号", "户外");
        article(s, 401, 101, "减脂期间怎么吃", "三餐搭配指南");
        article(s, 402, 101, "跑步前后的拉伸", "五个动作避免受伤");
        article(s, 403, 101, "平台期怎么办", "体重不降时的调整方法");
        article(s, 404, 102, "瑜伽入门体式", "从山式开始");
        for (long member : new long[]{qiang, mei}) {
            s.orders.add(o("orderNo", "FT" + s.clock(), "productId", 202, "productType", 2, "quantity", 1, "payMethod", 2,
                    "amount", 39900, "status", "PAID", "createTime", now - 5 * DAY, "_uid", member));
            s.addMyCamp(member, 202);
        }
        s.campComment(qiang, 102, 2, "第一周下来腰围小了2厘米，继续加油", a(), now - 2 * DAY);
        s.campComment(mei, 102, 2, "教练很专业，动作讲解很细", a(s.img("class")), now - DAY);

        banners(s, "camp", 601, "新一期减脂营开放报名", "瑜伽营学员故事");
        banners(s, "schemeList", 611, "一周饮食搭配", "在家也能练");
        banners(s, "app1_1", 621, "邀请好友一起打卡", "夏季训练营");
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

    private static void camp(StubServer s, long id, long pdId, String title, String pd, int category, int oriPrice, int dctPrice,
                             int maxSign, int signBase, long beginSign, long endSign, long begin, long end, boolean gift,
                             JsonArray studios, JsonArray graduates, JsonArray tags) {
        String base = s.base;
        JsonArray contents = new JsonArray();
        String[][] parts = {{"课程介绍", "每周三次线下训练，教练全程指导"}, {"饮食指导", "营养师定制三餐，每日点评"},
                {"结营奖励", "完成全部训练可获得结营证书"}};
        for (int i = 0; i < parts.length; i++) {
            contents.add(o("contentId", id * 10 + i, "title", parts[i][0], "content", parts[i][1], "subContent", "",
                    "imgPath", base + "/img/camp" + id + "_" + i + ".png", "imgTitle", parts[i][0], "imgTitlePos", 0,
                    "imgPos", i % 2, "actionType", "", "action", ""));
        }
        s.camps.put(id, o("id", id, "title", title, "pd", pd, "pdId", pdId, "priSum", "专业教练 · 科学训练",
                "secSum", "线下训练 + 线上饮食指导", "desc", title + "，" + pd + "火热报名中", "oriPrice", oriPrice,
                "dctPrice", dctPrice, "category", category, "beginSignTime", beginSign, "endSignTime", endSign,
                "beginTime", begin, "endTime", end, "term", base + "/share/term.php", "termTitle", "训练营服务条款",
                "locationTitle", "上课地点", "ts", s.clock(),
                "imageList", a(o("path", base + "/img/camp" + id + ".png", "title", title, "titlePos", 0),
                        o("path", base + "/img/camp" + id + "b.png", "title", pd, "titlePos", 1)),
                "tagList", tags, "_maxSign", maxSign, "_signBase", signBase, "_gift", gift, "_contents", contents,
                "_studios", studios, "_graduates", graduates));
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

    private static void banners(StubServer s, String pageType, int firstId, String... titles) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            list.add(o("id", firstId + i, "path", s.base + "/img/banner" + (firstId + i) + ".png", "title", titles[i],
                    "titlePos", 0, "actionType", "html", "action", s.base + "/share/banner.php?id=" + (firstId + i)));
        }
        s.banners.put(pageType, list);
    }
}
