/*
 * Binds a list of news entries to RecyclerView rows. onCreateViewHolder inflates a row and wires
 * its click to the shared listener. onBindViewHolder writes the title of the entry at that
 * position, and getItemCount reports the list size.
 */
package cq.yayou.jituan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cq.yayou.jituan.R;
import cq.yayou.jituan.RecyclerViewEventListener;
import cq.yayou.jituan.entity.newsEntity;

import java.util.List;

/**
 * One row per news item, showing its title. A tap hands the row's view to the listener.
 */
public class Adapter_news extends RecyclerView.Adapter<Adapter_news.ViewHolder> {

    private Context context;
    private List<newsEntity> list;
    private RecyclerViewEventListener recyclerViewEventListener;

    public Adapter_news(Context context, List<newsEntity> list, RecyclerViewEventListener recyclerViewEventListener) {
        this.context = context;
        // The list is kept as given, not copied, so the caller's later changes show on the next
        // bind.
        this.list = list;
        this.recyclerViewEventListener = recyclerViewEventListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        // The listener is attached once per inflated view, not per bind, so recycled rows keep it.
        // The receiver must work out the position from the view itself.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerViewEventListener.onItemClick(view);
            }
        });
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position runs from 0 to list.size() - 1, the range getItemCount reports.
        holder.tv_title.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        ViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
        }
    }
}
