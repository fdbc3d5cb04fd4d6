/*
 * Price-sorted list of one dealer's cars: it keeps PriceShowCarList's paging and direction
 * switching but sends DealerCarsModel requests, using orderby 2 on the ascending path and 3 on the
 * descending path, for intCurrentPage.
 */
package com.obvoza.redusedcar.showcarlist;

import com.obvoza.redusedcar.model.DealerCarsModel;
import com.obvoza.redusedcar.util.HttpDataRequest;

public class DealerPriceShowCarList extends PriceShowCarList {
    protected int dealerid;

    /**
     * Without an id, dealerid stays 0.
     */
    public DealerPriceShowCarList() {
    }

    public DealerPriceShowCarList(int dealerid) {
        this.dealerid = dealerid;
    }

    @Override
    protected void doASCEReq() {
        DealerCarsModel dcm = new DealerCarsModel(dealerid, 2, intCurrentPage);
        HttpDataRequest.request(dcm, handler);

    }

    @Override
    protected void doDescReq() {
        DealerCarsModel dcm = new DealerCarsModel(dealerid, 3, intCurrentPage);
        HttpDataRequest.request(dcm, handler);
    }

}
