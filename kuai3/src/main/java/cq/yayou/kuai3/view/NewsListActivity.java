/*
 * Works as a full-screen form of the news list: it always asks for 30 entries, shows them in a
 * RecyclerView and opens UrlWebActivity with the tapped entry's url. onCreate sets the layout,
 * starts GetNewsData and then attaches the layout manager and dividers. The task sets the adapter
 * once the download has finished.
 */
package cq.yayou.kuai3.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cq.yayou.kuai3.Adapter.Adapter_news;
import cq.yayou.kuai3.HttpUtil;
import cq.yayou.kuai3.R;
import cq.yayou.kuai3.RecyclerViewEventListener;
import cq.yayou.kuai3.entity.newsEntity;

import java.util.List;

public class NewsListActivity extends AppCompatActivity {

    private Context context;
    private Adapter_news adapter;
    private RecyclerViewEventListener recyclerViewEventListener;
    private RecyclerView recyclerView;
    String newsflag = "0";
    private String pageSize = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        context = this;
        recyclerView = findViewById(R.id.rv_HomeNews);
        // Starting the task before the layout manager is set is fine: onPostExecute runs on the
        // main thread, so it can only run after this onCreate returns.
        new GetNewsData().execute("http://m.zhcw.com/clienth5.do?transactionType=8021&pageNo=1&pageSize=30&busiCode=300205&src=0000100001%7C6000003060");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /*
    * 获取新闻列表
     */
    private class GetNewsData extends AsyncTask<String, Integer, List<newsEntity>> {
        @Override
        protected List<newsEntity> doInBackground(String... strings) {
            // Runs off the main thread; the parsed list goes to onPostExecute unchanged.
            return new HttpUtil<newsEntity>().GetList(strings[0], "dataList", newsEntity[].class);
        }

        @Override
        protected void onPostExecute(final List<newsEntity> list) {
            super.onPostExecute(list);
            //定义RecyclerView接口
            recyclerViewEventListener = new RecyclerViewEventListener() {
                @Override
                public void onItemClick(View view) {
                    // The position comes from the RecyclerView and indexes the list captured by
                    // this listener, which is the one given to the adapter.
                    final int position = recyclerView.getChildAdapterPosition(view);
                    newsEntity model = list.get(position);
                    // context is this activity, assigned in onCreate before the task was started.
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
