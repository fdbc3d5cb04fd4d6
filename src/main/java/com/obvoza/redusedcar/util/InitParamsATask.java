/*
 * Runs off the UI thread to either persist a freshly downloaded option table or rebuild it from
 * the local database. It then reports 1 or 0 to the subclass's onDoneInitParams on the UI thread.
 * Options are stored as OptionMessage rows tagged with a category string, and CATEGORIES fixes
 * both the tag and the list position. On update, the version stored in preferences is read from
 * FinalContent.optionversion after the rows are written.
 */
package com.obvoza.redusedcar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obvoza.redusedcar.entity.OptionListMessage;
import com.obvoza.redusedcar.entity.OptionMessage;
import com.obvoza.sellusedcar.activity.LogoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数表初始化：isUpdate为true时把新的参数表存入数据库并记下版本号，为false时从数据库读出参数表
 */
public abstract class InitParamsATask extends AsyncTask<OptionListMessage, Void, Integer> {

	/**
	 * The order must match both lists() and the setter order in loadOptions. For example, index 3
	 * is transmission in all three places.
	 */
	private static final String[] CATEGORIES = { "price", "age", "kilometre", "transmission", "gas",
			"color", "source", "model", "country", "picture" };

	private SqlImpl sql;
	private Context context;
	private boolean isUpdate;

	public InitParamsATask(SqlImpl sql, Context context, boolean isUpdate) {
		this.sql = sql;
		// Keeping the application context means a running task never holds a reference to an
		// Activity.
		this.context = context.getApplicationContext();
		this.isUpdate = isUpdate;
	}

	@Override
	protected Integer doInBackground(OptionListMessage... params) {
		if (isUpdate) {
			// Only params[0] is used, so an update must be executed with exactly one
			// OptionListMessage.
			saveOptions(params[0]);
			SharedPreferences sp = context.getSharedPreferences(LogoActivity.SP_NAME, Context.MODE_PRIVATE);
			// commit writes synchronously, which does not block the UI because this runs in
			// doInBackground.
			sp.edit().putInt(LogoActivity.OPTIONVERSION, FinalContent.optionversion).commit();
			FinalContent.isInitParams = true;
			return 1;
		}
		OptionListMessage olm = loadOptions();
		if (olm != null) {
			FinalContent.optionlistmessage = olm;
		}
		// An empty database counts as failure, so the result 0 tells onDoneInitParams that no
		// table was loaded.
		FinalContent.isInitParams = olm != null;
		return olm != null ? 1 : 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		onDoneInitParams(result);
	}

	protected abstract void onDoneInitParams(Integer integer);

	private void saveOptions(OptionListMessage olm) {
		List<List<OptionMessage>> lists = lists(olm);
		// All old rows are deleted first, so the new table replaces the previous one instead of
		// adding duplicates.
		sql.deleteALL(OptionMessage.class);
		for (int i = 0; i < CATEGORIES.length; i++) {
			for (OptionMessage om : lists.get(i)) {
				om.setCategory(CATEGORIES[i]);
				sql.insert(om);
			}
		}
	}

	private OptionListMessage loadOptions() {
		List<OptionMessage> all = sql.findAll(OptionMessage.class);
		// No rows means no table has ever been saved, and null is returned.
		if (all.isEmpty()) {
			return null;
		}
		List<List<OptionMessage>> lists = new ArrayList<List<OptionMessage>>();
		for (int i = 0; i < CATEGORIES.length; i++) {
			lists.add(new ArrayList<OptionMessage>());
		}
		for (OptionMessage om : all) {
			// A row whose category matches none of CATEGORIES ends up in no list and is dropped.
			for (int i = 0; i < CATEGORIES.length; i++) {
				if (CATEGORIES[i].equals(om.getCategory())) {
					lists.get(i).add(om);
				}
			}
		}
		OptionListMessage olm = new OptionListMessage();
		olm.setPrice(lists.get(0));
		olm.setAge(lists.get(1));
		olm.setKilometre(lists.get(2));
		olm.setTransmission(lists.get(3));
		olm.setGas(lists.get(4));
		olm.setColor(lists.get(5));
		olm.setSource(lists.get(6));
		olm.setModel(lists.get(7));
		olm.setCountry(lists.get(8));
		olm.setPicture(lists.get(9));
		return olm;
	}

	private static List<List<OptionMessage>> lists(OptionListMessage olm) {
		List<List<OptionMessage>> lists = new ArrayList<List<OptionMessage>>();
		lists.add(olm.getPrice());
		lists.add(olm.getAge());
		lists.add(olm.getKilometre());
		lists.add(olm.getTransmission());
		lists.add(olm.getGas());
		lists.add(olm.getColor());
		lists.add(olm.getSource());
		lists.add(olm.getModel());
		lists.add(olm.getCountry());
		lists.add(olm.getPicture());
		return lists;
	}
}
