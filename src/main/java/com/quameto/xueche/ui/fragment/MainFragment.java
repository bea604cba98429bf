/*
 * Builds the home screen from a banner carousel, a three-column icon grid, a vertical coach list
 * and three buttons. Banner data comes from the type-0 list cached in BannerModel, and the
 * fragment rereads it on resume and whenever the model reports a type-0 change. Icons and coaches
 * come from MainFragmentPresenter, which calls back through setIconData and setCoachListData.
 * onFinishCreateView must run first: it registers the model and location listeners, binds the
 * layout, wires both adapters and only then asks the presenter to load. A city change reloads
 * icons and coaches, and onDestroy removes both listeners.
 */
package com.quameto.xueche.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.BannerList;
import com.quameto.xueche.bean.Coach;
import com.quameto.xueche.bean.CoachList;
import com.quameto.xueche.bean.main.IconList;
import com.quameto.xueche.bean.webbtn.ApiWebBtn;
import com.quameto.xueche.databinding.FragmentMainBinding;
import com.quameto.xueche.model.BannerModel;
import com.quameto.xueche.presenter.main.MainFragmentPresenter;
import com.quameto.xueche.ui.activity.CoachDetailActivity;
import com.quameto.xueche.ui.activity.CoachListActivity;
import com.quameto.xueche.ui.view.GridDecoration;
import com.quameto.xueche.ui.viewinterface.IMainFragmentView;
import com.quameto.xueche.util.LocationManager;
import com.quameto.xueche.util.Tools;
import com.talmera.common.Statistical;
import com.talmera.common.bean.Action;
import com.talmera.common.bean.BannerData;
import com.talmera.common.net.DataReceiver;
import com.talmera.common.ui.fragment.BaseFragment;
import com.talmera.common.ui.view.NewBanner;
import com.talmera.common.util.ActionClickUtil;
import com.talmera.common.util.StatisticalHelper;

import java.util.List;

public class MainFragment extends BaseFragment
                implements View.OnClickListener, IMainFragmentView, DataReceiver<BannerList>
, LocationManager.LocationChangeListener, Statistical
{
    private final static String TAG = "MainFragment";
    /**
     * Used as both the GridLayoutManager span count and the GridDecoration column count, so the
     * spacing matches the layout.
     */
    private final static int GRID_COUNT = 3;
    private FragmentMainBinding mBinding;
    private GridAdapter mIconAdapter;
    private ListAdapter mCoachAdapter;
    /**
     * Created in onFinishCreateView; it fills the grid and list through the IMainFragmentView
     * callbacks.
     */
    private MainFragmentPresenter mMainFragmentPresenter;


    /**
     * The banner is reread on every resume, so data that arrived while paused is shown, and
     * scrolling restarts here after onPause stopped it.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshBannerData();

    }

    /**
     * Reads the cached list for type 0. When the model says it is not available, passing null
     * clears the banner and scrolling is not started. This needs mBinding, so it only works once
     * onFinishCreateView has bound the layout.
     */
    private void refreshBannerData() {
        BannerList list = BannerModel.getInstance(getActivity()).getBannerList(0);
        if (BannerModel.isAvalable(list)) {
            List<BannerData> bannerDatas = list.getList();
            mBinding.scrollBanner.setBannerData(bannerDatas);
            mBinding.scrollBanner.startScroll();
        } else {
            mBinding.scrollBanner.setBannerData(null);
        }
    }

    /**
     * Handles the three buttons registered at the end of onFinishCreateView, dispatched by view
     * id. The intent variable declared in the dial case is reused by the next case, because all
     * cases share one switch scope.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_kefu:
                Tools.gotoKefu(getActivity());
                break;
            case R.id.btn_console:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;
            case R.id.btn_see_all_coach:
                intent = new Intent(getActivity(), CoachListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only type-0 updates affect this banner, and other types are ignored. The payload itself is
     * not used; refreshBannerData reads the list again from the model.
     */
    @Override
    public void onReceiveData(BannerList data) {
        if (data.getType() == 0) {
            refreshBannerData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listeners added in onFinishCreateView so the model and the location
        // manager stop calling back into a destroyed fragment.
        BannerModel.getInstance(getActivity()).removeDataListener(this);
        LocationManager.getInstance(getActivity()).removeLocationListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.scrollBanner.stopScroll();
    }

    /**
     * Forwards the action name to StatisticalHelper with the hosting activity as context.
     */
    @Override
    public void writeToStatistical(String action) {
        StatisticalHelper.doStatistical(getActivity(), action);
    }

    /**
     * Runs after the root view exists. The presenter's loadData is the last step, so both adapters
     * are attached before setIconData or setCoachListData can be called back.
     */
    @Override
    public void onFinishCreateView() {
        LocationManager.getInstance(getActivity()).addLocationChangeListener(this);
        mMainFragmentPresenter = new MainFragmentPresenter(this);
        BannerModel.getInstance(getActivity()).addDataListener(this);
        mBinding = DataBindingUtil.bind(getRootView());
        mBinding.scrollBanner.setOnDataSetListener(new NewBanner.OnDataSetListener<BannerData>() {
            @Override
            public int getBannerViewLayout() {
                return R.layout.banner_item;
            }

            @Override
            public void updateUI(View view, BannerData data) {
                // The root of banner_item must be a SimpleDraweeView, or this cast fails.
                SimpleDraweeView imageView = (SimpleDraweeView) view;
                imageView.setImageURI(Uri.parse(data.imageurl));
            }
        });
        mBinding.scrollBanner.setItemClickListener(new NewBanner.OnItemClickListener<BannerData>() {
            @Override
            public void onItemClick(BannerData bannerData, int position) {
                // The query string is appended for this click only and the stored URL is put
                // back, so clicking the same banner twice opens the same address. A URL that
                // already has a query is continued with "&".
                String url = bannerData.action.getUrl();
                // For example, a stored url "page" becomes "page?cityid=<id>&os=android", while
                // "page?b=1" becomes "page?b=1&cityid=<id>&os=android". The city id is read at
                // click time, so it follows the latest location.
                bannerData.action.setUrl(url + (url != null && url.contains("?") ? "&" : "?") + "cityid=" + LocationManager.getInstance(getContext()).getCityID()
                + "&os=android");
                Tools.onBannerClick(getActivity(), bannerData);
                bannerData.action.setUrl(url);
            }
        });
        // Lays the icons out in GRID_COUNT columns, with 25dp spacing applied by GridDecoration.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), GRID_COUNT);
        mBinding.rvIcons.setLayoutManager(layoutManager);
        mIconAdapter = new GridAdapter();
        mBinding.rvIcons.addItemDecoration(new GridDecoration(Tools.dpToPx(25), GRID_COUNT));
        mBinding.rvIcons.setAdapter(mIconAdapter);
        mIconAdapter.setOnItemClickListener(new GridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final IconList.ListEntity item) {
                if (item != null) {
                    // For "webbtn" items, extparam is replaced by an ApiWebBtn built from the old
                    // extparam, so its btname, actiontype and pagetype must be read before the
                    // assignment on the last line of this block. The item's own extparam and url
                    // are put back after the action, so a second tap builds from them again.
                    ApiWebBtn extparam = item.action.extparam;
                    String url = item.action.url;
                    // Only actions whose pagetype is exactly "webbtn" are rewrapped. Any other
                    // pagetype keeps its extparam unchanged.
                    if ("webbtn".equals(item.action.pagetype)) {
                        ApiWebBtn apiWebBtn = new ApiWebBtn();
                        apiWebBtn.action = new Action<>();
                        apiWebBtn.url = Tools.getRightUrl(item.action.url);
                        apiWebBtn.btname = item.action.extparam.btname;
                        //设置webactivity title
                        apiWebBtn.title = item.action.title;
                        //重新设置pagetype actiontype
                        apiWebBtn.action.actiontype = item.action.extparam.actiontype;
                        apiWebBtn.action.pagetype = item.action.extparam.pagetype;
                        item.action.extparam = apiWebBtn;
                    }
                    //对于iconlist url做一下兼容
                    if (item.action != null && (!TextUtils.isEmpty(item.action.url))) {
                        item.action.url = Tools.getRightUrl(item.action.url);
                    }
                    // Receives the rewritten action; the two lines after it restore the item's
                    // stored values.
                    ActionClickUtil.doAction(getActivity(), item.action);
                    item.action.extparam = extparam;
                    item.action.url = url;
                }
            }
        });
        // Coaches are shown as a non-reversed vertical list.
        RecyclerView.LayoutManager coachLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mBinding.rvPrefectCoach.setLayoutManager(coachLayoutManager);
        mCoachAdapter = new ListAdapter();
        mBinding.rvPrefectCoach.setAdapter(mCoachAdapter);
        mCoachAdapter.setOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Coach item) {
                Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
                // The detail screen receives the coach's vid under the key "coachid".
                intent.putExtra("coachid", item.getVid());
                startActivity(intent);
            }
        });
        mBinding.btnKefu.setOnClickListener(this);
        mBinding.btnConsole.setOnClickListener(this);
        mBinding.btnSeeAllCoach.setOnClickListener(this);
        mMainFragmentPresenter.loadData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_main;
    }

    /**
     * Called by the presenter. A null list is ignored by the adapter, so the previous icons stay
     * on screen.
     */
    @Override
    public void setIconData(IconList iconList) {
        mIconAdapter.setData(iconList);
    }

    @Override
    public void setCoachListData(CoachList coachList) {
        mCoachAdapter.setData(coachList);
    }

    /**
     * A new city reloads icons and coaches through the presenter; the banner is not reloaded here.
     */
    @Override
    public void changeLocation(String cityID) {
        mMainFragmentPresenter.loadData();
    }

    /**
     * Caches the text and icon views found in layout_main_icon_item so binding does not search for
     * them again.
     */
    private static class GridViewHolder extends RecyclerView.ViewHolder{
        public View mView;
        public TextView mText;
        public SimpleDraweeView mIcon;
        public GridViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            mText = (TextView) itemView.findViewById(R.id.tv_icon_text);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Caches the name, photo, car info, rating bar and score views of layout_coach_item.
     */
    private static class ListViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mName;
        public SimpleDraweeView mHead;
        public TextView mCarInfo;
        public RatingBar mStars;
        public TextView mStarNum;
        public ListViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mHead = (SimpleDraweeView) itemView.findViewById(R.id.head);
            mCarInfo = (TextView) itemView.findViewById(R.id.tv_car_info);
            mStars = (RatingBar) itemView.findViewById(R.id.rb_star);
            mStarNum  = (TextView) itemView.findViewById(R.id.tv_star_num);
        }
    }

    /**
     * Displays the entries of IconList.list, and forwards taps to the listener set by the
     * fragment.
     */
    private static class GridAdapter extends RecyclerView.Adapter<GridViewHolder> {

        private List<IconList.ListEntity> mData;
        private OnItemClickListener mListener;

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(App.getApp()).inflate(R.layout.layout_main_icon_item, null);
            return new GridViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Before the first non-null setData the list is null and the grid shows no cells.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            // When imageurl is empty the icon view is left as it is, so a recycled cell keeps
            // whatever it showed before.
            if (!TextUtils.isEmpty(mData.get(position).imageurl)) {
                holder.mIcon.setImageURI(Uri.parse(mData.get(position).imageurl));
            }
            holder.mText.setText(mData.get(position).btname);
            // A new listener is attached on every bind. It reads mData at tap time by the bound
            // position, and does nothing while no listener is set.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GridAdapter.this.mListener != null) {
                        mListener.onItemClick(mData.get(position));
                    }
                }
            });

        }

        /**
         * A null IconList is ignored. Otherwise the adapter switches to its list and redraws every
         * cell.
         */
        public void setData(IconList data) {
            if (data != null) {
                this.mData = data.list;
                notifyDataSetChanged();
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        interface OnItemClickListener {
            void onItemClick(IconList.ListEntity item);
        }
    }

    /**
     * Displays the coaches from CoachList.getList, and reports taps with the Coach object of the
     * tapped row.
     */
    private static class ListAdapter extends RecyclerView.Adapter<ListViewHolder> {

        List<Coach> mData;

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(App.getApp()).inflate(R.layout.layout_coach_item, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            // Captured as final, so the click listener below reports this exact coach.
            final Coach coach = mData.get(position);
            holder.mName.setText(coach.getName());
            holder.mCarInfo.setText(coach.getCarinfo());
            // Star must parse as a float or Float.valueOf throws; when it is empty the recycled
            // row's rating and score text are cleared.
            if (!TextUtils.isEmpty(coach.getStar())) {
                holder.mStars.setRating(Float.valueOf(coach.getStar()));
                holder.mStarNum.setText(coach.getStar() + "分");
            } else {
                holder.mStars.setRating(0);
                holder.mStarNum.setText("");
            }
            if (!TextUtils.isEmpty(coach.getPhotourl())) {

                // The width query and the resize options both use dpToPx(50). For example, if that
                // returns 150, the request adds "?w=150" and Fresco decodes to at most 150 by 150
                // pixels.
                Uri uri = Uri.parse(coach.getPhotourl() + "?w=" + Tools.dpToPx(50));
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                        uri
                ).setResizeOptions(new ResizeOptions(Tools.dpToPx(50), Tools.dpToPx(50)))
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.mHead.getController())
                        .setImageRequest(request)
                        .build();
                holder.mHead.setController(controller);
            } else {
                // A coach without a photo gets the bundled default icon, so a recycled row never
                // shows another coach's face.
                holder.mHead.setImageURI(Tools.getLocalResUri(R.drawable.ic_default_coach_icon));
            }
            // Only the exact string "男" selects the first drawable; any other value, including
            // null, gets the second. Calling equals on the literal avoids a null dereference.
            if ("男".equals(coach.getSex())) {
                holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_coach_item_man, 0);
            } else {
                holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_coach_item_weman, 0);
            }
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(coach);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }


        /**
         * A null CoachList is ignored. Otherwise the adapter switches to the new list and rebinds
         * every row.
         */
        public void setData(CoachList data) {
            if (data != null) {
                this.mData = data.getList();
                notifyDataSetChanged();
            }
        }

        private OnItemClickListener mListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        interface OnItemClickListener {
            void onItemClick(Coach item);
        }
    }
}
