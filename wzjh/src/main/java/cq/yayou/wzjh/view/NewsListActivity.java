/*
 * Full-screen form of the news list: it always asks for 30 items, shows them in a vertical
 * RecyclerView with dividers, and opens UrlWebActivity with an item's url when its row is tapped.
 * The fetch runs in GetNewsData's background step and its result is bound in onPostExecute on the
 * main thread.
 */
package cq.yayou.wzjh.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cq.yayou.wzjh.Adapter.Adapter_news;
import cq.yayou.wzjh.HttpUtil;
import cq.yayou.wzjh.R;
import cq.yayou.wzjh.RecyclerViewEventListener;
import cq.yayou.wzjh.entity.newsEntity;

import java.util.List;

public class NewsListActivity extends AppCompatActivity {
    private Context context;
    private RecyclerView recyclerView;
    private Adapter_news adapter;
    private RecyclerViewEventListener recyclerViewEventListener;
    String newsflag = "0";
    private String pageSize = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        context=this;
        // onCreate runs on the main thread, so onPostExecute cannot run before the view and its
        // layout manager are set up here, even though the fetch starts first.
        recyclerView = findViewById(R.id.rv_HomeNews);
        new GetNewsData().execute("http://m.zhcw.com/clienth5.do?transactionType=8021&pageNo=1&pageSize=30&busiCode=300205&src=0000100001%7C6000003060");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private class GetNewsData extends AsyncTask<String, Integer, List<newsEntity>> {
        @Override
        protected List<newsEntity> doInBackground(String... strings) {
            return new HttpUtil<newsEntity>().GetList(strings[0], "dataList", newsEntity[].class);
        }

        @Override
        protected void onPostExecute(final List<newsEntity> list) {
            super.onPostExecute(list);
            // Created after the data arrives so it can close over the list; the tapped row's
            // adapter position indexes that list.
            recyclerViewEventListener = new RecyclerViewEventListener() {
                @Override
                public void onItemClick(View view) {
                    //利用RecyclerView自带的getChildAdapterPosition(View view)方法获取位置
                    int position = recyclerView.getChildAdapterPosition(view);
                    newsEntity model = list.get(position);
                    // context is this activity, stored in onCreate.
                    Intent intent = new Intent(context, UrlWebActivity.class);
                    intent.putExtra("url", model.getUrl());
                    startActivity(intent);
                }
            };
            adapter = new Adapter_news(context, list, recyclerViewEventListener);
            recyclerView.setAdapter(adapter);
        }
    }
}
