/*
 * Builds the home screen: it inflates a layout of ten clickable grid cells and places a
 * NewsFragment in the layout_News container through the child fragment manager. Each cell tap goes
 * to onClick, which turns the cell's view id into a short type code. That code is sent as the
 * "type" extra to a new WebActivity, which reads it to pick the page and script to load. The grid
 * fields are set once by initView during onCreateView, and after that they are only used as click
 * sources.
 */
package cq.yayou.kuai3.view;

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

import cq.yayou.kuai3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private GridLayout grid_kjgg, grid_sztb, grid_mnyh, grid_btjs, grid_ssq, grid_dlt, grid_fc3d, grid_pls, grid_plw, grid_qxc;
    List<String> listImgUrl = new ArrayList<>();
    Map<Integer, String> map = new HashMap<>();
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate; getActivity already returns the host here because a
        // fragment is attached before its onCreate runs.
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        initView(v);
        // The child manager ties NewsFragment to this fragment instead of the activity, and
        // replace drops whatever already sits in layout_News, so a second onCreateView does not
        // stack a second news list.
        FragmentManager manager = getChildFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // Created without arguments, so NewsFragment's getArguments is null and it keeps its
        // default page size of 3 items.
        transaction.replace(R.id.layout_News, new NewsFragment());
        transaction.commit();
        return v;
    }

    /*
 *实例化控件
  */
    private void initView(View v) {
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

        // All ten cells share this fragment as their listener; onClick tells them apart only by
        // view id.
        grid_kjgg.setOnClickListener(this);
        grid_sztb.setOnClickListener(this);
        grid_mnyh.setOnClickListener(this);
        grid_btjs.setOnClickListener(this);
        grid_ssq.setOnClickListener(this);
        grid_dlt.setOnClickListener(this);
        grid_fc3d.setOnClickListener(this);
        grid_pls.setOnClickListener(this);
        grid_plw.setOnClickListener(this);
        grid_qxc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays empty if the id matches no case, and WebActivity is still started with it; for
        // example, tapping grid_ssq sends "ssq".
        String type = "";
        switch (v.getId()) {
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
        // The type code is the only data passed; WebActivity reads it with getStringExtra("type")
        // to choose its url and its header-hiding script.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
