/*
 * Shows the filtered car list sorted by price and pages through it, sending ascending or
 * descending requests according to the static isASCE flag. initViewAndListener resets the flag to
 * true, and every instance shares it, including DealerPriceShowCarList. showData reads the cached
 * list once, while onRefresh and onLoadMore send the network requests. Paging uses intCurrentPage,
 * intPageSize and intTotalCount from the base class.
 */
package com.obvoza.redusedcar.showcarlist;

import android.view.View;

import com.obvoza.redusedcar.base.BaseShowCarList;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.model.ASCEShowCarListModel;
import com.obvoza.redusedcar.model.DESCShowCarListModel;
import com.obvoza.redusedcar.util.HttpDataRequest;

public class PriceShowCarList extends BaseShowCarList {

    /**
     * Because it is static, setting it from any instance or from outside code changes the
     * direction of every price list.
     */
    public static boolean isASCE;

    public PriceShowCarList(FilterChooseMessage filterChooseMessage) {
        super(filterChooseMessage);
        isCache = true;
        cacheName = "PriceDownListMessage";
    }

    public PriceShowCarList() {
        super();
        isCache = true;
        cacheName = "PriceDownListMessage";
    }

    @Override
    protected void initViewAndListener(View view) {
        super.initViewAndListener(view);
        isASCE = true;
    }

    @Override
    protected void showData() {
        // Only the first show loads data, reading the list cached under cacheName on a background
        // task; later loads go through onRefresh and onLoadMore.
        if (isInit) {

            initDiskLruCache();
            new ReadObjTask().execute(cacheName);

            isInit = false;

        }
    }

    @Override
    public void onRefresh() {
        intCurrentPage = 1;
        if (isASCE) {
            doASCEReq();
        } else {
            doDescReq();
        }
        // 开启自动加载更多
        lvCar.setPullLoadEnable(true);
        isCacheObject = true;
    }

    @Override
    public void onLoadMore() {
        if (intPageSize == 0) {// 还没有取得任何一页（如首页请求失败）：重新请求首页
            onRefresh();
            return;
        }
        // Example: with 45 cars and 10 per page the limit is 45 / 10 + 1 = 5. Pages 2 to 4 simply
        // load; page 5 loads and turns off pull loading; later calls only raise the page number
        // and send nothing.
        intCurrentPage++;
        // 未到最后一页时，按当前排序继续加载
        if (intTotalCount / intPageSize + 1 > intCurrentPage) {
            if (isASCE) {
                doASCEReq();
            } else {
                doDescReq();
            }
        } else if (intTotalCount / intPageSize + 1 == intCurrentPage) {
            if (isASCE) {
                doASCEReq();
            } else {
                doDescReq();
            }
            // 最后一页，关闭自动加载
            lvCar.setPullLoadEnable(false);
        }
    }

    /**
     * Empty: paging here goes through onRefresh and onLoadMore, which call doASCEReq or doDescReq
     * instead.
     */
    @Override
    public void request(int pageIndex) {
    }

    /**
     * Subclasses override this pair to change what is requested; both read intCurrentPage, so the
     * caller must set the page before calling.
     */
    protected void doASCEReq() {
        ASCEShowCarListModel allCarModel = new ASCEShowCarListModel(
                intCurrentPage, filterChooseMessage);
        HttpDataRequest.request(allCarModel, handler);
    }

    protected void doDescReq() {
        DESCShowCarListModel allCarModel = new DESCShowCarListModel(
                intCurrentPage, filterChooseMessage);
        HttpDataRequest.request(allCarModel, handler);
    }

}
