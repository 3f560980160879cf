/*
 * Shows one article passed in the host activity's intent. onCreate reads the Article and the
 * action bar title, onStart applies the title, and onCreateView builds a list whose header holds
 * the article's title and description and whose rows come from ArticleContentAdapter. The
 * lifecycle runs onCreate before onCreateView, so article is set by the time the header is filled.
 */
package co.evlevel.fit.module.article;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Article;

public final class ArticleFragment extends Fragment {
    private Article article;
    private String articleTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // The key is Class.getName(). A missing extra leaves article null, and onCreateView then
        // fails on article.content.
        article = (Article) intent.getSerializableExtra(Article.class.getName());
        articleTitle = intent.getStringExtra("extra_article_title");
    }

    @Override public final void onStart() {
        // The cast on the following line requires the host to be an ActionBarActivity.
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(articleTitle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        // The header is inflated without a parent because ListView attaches it itself.
        View headerView = inflater.inflate(R.layout.item_article_header, null);
        TextView desc = (TextView) headerView.findViewById(R.id.desc);
        TextView title = (TextView) headerView.findViewById(R.id.title);
        // Empty fields are hidden rather than left as blank space in the header.
        if (article.content.isEmpty()) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(article.content);
            desc.setVisibility(View.VISIBLE);
        }
        if (article.title.isEmpty()) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(article.title);
            title.setVisibility(View.VISIBLE);
        }
        ListView listView = (ListView) view.findViewById(R.id.listview);
        ArticleContentAdapter adapter = new ArticleContentAdapter(article, inflater);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        return view;
    }
}
