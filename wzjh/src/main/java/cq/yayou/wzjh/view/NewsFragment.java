/*
 * Shows a short or long list of news items fetched over HTTP. onCreate reads the optional "news"
 * argument, picks a page size of 3, or 30 when the flag is "1", and starts GetNewsData at once.
 * onCreateView finds the RecyclerView and onActivityCreated gives it a vertical layout with
 * dividers. When the background fetch ends, onPostExecute builds the adapter with a click listener
 * that opens UrlWebActivity on the tapped item's url.
 */
package cq.yayou.wzjh.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cq.yayou.wzjh.Adapter.Adapter_news;
import cq.yayou.wzjh.HttpUtil;
import cq.yayou.wzjh.R;
import cq.yayou.wzjh.RecyclerViewEventListener;
import cq.yayou.wzjh.entity.newsEntity;

import java.util.List;

public class NewsFragment extends  Fragment{
    private Context context;
    private RecyclerView recyclerView;
    private Adapter_news adapter;
    private RecyclerViewEventListener recyclerViewEventListener;
    /**
     * Value of the "news" argument; only "1" switches to the long list.
     */
    String newsflag = "0";
    private String pageSize = "3";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // With no arguments, as when HomeFragment adds this fragment, the defaults stay: flag "0"
        // and page size 3.
        Bundle bundle = this.getArguments();//得到从Activity传来的数据
        if (bundle != null) {
            newsflag = bundle.getString("news");
        }
        // Comparing from the literal side keeps this test working when the bundle has no "news"
        // key and newsflag is null.
        if ("1".equals(newsflag)){
            pageSize = "30";
        }
        //获取数据
        new GetNewsData().execute("http://m.zhcw.com/clienth5.do?transactionType=8021&pageNo=1&pageSize="+pageSize+"&busiCode=300205&src=0000100001%7C6000003060");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container,false);
        // Assigned here; onActivityCreated configures it and onPostExecute later gives it the
        // adapter.
        recyclerView = v.findViewById(R.id.rv_HomeNews);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL ));
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Runs the HTTP fetch on a background thread and hands the list to onPostExecute on the main
     * thread.
     */
    private class GetNewsData extends AsyncTask<String, Integer, List<newsEntity>> {
        @Override
        protected List<newsEntity> doInBackground(String... strings) {
            // strings[0] is the url passed to execute; "dataList" and the array class are what
            // GetList is given to read the items.
            return new HttpUtil<newsEntity>().GetList(strings[0], "dataList", newsEntity[].class);
        }

        @Override
        protected void onPostExecute(final List<newsEntity> list) {
            super.onPostExecute(list);
            // Built only once the data is in, so it can close over the final list; the row's
            // adapter position indexes that same list given to the adapter.
            recyclerViewEventListener = new RecyclerViewEventListener() {
                @Override
                public void onItemClick(View view) {
                    //利用RecyclerView自带的getChildAdapterPosition(View view)方法获取位置
                    int position = recyclerView.getChildAdapterPosition(view);
                    newsEntity model = list.get(position);
                    Intent intent = new Intent(getActivity(), UrlWebActivity.class);
                    // The tapped item's url is the one extra UrlWebActivity reads.
                    intent.putExtra("url", model.getUrl());
                    startActivity(intent);
                }
            };
            adapter = new Adapter_news(context, list, recyclerViewEventListener);
            recyclerView.setAdapter(adapter);
        }

    }
}
