/*
 * Renders an article's content blocks as list rows, one row per entry of article.contentList.
 * getView inflates a row only when no recycled view is passed in, and keeps its child views in a
 * ViewHolder2 stored as the view's tag. Each row shows a title, body text, sub-text and image, and
 * hides each part whose source string is empty.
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
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.logic.data.Article;
import co.evlevel.fit.logic.data.Content;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ArticleContentAdapter extends BaseAdapter
{
    private Article article;
    private LayoutInflater inflater;

    public ArticleContentAdapter(Article article, LayoutInflater inflater)
    {
        this.article = article;
        this.inflater = inflater;
    }

    @Override
    public final int getCount()
    {
        // The row count is the size of contentList, so the article and its contentList must be
        // non-null when the list asks.
        return article.contentList.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // getView reads contentList by position, so no item object or row id is exposed here.
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup)
    {
        ViewHolder2 holder;
        // 复用view
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_graphic_text, null, false);
            holder = new ViewHolder2();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.subContent = (TextView) convertView.findViewById(R.id.content_sub);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img);

            // 设置图片比例
            int w = DeviceUtils.getScreenWidth(convertView.getContext())
                    - DeviceUtils.dpToPx(convertView.getContext(), 20f);
            // The image width is the screen width minus 20dp, and the height scales it by 398/680
            // with integer division. For example, w = 1000 gives h = 398000 / 680 = 585. The size
            // is set once at inflation, and recycled rows keep it.
            int h = w * 398 / 680;
            // This params type has to match the image's parent layout in item_graphic_text.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
            holder.image.setLayoutParams(param);

            // The tag carries the holder so the else branch below skips the findViewById lookups.
            convertView.setTag(holder);
        }
        else holder = (ViewHolder2) convertView.getTag();

        // title, content, subContent and imgPath have isEmpty called on them without a null check,
        // so each must be non-null.
        Content tempContent = (Content) article.contentList.get(i);

        // 标题
        if (tempContent.title.isEmpty())
        {
            // Every branch sets visibility both ways, because a recycled row may still have a part
            // hidden or shown from the entry it last displayed.
            holder.title.setVisibility(View.GONE);
        }
        else
        {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(tempContent.title);
        }

        // 内容
        if (tempContent.content.isEmpty())
            holder.content.setVisibility(View.GONE);
        else
        {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(tempContent.content);
        }

        // 副内容
        if (tempContent.subContent.isEmpty())
            holder.subContent.setVisibility(View.GONE);
        else
        {
            holder.subContent.setVisibility(View.VISIBLE);
            holder.subContent.setText(tempContent.subContent);
        }

        // 图片
        if (tempContent.imgPath.isEmpty())
            holder.image.setVisibility(View.GONE);
        else
        {
            holder.image.setVisibility(View.VISIBLE);
            // The path is parsed into a Uri and handed to the Fresco drawee, which loads the image
            // into the row.
            holder.image.setImageURI(Uri.parse(tempContent.imgPath));
        }

        return convertView;
    }
}
