/*
 * Loads news entries on a background thread and shows them in a RecyclerView with divider lines.
 * onCreate reads an optional "news" argument to choose the page size and starts the GetNewsData
 * task. onCreateView finds the RecyclerView, and onActivityCreated gives it a vertical layout
 * manager. The task's onPostExecute runs on the main thread, attaches an Adapter_news, and adds a
 * click listener that maps a tapped row back to its entry in the fetched list. The list stays
 * empty until the download finishes.
 */
package cq.yayou.jituan.view;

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

import cq.yayou.jituan.Adapter.Adapter_news;
import cq.yayou.jituan.HttpUtil;
import cq.yayou.jituan.R;
import cq.yayou.jituan.RecyclerViewEventListener;
import cq.yayou.jituan.entity.newsEntity;

import java.util.List;

/**
 * Shows news items fetched from a fixed feed address. Tapping an item opens UrlWebActivity with
 * that item's url.
 */
public class NewsFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private Adapter_news adapter;
    private RecyclerViewEventListener recyclerViewEventListener;

    /**
     * Defaults to "0". When arguments exist, it is replaced by their "news" string, which is null
     * if that key is absent.
     */
    String newsflag = "0";

    /**
     * The page size sent in the query: "3" by default, and "30" when newsflag is "1".
     */
    private String pageSize = "3";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsflag = bundle.getString("news");
        }

        // Comparing from the literal avoids a throw when newsflag is null. Example: the argument
        // "news" set to "1" gives pageSize "30"; no arguments keep "3".
        if ("1".equals(newsflag)) {
            pageSize = "30";
        }
        // The download starts before the view exists. onPostExecute needs recyclerView to be set
        // by onCreateView before the result is delivered.
        new GetNewsData().execute("http://m.zhcw.com/clienth5.do?transactionType=8021&pageNo=1&pageSize=" + pageSize + "&busiCode=300205&src=0000100001%7C6000003060");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);

        recyclerView = v.findViewById(R.id.rv_HomeNews);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so recyclerView is already assigned when the layout manager and
        // divider are added.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Takes the feed address as its only parameter and produces the list of entries shown by the
     * adapter.
     */
    private class GetNewsData extends AsyncTask<String, Integer, List<newsEntity>> {
        @Override
        protected List<newsEntity> doInBackground(String... strings) {
            // Runs off the main thread. It passes the address, the key "dataList" and the array
            // class to HttpUtil.GetList, and the list that call returns becomes the task's result.
            return new HttpUtil<newsEntity>().GetList(strings[0], "dataList", newsEntity[].class);
        }

        @Override
        protected void onPostExecute(final List<newsEntity> list) {
            super.onPostExecute(list);
            recyclerViewEventListener = new RecyclerViewEventListener() {
                @Override
                public void onItemClick(View view) {
                    // The adapter is built on this same list, so the row at adapter position i
                    // opens the url of list.get(i).
                    int position = recyclerView.getChildAdapterPosition(view);
                    newsEntity model = list.get(position);
                    Intent intent = new Intent(getActivity(), UrlWebActivity.class);
                    intent.putExtra("url", model.getUrl());
                    startActivity(intent);
                }
            };
            // Each finished task creates a new listener and a new adapter and replaces whatever
            // the RecyclerView showed before.
            adapter = new Adapter_news(context, list, recyclerViewEventListener);
            recyclerView.setAdapter(adapter);
        }
    }
}
