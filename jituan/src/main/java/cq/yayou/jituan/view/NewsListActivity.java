/*
 * Full-screen news list. onCreate inflates the layout, finds the RecyclerView, starts GetNewsData
 * with a fixed page size of 30, and then sets the vertical layout manager and dividers. The task's
 * result fills an Adapter_news, and tapping a row opens UrlWebActivity with that entry's url. All
 * view setup finishes inside onCreate, before the task's result can reach the main thread.
 */
package cq.yayou.jituan.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cq.yayou.jituan.Adapter.Adapter_news;
import cq.yayou.jituan.HttpUtil;
import cq.yayou.jituan.R;
import cq.yayou.jituan.RecyclerViewEventListener;
import cq.yayou.jituan.entity.newsEntity;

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
        context = this;

        // recyclerView is assigned before the task starts. onPostExecute is posted to the main
        // thread, so it can only run after onCreate returns, and it always finds this field set.
        recyclerView = findViewById(R.id.rv_HomeNews);
        new GetNewsData().execute("http://m.zhcw.com/clienth5.do?transactionType=8021&pageNo=1&pageSize=30&busiCode=300205&src=0000100001%7C6000003060");

        // Setting the layout manager after execute is still safe, because the result cannot be
        // delivered while onCreate is still running on the main thread.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private class GetNewsData extends AsyncTask<String, Integer, List<newsEntity>> {
        @Override
        protected List<newsEntity> doInBackground(String... strings) {
            // Runs off the main thread and returns whatever HttpUtil.GetList yields for the
            // address, the "dataList" key and the entry array class.
            return new HttpUtil<newsEntity>().GetList(strings[0], "dataList", newsEntity[].class);
        }

        @Override
        protected void onPostExecute(final List<newsEntity> list) {
            super.onPostExecute(list);
            recyclerViewEventListener = new RecyclerViewEventListener() {
                @Override
                public void onItemClick(View view) {
                    // Adapter position i of the tapped row indexes the same list given to
                    // Adapter_news, so the row opens list.get(i)'s url.
                    int position = recyclerView.getChildAdapterPosition(view);
                    newsEntity model = list.get(position);
                    // context is this activity, set in onCreate.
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
