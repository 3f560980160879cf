/*
 * Binds a list of Article objects to item_article rows for a ListView. getView inflates a row and
 * sizes its image only for a new view, caches the child views in a ViewHolder tag, then fills or
 * hides each text and image field for the article at that position.
 */
package co.evlevel.fit.module.article;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Article;
import co.evlevel.fit.core.DeviceUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class ArticleListAdapter extends BaseAdapter {
    /**
     * This is a raw list, and getView casts each element to Article, so any other element type
     * fails at that cast.
     */
    List articles;
    private LayoutInflater inflater;

    public ArticleListAdapter(List articles, LayoutInflater inflater) {
        this.articles = articles;
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        return articles.size();
    }

    @Override public final Object getItem(int position) {
        return null;
    }

    @Override public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This holder is filled only for a fresh view. For a recycled view it is replaced by the
        // holder stored in the tag.
        ViewHolder vh = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_article, null, false);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.content = (TextView) convertView.findViewById(R.id.content);
            vh.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
            vh.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            // image spans the screen width minus 20dp, with a 680:398 aspect ratio
            int sw = DeviceUtils.getScreenWidth(convertView.getContext()) - DeviceUtils.dpToPx(convertView.getContext(), 20f);
            // Multiplying before dividing keeps integer precision. For example, a 1080px screen
            // with 20dp as 60px gives sw 1020 and sh 1020 * 398 / 680 = 597.
            int sh = sw * 398/680;
            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(sw, sh);
            // The size is set only when the row is inflated, so recycled rows keep the size
            // computed when they were created.
            vh.image.setLayoutParams(params);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Article article = (Article) articles.get(position);
        // Each field sets its visibility in both branches because a recycled row may still carry
        // the shown or hidden state from another article.
        if (article.title.isEmpty()) {
            vh.title.setVisibility(View.GONE);
        } else {
            vh.title.setVisibility(View.VISIBLE);
            vh.title.setText(article.title);
        }
        if (article.content.isEmpty()) {
            vh.content.setVisibility(View.GONE);
        } else {
            vh.content.setVisibility(View.VISIBLE);
            vh.content.setText(article.content);
        }
        if (article.subTitle.isEmpty()) {
            vh.subTitle.setVisibility(View.GONE);
        } else {
            vh.subTitle.setVisibility(View.VISIBLE);
            vh.subTitle.setText(article.subTitle);
        }
        if (article.imagePath.isEmpty()) {
            vh.image.setVisibility(View.GONE);
        } else {
            // The image path is parsed as a URI and loading is handed to the SimpleDraweeView.
            vh.image.setImageURI(Uri.parse(article.imagePath));
            vh.image.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
