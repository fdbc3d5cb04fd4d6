/*
 * Shows a car list split into five sort tabs, each page a BaseShowCarList child fragment inside a
 * ViewPager, with a sliding underline under the tab row. onCreateView wires the tab views and
 * click listeners, sizes the underline from the screen width, builds the five lists from the
 * current FilterChooseMessage and cache flag, then hands them to the pager adapter. Filter
 * changes, checkbox visibility and deletion refreshes are pushed to all five lists. Checked-state
 * and list-data queries go only to the list whose user-visible hint is set. Clicking the price tab
 * flips a shared ascending flag, including the static one on PriceShowCarList, and calls onRefresh
 * on the price list.
 */
package com.obvoza.redusedcar.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoza.redusedcar.adapter.MyFragmentPagerAdapter;
import com.obvoza.redusedcar.base.BaseCarFragment;
import com.obvoza.redusedcar.base.BaseShowCarList;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.showcarlist.DefaultShowCarList;
import com.obvoza.redusedcar.showcarlist.PriceShowCarList;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购车列表
 */
@SuppressLint("ValidFragment")
public class UsedCarFragment extends BaseCarFragment {

    /**
     * Handed to all five lists when they are built; stays null if the no-argument constructor is
     * used and setFilterChooseMessage is not called before onCreateView.
     */
    protected FilterChooseMessage filterChooseMessage;// 筛选结果页面的传递的参数
    /**
     * One list per pager page, in page order 0 to 4: dsc, tsc, psc, lsc, asc.
     */
    protected BaseShowCarList dsc, tsc, psc, lsc, asc;// 默认排序，专题排序，价格排序，车龄最少，车龄最长
    /**
     * Last list picked by getBaseShowCarList; it is kept between calls, so a query made while no
     * list reports itself visible reuses the previous pick.
     */
    protected BaseShowCarList baselist;
    private ViewPager viewPager;// Viewpager和五个碎片
    private ArrayList<Fragment> fragmentsList;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * A TextView used as the underline; InitWidth sets its width, and onPageSelected slides it.
     */
    private TextView imgViewBottomLine;// 中间Tab的滑动线
    private TextView txtDefault, txtTopic, txtPrice, txtLess, txtCarAge;// 列表头部的排序Tab
    private ImageView imgViewPrice;
    private LinearLayout relPrice;
    /**
     * Index of the selected page, 0 to 4; onPageSelected reads it to pick the animation's start x
     * and which tab text to turn black, then overwrites it.
     */
    private int currIndex = 0;// 当前Tab
    /**
     * Underline x offsets in pixels for tabs 1 to 4, filled by InitWidth; tab 0 sits at 0.
     */
    private int position_one;// Tab滑动线的位置
    private int position_two;// Tab滑动线的位置
    private int position_three;// Tab滑动线的位置
    private int position_fore;
    /**
     * Kept alongside PriceShowCarList.isASCE so the price arrow icon can be restored when the
     * price page is reached by swiping.
     */
    private boolean isASCE = true;// 是否按价格升序
    private Animation animation = null;// 动画
    private Resources resources;
    /**
     * Passed to each list through setisCache; only the two-argument constructor sets it, otherwise
     * it stays false.
     */
    private boolean isCache = false;

    /**
     * The Android fragment manager uses a public no-argument constructor when it re-creates a
     * fragment; this one leaves filterChooseMessage null.
     */
    public UsedCarFragment() {
    }

    /**
     * The values given to these constructors live only in fields, not in the fragment's arguments
     * Bundle; this constructor leaves isCache false.
     */
    public UsedCarFragment(FilterChooseMessage filterChooseMessage) {
        this.filterChooseMessage = filterChooseMessage;
    }

    /**
     * @param filterChooseMessage
     * @param isCache             是否加载缓存数据
     */
    public UsedCarFragment(FilterChooseMessage filterChooseMessage, boolean isCache) {
        this.filterChooseMessage = filterChooseMessage;
        this.isCache = isCache;
    }


    /**
     * Takes effect only if called before onCreateView builds the lists; after that,
     * doFilterChooseMessage is what pushes a new filter into each list.
     */
    public void setFilterChooseMessage(FilterChooseMessage filterChooseMessage) {
        this.filterChooseMessage = filterChooseMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_basecar, container, false);
        // Order matters: InitWidth needs imgViewBottomLine from initViewAndListener, and
        // InitViewPager needs fragmentsList and the five lists built by initBaseShowCarList.
        initViewAndListener(view);
        InitWidth();
        initBaseShowCarList();
        InitViewPager();// 初始化ViewPager
        return view;
    }

    private void initViewAndListener(View view) {

        // A fresh list on each onCreateView, so InitViewPager does not append to pages from an
        // earlier view.
        fragmentsList = new ArrayList<>();
        resources = getResources();
        viewPager = (ViewPager) view.findViewById(R.id.buycar_vPager);
        imgViewBottomLine = (TextView) view.findViewById(R.id.buycar_bottom_line);
        txtDefault = (TextView) view.findViewById(R.id.buycar_top_default);
        txtTopic = (TextView) view.findViewById(R.id.buycar_top_topic);
        imgViewPrice = (ImageView) view.findViewById(R.id.buycar_img_price);
        txtLess = (TextView) view.findViewById(R.id.buycar_top_less);
        txtCarAge = (TextView) view.findViewById(R.id.buycar_top_carage);
        txtPrice = (TextView) view.findViewById(R.id.buycar_top_price);
        relPrice = (LinearLayout) view.findViewById(R.id.lin_price);

        // Click indexes match pager positions 0 to 4; the price tab's listener is on relPrice, not
        // on txtPrice.
        txtDefault.setOnClickListener(new MyOnClickListener(0));
        txtTopic.setOnClickListener(new MyOnClickListener(1));
        relPrice.setOnClickListener(new MyOnClickListener(2));
        txtLess.setOnClickListener(new MyOnClickListener(3));
        txtCarAge.setOnClickListener(new MyOnClickListener(4));

    }

    // 设置滑动条的宽度为屏幕的1/5(根据Tab的个数而定)
    private void InitWidth() {
        // Example: on a 1080-pixel-wide screen, position_one is 216, so the offsets are 216, 432,
        // 648 and 864 and the underline is 216 pixels wide. The cast truncates, so 1082 pixels
        // also gives 216.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        position_one = (int) (screenW / 5.0);
        position_two = position_one * 2;
        position_three = position_one * 3;
        position_fore = position_one * 4;
        // The cast needs the underline's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgViewBottomLine.getLayoutParams();
        params.width = position_one;
        imgViewBottomLine.setLayoutParams(params);
    }

    /**
     * Each page gets its own list instance built from the same filter, and each is given the same
     * cache flag. This method is protected, so a subclass can supply different lists before
     * InitViewPager adds them.
     */
    protected void initBaseShowCarList() {
        dsc = new DefaultShowCarList(filterChooseMessage, 1);
        tsc = new DefaultShowCarList(filterChooseMessage, 1);
        psc = new PriceShowCarList(filterChooseMessage);
        lsc = new DefaultShowCarList(filterChooseMessage, 4);
        asc = new DefaultShowCarList(filterChooseMessage, 5);
        dsc.setisCache(isCache);
        tsc.setisCache(isCache);
        psc.setisCache(isCache);
        lsc.setisCache(isCache);
        asc.setisCache(isCache);
    }

    // 初始化ViewPager及其页面
    private void InitViewPager() {

        // Insertion order defines the page positions, which must match the tab indexes used by
        // MyOnClickListener and onPageSelected.
        fragmentsList.add(dsc);
        fragmentsList.add(tsc);
        fragmentsList.add(psc);
        fragmentsList.add(lsc);
        fragmentsList.add(asc);
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // A limit of 5 keeps the other pages alive beside the current one, so switching tabs does
        // not tear down a list's view.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void changeList(FilterChooseMessage filterMessage) {
        dsc.setFilterChooseMessage(filterMessage);
        tsc.setFilterChooseMessage(filterMessage);
        psc.setFilterChooseMessage(filterMessage);
        lsc.setFilterChooseMessage(filterMessage);
        asc.setFilterChooseMessage(filterMessage);
    }

    @Override
    public void doFilterChooseMessage(FilterChooseMessage filterMessage) {
        // Every list gets the new filter first; then the same fragmentsList object is passed back
        // to the adapter's changeData.
        changeList(filterMessage);
        pagerAdapter.changeData(fragmentsList);
    }

    @Override
    public void setCheckBoxVisible(boolean flag) {
        changeListVisible(flag);
    }

    // 设置外部的编辑按钮活动列表的checkbox的可见性
    private void changeListVisible(boolean flag) {
        // All five lists get the same flag, not only the visible one.
        dsc.setCheckBoxVisible(flag);
        tsc.setCheckBoxVisible(flag);
        psc.setCheckBoxVisible(flag);
        lsc.setCheckBoxVisible(flag);
        asc.setCheckBoxVisible(flag);
    }

    // 获取显示列表
    private BaseShowCarList getBaseShowCarList() {
        // Picks the first list, in page order, whose user-visible hint is set. If none is set,
        // baselist keeps its last pick, and it stays null if no list was ever found.
        if (dsc.getUserVisibleHint()) {
            baselist = dsc;
        } else if (tsc.getUserVisibleHint()) {
            baselist = tsc;
        } else if (psc.getUserVisibleHint()) {
            baselist = psc;
        } else if (lsc.getUserVisibleHint()) {
            baselist = lsc;
        } else if (asc.getUserVisibleHint()) {
            baselist = asc;
        }
        return baselist;
    }

    // 获取列表checkbox的选择状态
    @Override
    public List<Boolean> getCheckedState() {
        // The return value is not used here; the call only refreshes baselist before it is read.
        getBaseShowCarList();
        return baselist.getCheckedStates();
    }

    // 获取列表数据
    @Override
    public List<DefaultDataMessage> getListData() {
        getBaseShowCarList();
        return baselist.getListData();
    }

    // 刷新页面
    @Override
    public void doRefreshPage(int[] delids) {
        // Every list gets the same ids, not only the visible one.
        dsc.refreshData(delids);
        tsc.refreshData(delids);
        psc.refreshData(delids);
        lsc.refreshData(delids);
        asc.refreshData(delids);
    }

    // 点击监听
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Pager position this tab selects; 2 is the price tab, which also toggles the order.
         */
        private int index = 0;

        public MyOnClickListener(int pos) {
            this.index = pos;
        }

        @Override
        public void onClick(View v) {
            // When the page changes, onPageSelected runs and moves the underline; the price branch
            // below runs even if the price page was already showing.
            viewPager.setCurrentItem(index);
            // Each price click flips both flags and calls psc.onRefresh. Example: coming from
            // another tab while ascending, onPageSelected first shows the high icon, then this
            // branch sets the low icon and both flags to false.
            if (index == 2) {
                if (isASCE) {
                    imgViewPrice
                            .setBackgroundResource(R.drawable.buy_car_resource_price_low);
                    isASCE = false;
                    PriceShowCarList.isASCE = false;
                    psc.onRefresh();// 控制降序排序
                } else {
                    imgViewPrice.setBackgroundResource(R.drawable.buy_car_resource_price_high);
                    isASCE = true;
                    PriceShowCarList.isASCE = true;
                    psc.onRefresh();// 控制升序排序
                }
            }
        }
    }

    ;

    // 监听改变（还有动画的实现）
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * arg0 is the new page and currIndex the old one. Each case builds a slide from the old
         * tab's offset to the new one's, turns the old tab's text black and the new tab's text
         * blue. Example: with position_one 216, going from page 1 to page 3 slides x from 216 to
         * 648.
         */
        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:// 默认排序
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, 0, 0, 0);
                        txtTopic.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, 0, 0, 0);
                        txtPrice.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(position_three, 0, 0, 0);
                        txtLess.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 4) {
                        animation = new TranslateAnimation(position_fore, 0, 0, 0);
                        txtCarAge.setTextColor(resources.getColor(R.color.black));
                    }
                    txtDefault.setTextColor(resources.getColor(R.color.blue));
                    break;
                case 1:// 专题排序
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, position_one, 0, 0);
                        txtDefault.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, position_one, 0, 0);
                        txtPrice.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(position_three, position_one, 0, 0);
                        txtLess.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 4) {
                        animation = new TranslateAnimation(position_fore, position_one, 0, 0);
                        txtCarAge.setTextColor(resources.getColor(R.color.black));
                    }
                    txtTopic.setTextColor(resources.getColor(R.color.blue));
                    break;
                case 2:// 按价格排序
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, position_two, 0, 0);
                        txtDefault.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, position_two, 0, 0);
                        txtTopic.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(position_three, position_two, 0, 0);
                        txtLess.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 4) {
                        animation = new TranslateAnimation(position_fore, position_two, 0, 0);
                        txtCarAge.setTextColor(resources.getColor(R.color.black));
                    }
                    txtPrice.setTextColor(resources.getColor(R.color.blue));
                    // Sets the arrow to match the current order, since reaching this page by
                    // swiping skips the click toggle.
                    if (isASCE) {
                        imgViewPrice
                                .setBackgroundResource(R.drawable.buy_car_resource_price_high);
                    } else {
                        imgViewPrice
                                .setBackgroundResource(R.drawable.buy_car_resource_price_low);
                    }
                    break;
                case 3:// 车龄最少
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, position_three, 0, 0);
                        txtDefault.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, position_three, 0, 0);
                        txtTopic.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, position_three, 0, 0);
                        txtPrice.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 4) {
                        animation = new TranslateAnimation(position_fore, position_three, 0, 0);
                        txtCarAge.setTextColor(resources.getColor(R.color.black));
                    }
                    txtLess.setTextColor(resources.getColor(R.color.blue));
                    break;
                case 4:// 车龄最长
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, position_fore, 0, 0);
                        txtDefault.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, position_fore, 0, 0);
                        txtTopic.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, position_fore, 0, 0);
                        txtPrice.setTextColor(resources.getColor(R.color.black));
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(position_three, position_fore, 0, 0);
                        txtLess.setTextColor(resources.getColor(R.color.black));
                    }
                    txtCarAge.setTextColor(resources.getColor(R.color.blue));
                    break;
            }
            // Saved here so the next selection starts its slide from this page's offset.
            currIndex = arg0;
            // With fill-after set, the underline stays at the end offset once the 300 ms slide
            // ends; without it the line would jump back to x 0, its layout position.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imgViewBottomLine.startAnimation(animation);
        }
    }

}
