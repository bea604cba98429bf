/*
 * Lists class types loaded through the base network fragment and opens a detail screen for the
 * tapped class, reloading whenever the shared LocationManager reports a new city. The base class
 * receives a lazily created model and the request params. A load starts once the view exists, and
 * onReceiveData fills the adapter and caches the consult number plus the name and price of the
 * class with id 1. Those cached values are copied into every detail Intent, so they reflect the
 * most recent response.
 */
package com.quameto.xueche.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.quameto.xueche.R;
import com.quameto.xueche.adapter.ClassAdapter;
import com.quameto.xueche.bean.ClassType;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.ui.activity.ClassDetailActivity;
import com.quameto.xueche.util.LocationManager;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.ui.fragment.BaseNetWorkFragment;

public class EnrollFragment extends BaseNetWorkFragment<ClassType> implements LocationManager.LocationChangeListener {
    private static final String TAG = EnrollFragment.class.getSimpleName();
    private ClassAdapter mAdapter;
	private ListView mListView;
    private String mConsoleNumber;
    private String mSocialName;
    private int mSocialPrice;
    private SimpleNetWorkModel<ClassType> mNetWorkModel;
    private LocationManager mLocationManager;
    
    @Override
    protected NetWorkModel<ClassType> getNetWorkModel(Context context) {
        // Created once and reused, so each reload goes through the same model instance.
        if (mNetWorkModel == null) {
            mNetWorkModel = new SimpleNetWorkModel<ClassType>(getActivity(), ClassType.class);
        }
        return mNetWorkModel;
    }

    @Override
    protected NetRequestParams getParams() {
        return ParamsFactory.createClassTypeParams();
    }

    @Override
    protected View getChildRootView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_enroll, null);
        mListView = (ListView) contentView.findViewById(R.id.fragment_enroll_list);
        mAdapter = new ClassAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to ClassesEntity. The extras mix this class's fields
                // with the values cached from the class with id 1.
                ClassType.ClassesEntity classesEntity = (ClassType.ClassesEntity) mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                intent.putExtra("class_id", classesEntity.id);
                intent.putExtra("class_name", classesEntity.classname);
                intent.putExtra("class_price", classesEntity.signupprice);
                intent.putExtra("console_number", mConsoleNumber);
                intent.putExtra("social_name", mSocialName);
                // The id 1 class's price minus this class's vehicleprice: for example, 3000 minus
                // 500 sends 2500.
                intent.putExtra("social_price", mSocialPrice - classesEntity.vehicleprice);
                intent.putExtra("vehicleprice", classesEntity.surplusprice);
                startActivity(intent);
            }
        });
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests data once the view hierarchy exists, so onReceiveData can fill the adapter
        // created in getChildRootView.
        updateData();
    }

    @Override
    public void onReceiveData(ClassType data) {
        // A response without classes leaves the list and the cached values unchanged.
        if (data != null && data.classes != null) {
            mConsoleNumber = TextUtils.isEmpty(data.zixun) ? "" : data.zixun;
            mAdapter.setDatas(data.classes);
            for (ClassType.ClassesEntity classesEntity : data.classes) {
                // If several entries have id 1, the last one wins. If none does, the previous name
                // and price are kept, which start as null and 0.
                if (classesEntity.id == 1) {
                    mSocialName = classesEntity.classname;
                    mSocialPrice = classesEntity.price;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationManager = LocationManager.getInstance(getActivity());
        // Registers during onCreate so location changes trigger updateData; onDestroy removes
        // the listener.
        mLocationManager.addLocationChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationManager.removeLocationListener(this);
    }
    
    @Override
    public void changeLocation(String cityID) {
        // The city id is ignored; the list is simply requested again.
        updateData();
    }
}
