/*
 * Lists one dealer's cars in a fixed sort order; each page request builds a DealerCarsModel from
 * the dealer id, the order and the page index, and sends it through HttpDataRequest with the base
 * list's handler.
 */
package com.obvoza.redusedcar.showcarlist;

import android.annotation.SuppressLint;

import com.obvoza.redusedcar.base.BaseShowCarList;
import com.obvoza.redusedcar.model.DealerCarsModel;
import com.obvoza.redusedcar.util.HttpDataRequest;

@SuppressLint("ValidFragment")
public class DealerShowCarList extends BaseShowCarList {
    protected int orderby;
    protected int dealerid;

    /**
     * The no-argument constructor leaves orderby and dealerid at 0.
     */
    public DealerShowCarList(){}

    public DealerShowCarList(int orderby, int dealerid) {
        this.orderby = orderby;
        this.dealerid = dealerid;
    }

    @Override
    public void request(int pageIndex) {
        DealerCarsModel dcm = new DealerCarsModel(dealerid, orderby, pageIndex);
        HttpDataRequest.request(dcm, handler);
    }
}
