/*
 * Shows the current user's published cars. Each showData while the fragment is not hidden calls
 * request(1), which calls setIsshow(1) on the adapter and sends a MyPublishCarModel through
 * HttpDataRequest.
 */
package com.obvoza.redusedcar.showcarlist;

import com.obvoza.redusedcar.base.BaseCollectShowCarList;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.model.MyPublishCarModel;
import com.obvoza.redusedcar.util.HttpDataRequest;

public class PublishCarShowCarList extends BaseCollectShowCarList {

	public PublishCarShowCarList() {
		super();
	}

	public PublishCarShowCarList(FilterChooseMessage filterChooseMessage) {
		// Calls the no-argument super constructor and then sets the filter field directly.
		super();
		this.filterChooseMessage = filterChooseMessage;
	}

	@Override
	protected void showData() {
		if (!isHidden())
			request(1);
	}

	@Override
	public void request(int pageIndex) {
		carAdapter.setIsshow(1);
		MyPublishCarModel mypublishmodel = new MyPublishCarModel();
		// The page index is not used, so every call sends the same request.
		HttpDataRequest.request(mypublishmodel, handler);

	}

	@Override
	public void switchModel(BaseModel model) {
		super.switchModel(model);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
