/*
 * Shows the collected-cars list and alternates the price sort each time data is first shown,
 * sending orderby 2 or 3 in a CollectCarsModel. The current direction lives in a private
 * SharedPreferences file named isPrice, so the toggle survives new fragment instances and app
 * restarts. initViewAndListener must run first to open the preferences; showData then reads, flips
 * and saves the flag before the request.
 */
package com.obvoza.redusedcar.showcarlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obvoza.redusedcar.base.BaseCollectShowCarList;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.model.CollectCarsModel;
import com.obvoza.redusedcar.util.HttpDataRequest;

public class CollectPriceShowCarList extends BaseCollectShowCarList {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean isPrice;

    public CollectPriceShowCarList(FilterChooseMessage filterChooseMessage) {
        super(filterChooseMessage);
    }

    public CollectPriceShowCarList() {
        super();
    }

    @Override
    protected void initViewAndListener(View view) {
        super.initViewAndListener(view);
		sharedPreferences = getActivity().getSharedPreferences("isPrice",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        isPrice = sharedPreferences.getBoolean("isPrice", false);

    }

    @Override
    protected void showData() {
        if (isInit) {
            isPrice = sharedPreferences.getBoolean("isPrice", false);
            int orderby;
            // Example: a stored false sends orderby 2 and saves true, so the next initial show
            // sends orderby 3 and saves false again.
            if (!isPrice) {
                orderby = 2;
                isPrice = true;
                editor.putBoolean("isPrice", isPrice);
                editor.commit();
            } else {
                orderby = 3;
                isPrice = false;
                editor.putBoolean("isPrice", isPrice);
                editor.commit();
            }
            // Clearing isInit limits this instance to one request from showData.
            isInit = false;
            CollectCarsModel collectCarsModel = new CollectCarsModel(orderby);
            HttpDataRequest.request(collectCarsModel, handler);
        }
    }

    /**
     * Empty: requests for this list come only from showData, so loading by page index sends
     * nothing.
     */
    @Override
    public void request(int pageIndex) {
    }
}
