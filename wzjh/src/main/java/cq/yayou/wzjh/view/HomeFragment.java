/*
 * Shows a grid of ten tappable tiles above an embedded news list. Each tile click is mapped to a
 * short type key and sent as the "type" extra to WebActivity, which turns that key into the page
 * to open. The news list is a NewsFragment placed into the layout_News container through the child
 * fragment manager, so it is tied to this fragment rather than to the host activity.
 */
package cq.yayou.wzjh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import cq.yayou.wzjh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Tile views found in initView; each one has this fragment as its click listener, so onClick
     * must have a case for every one of their ids.
     */
    private GridLayout grid_kjgg;
    private GridLayout grid_sztb;
    private GridLayout grid_mnyh;
    private GridLayout grid_btjs;
    private GridLayout grid_ssq;
    private GridLayout grid_dlt;
    private GridLayout grid_fc3d;
    private GridLayout grid_pls;
    private GridLayout grid_plw;
    private GridLayout grid_qxc;

    private Context context;
    List<String> listImgUrl = new ArrayList<>();
    Map<Integer,String> map = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity() is already set here because a fragment is attached to its activity before
        // onCreate runs.
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        initView(v);

        // Nested fragments go through the child manager so they follow this fragment's lifecycle;
        // replace swaps out whatever is already in layout_News, so re-creating the view does not
        // stack a second list.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.layout_News,new NewsFragment());
        transaction.commit();

        return v;
    }


    /**
     * Binds all ten tiles by id and registers this fragment as their one shared listener; onClick
     * tells them apart only by view id.
     */
    private void initView(View v){
        grid_kjgg = v.findViewById(R.id.grid_kjgg);
        grid_sztb = v.findViewById(R.id.grid_sztb);
        grid_mnyh = v.findViewById(R.id.grid_mnyh);
        grid_btjs = v.findViewById(R.id.grid_btjs);
        grid_ssq = v.findViewById(R.id.grid_ssq);
        grid_dlt = v.findViewById(R.id.grid_dlt);
        grid_fc3d = v.findViewById(R.id.grid_fc3d);
        grid_pls = v.findViewById(R.id.grid_pls);
        grid_plw = v.findViewById(R.id.grid_plw);
        grid_qxc = v.findViewById(R.id.grid_qxc);

        grid_kjgg.setOnClickListener(this);//开
        grid_sztb.setOnClickListener(this);//走
        grid_mnyh.setOnClickListener(this);//摇
        grid_btjs.setOnClickListener(this);//计
        grid_ssq.setOnClickListener(this);
        grid_dlt.setOnClickListener(this);
        grid_fc3d.setOnClickListener(this);
        grid_pls.setOnClickListener(this);
        grid_plw.setOnClickListener(this);
        grid_qxc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays empty when the clicked id matches none of the cases below.
        String type = "";
        switch (v.getId()){
            case R.id.grid_kjgg:
                type = "kjgg";
                break;
            case R.id.grid_sztb:
                type = "sztb";
                break;
            case R.id.grid_mnyh:
                type = "mnyh";
                break;
            case R.id.grid_btjs:
                type = "btjs";
                break;
            case R.id.grid_ssq:
                type = "ssq";
                break;
            case R.id.grid_fc3d:
                type = "fc3d";
                break;
            case R.id.grid_plw:
                type = "plw";
                break;
            case R.id.grid_dlt:
                type = "dlt";
                break;
            case R.id.grid_pls:
                type = "pls";
                break;
            case R.id.grid_qxc:
                type = "qxc";
                break;
        }
        // Every tile opens WebActivity; only the type key differs, for example "ssq" for grid_ssq,
        // and that key is what selects the page there.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}
