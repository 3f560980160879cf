/*
 * Records usage events: each track method builds an event object named by a fixed string and
 * attaches attribute pairs, such as the action, the entry source or the user's group label. It
 * then passes the event to a_2.c().a. Group labels come from getGroupName, which reads the stored
 * user dynamic info from disk on each call. trackContent builds its event differently and sends it
 * only when a target is present.
 */
package co.evlevel.fit.core;

import com.a.crashlytics.answers.a_2;
import com.a.crashlytics.answers.ai;
import com.a.crashlytics.answers.n;

/*
* 自定义内容统计
* */
public final class Analytics {

    //当前用户组id
    public static String getGroupName() {
        long group = AppContext.getUserDynamic().getGroupId();
        // A group id of 0 is reported as the fixed no-group label, and any other id as its decimal
        // text, e.g. 42 gives "42".
        return group == 0 ? "无组" : Long.toString(group);
    }

    //Feed点赞次数
    public static void trackFeedLike() {
        a_2.c().a(new n("Feed操作").a("操作", "点赞")
                .a("组名", getGroupName()));
    }

    //Feed反对次数
    public static void trackFeedDislike() {
        a_2.c().a(new n("Feed操作").a("操作", "反对")
                .a("组名", getGroupName()));
    }

    //Feed回复次数
    public static void trackFeedReply() {
        a_2.c().a(new n("Feed操作").a("操作", "回复Feed")
                .a("组名", getGroupName()));
    }

    //评论回复次数
    public static void trackCommentReply() {
        a_2.c().a(new n("Feed操作").a("操作", "回复评论")
                .a("组名", getGroupName()));
    }

    //方案列表入口点
    public static void trackPlanEntry(String entryPoint) {
        a_2.c().a(new n("方案列表入口").a("来源", entryPoint));
    }

    //打卡选图操作
    public static void trackPunchView(String action) {
        a_2.c().a(new n("打卡选图").a("操作", action));
    }

    //打卡成功
    public static void trackPunchSuccess() {
        a_2.c().a(new n("打卡成功").a("组名", getGroupName()));
    }

    //组邀请
    public static void trackInvite(String action) {
        a_2.c().a(new n("收到邀请").a("操作", action));
    }

    //活动内容分发
    public static void trackContent(String method, String contentName, String eventType, String eventId) {
        a_2 tracker = a_2.c();
        ai event = new ai();
        // contentId is always sent as an empty string; eventId is attached afterwards as its own
        // attribute, together with the group label and the current user's id as text.
        event.c.a("method", method);
        event.c.a("contentName", contentName);
        event.c.a("contentType", eventType);
        event.c.a("contentId", "");
        ai shareEvent = event.a("链接", eventId).a("组名", getGroupName())
                .a("用户", Long.toString(AppContext.getUser().id));
        if (shareEvent == null) {
            throw new NullPointerException("event must not be null");
        }
        // The finished event is handed to tracker.b.a only when tracker.b is non-null; otherwise
        // it is dropped without any error.
        if (tracker.b != null) {
            tracker.b.a(shareEvent);
        }
    }
}
