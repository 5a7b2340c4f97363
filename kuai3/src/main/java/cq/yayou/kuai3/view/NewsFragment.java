/*
 * Downloads a page of news entries and shows them in a vertical RecyclerView. onCreate reads the
 * optional "news" argument, picks the page size and starts GetNewsData right away. onCreateView
 * finds the RecyclerView, and onActivityCreated gives it a layout manager and dividers. The task
 * fetches and parses on a background thread; then, on the main thread, it builds the adapter and
 * tap listener around the returned list, so the list is empty until the download ends.
 */
package cq.yayou.kuai3.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cq.yayou.kuai3.Adapter.Adapter_news;
import cq.yayou.kuai3.HttpUtil;
import cq.yayou.kuai3.R;
import cq.yayou.kuai3.RecyclerViewEventListener;
import cq.yayou.kuai3.entity.newsEntity;

import java.util.List;

/**
 * Lists news items from the zhcw feed in a RecyclerView. Tapping an item opens UrlWebActivity with
 * that item's url.
 */
public class NewsFragment extends Fragment {

    /**
     * Only "1" selects the long list; any other value, including no arguments at all, keeps the
     * short one.
     */
    String newsflag = "0";
    private Context context;
    private Adapter_news adapter;
    private RecyclerViewEventListener recyclerViewEventListener;
    private RecyclerView recyclerView;
    private String pageSize = "3";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsflag = bundle.getString("news");
        }
        // The constant goes first, so a missing "news" key (which leaves newsflag null) falls back
        // to the default instead of throwing.
        if ("1".equals(newsflag)) {
            pageSize = "30";
        }
        // With newsflag "1" the url asks for pageSize=30, otherwise for 3; onPostExecute later
        // uses recyclerView, which onCreateView assigns.
        new GetNewsData().execute("http://m.zhcw.com/clienth5.do?transactionType=8021&pageNo=1&pageSize=" + pageSize + "&busiCode=300205&src=0000100001%7C6000003060");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        recyclerView = v.findViewById(R.id.rv_HomeNews);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here, after onCreateView has assigned recyclerView, so the field is never null at
        // this point.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /*
    * 获取新闻列表
     */
    private class GetNewsData extends AsyncTask<String, Integer, List<newsEntity>> {
        @Override
        protected List<newsEntity> doInBackground(String... strings) {
            // HttpUtil.GetList gets the url, the "dataList" name and newsEntity[].class; its
            // return value goes straight to onPostExecute.
            return new HttpUtil<newsEntity>().GetList(strings[0], "dataList", newsEntity[].class);
        }

        @Override
        protected void onPostExecute(final List<newsEntity> list) {
            super.onPostExecute(list);
            //定义RecyclerView接口
            recyclerViewEventListener = new RecyclerViewEventListener() {
                @Override
                public void onItemClick(View view) {
                    // Maps the tapped row view back to its adapter position; for example, the
                    // third row gives 2 and so list.get(2).
                    final int position = recyclerView.getChildAdapterPosition(view);
                    newsEntity model = list.get(position);
                    Intent intent = new Intent(getActivity(), UrlWebActivity.class);
                    intent.putExtra("url",model.getUrl());
                    startActivity(intent);
                }
            };
            adapter = new Adapter_news(context, list, recyclerViewEventListener);
            recyclerView.setAdapter(adapter);
        }
    }
}
