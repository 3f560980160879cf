package co.evlevel.fit.module.camp;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 缓存营地简介视图控件
 * @see CampAdapter
 */
final class CampViewHolder {

    /** 营地原始价格 */
    TextView oriPriceView;
    /** 营地标题 */
    TextView titleView;
    /** 营地实际价格 */
    TextView dctPriceView;
    /**
     * Shows camp.priSum as given, set in CampAdapter.getView. All fields are filled once at
     * inflation and reused through the view tag.
     */
    TextView priSumView;
    /** 已预约多少人 */
    TextView signNumView;
    /** 营地首页推荐图 */
    SimpleDraweeView imageView;
    /** 距报名开始或结束的剩余时间 */
    TextView timeView;
    /** 接受或者准备报名 */
    TextView applyView;
    /** 营期已售罄或者未开放报名 */
    TextView soldOutView;
    /** 营期已售罄或者未开放报名透明背景 */
    View imgSoldOutView;
}
