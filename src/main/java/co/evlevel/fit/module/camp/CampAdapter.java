/*
 * Binds a list of Camp entries to list rows, each showing the first title image, a struck-through
 * original price, the discounted price, the sign-up count, the title and either a countdown with
 * an apply label or the sold-out look. A map of Dynamic entries keyed by pdId can replace the
 * prices and count, or force the sold-out look. getView inflates item_camp only when no view is
 * recycled and keeps the row's widgets in a CampViewHolder stored as the view's tag. The time
 * state is computed from the clock each time a row is bound, so countdowns move only when rows are
 * rebound.
 */
package co.evlevel.fit.module.camp;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.core.net.DecimalFormatter;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.TitleImage;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

/**
 * 显示营地简介列表
 */
public final class CampAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    /** 营地简介列表 */
    List camps;
    /** 营期动态列表 */
    private Map dynamics;

    /**
     * Keeps the given list and map as they are; getCount and getView read them on every call, so a
     * null camps or dynamics throws when rows are counted or bound.
     */
    public CampAdapter(Context context, LayoutInflater inflater, List camps, Map dynamics) {
        this.context = context;
        this.inflater = inflater;
        this.camps = camps;
        this.dynamics = dynamics;
    }

    @Override
    public final int getCount() {
        return camps.size();
    }

    /**
     * Returns null and id 0 for every position; getView reads each row from camps by index
     * instead.
     */
    @Override
    public final Object getItem(int index) {
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return 0;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        // This new holder is filled only when view is null; for a recycled view it is replaced by
        // the one stored in the tag.
        CampViewHolder holder = new CampViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.item_camp, null, false);
            holder.oriPriceView = (TextView) view.findViewById(R.id.ori_price);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.dctPriceView = (TextView) view.findViewById(R.id.dct_price);
            holder.priSumView = (TextView) view.findViewById(R.id.pri_sum);
            holder.signNumView = (TextView) view.findViewById(R.id.sign_num);
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.img);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.applyView = (TextView) view.findViewById(R.id.apply);
            holder.soldOutView = (TextView) view.findViewById(R.id.sold_out);
            holder.imgSoldOutView = view.findViewById(R.id.img_sold_out);

            // setFlags replaces all of the paint's flags with strike-through plus anti-aliasing,
            // so the original price is drawn crossed out.
            holder.oriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // 调整图片大小，保持宽高 68:43 的比例
            int width = DeviceUtils.getScreenWidth(view.getContext()) - DeviceUtils.dpToPx(view.getContext(), 20.0F);
            // Example: on a 1080 px wide screen where 20 dp is 60 px, width is 1020 and height is
            // 1020 * 430 / 680 = 645, the integer division truncating.
            int height = width * 430 / 680;
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(width, height);
            holder.imageView.setLayoutParams(params);

            view.setTag(holder);
        } else {
            holder = (CampViewHolder) view.getTag();
            holder.imageView.setImageURI((Uri) null);
        }

        Camp camp = (Camp) camps.get(index);
        // Clearing first means a camp with an empty imageList shows no picture rather than the
        // image left by the recycled row.
        holder.imageView.setImageURI((Uri) null);
        if (camp.imageList.size() > 0) {
            holder.imageView.setImageURI(Uri.parse(((TitleImage) camp.imageList.get(0)).path));
        }

        // One timestamp serves both sign-up comparisons below, so they agree with each other.
        long now = System.currentTimeMillis();
        // Prices are held in hundredths: an oriPrice of 12990 is passed to the formatter as 129.9
        // and shown after the money label.
        holder.oriPriceView.setText(
                context.getString(R.string.money_label) +
                        DecimalFormatter.format(
                                camp.oriPrice / 100.0));
        holder.dctPriceView.setText(DecimalFormatter.format(camp.dctPrice / 100.0));
        holder.signNumView.setText(Integer.toString(camp.signNum) +
                context.getResources().getString(R.string.sign_num));
        holder.titleView.setText(camp.title + " " + camp.pd);
        holder.priSumView.setText(camp.priSum);
        // The camp's own prices and count show unless a dynamic entry for this pdId replaces them.
        // Codes 27 and 28 show the sold-out state and return at once, which skips the time
        // binding.
        if (dynamics.containsKey(camp.pdId)) {
            Dynamic dynamic = (Dynamic) dynamics.get(camp.pdId);
            switch (dynamic.statusCode) {
                case 27:
                case 28:
                    holder.timeView.setVisibility(View.GONE);
                    holder.applyView.setVisibility(View.GONE);

                    holder.soldOutView.setVisibility(View.VISIBLE);
                    holder.imgSoldOutView.setVisibility(View.VISIBLE);
                    return view;
                default:
                    // Dynamic values replace only the two prices and the sign count; title, image
                    // and sign-up times still come from camp.
                    holder.oriPriceView.setText(
                            context.getString(R.string.money_label) +
                                    DecimalFormatter.format(
                                            dynamic.oriPrice / 100.0));
                    holder.dctPriceView.setText(DecimalFormatter.format(dynamic.dctPrice / 100.0));
                    holder.signNumView.setText(Integer.toString(dynamic.signNum) +
                            context.getResources().getString(R.string.sign_num));
                    break;
            }
        }

        // Before beginSignTime the countdown runs to the start with the ready label, before
        // endSignTime it runs to the end with the applying label, and after that the sold-out look
        // is used.
        if (now < camp.beginSignTime) {
            // Every branch sets all four visibilities, because a recycled row may still carry
            // another camp's sold-out state.
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeUtils.formatRemaining(
                    camp.beginSignTime - now));
            holder.applyView.setText(R.string.ready_reply);
            holder.applyView.setVisibility(View.VISIBLE);
            holder.soldOutView.setVisibility(View.GONE);
            holder.imgSoldOutView.setVisibility(View.GONE);
        } else if (now < camp.endSignTime) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeUtils.formatRemaining(
                    camp.endSignTime - now));
            holder.applyView.setText(R.string.applying);
            holder.applyView.setVisibility(View.VISIBLE);
            holder.soldOutView.setVisibility(View.GONE);
            holder.imgSoldOutView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.GONE);
            holder.applyView.setVisibility(View.GONE);
            holder.soldOutView.setVisibility(View.VISIBLE);
            holder.imgSoldOutView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
