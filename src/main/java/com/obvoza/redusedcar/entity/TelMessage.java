/*
 * Extends BaseMessage with a list of tel strings, exposed through a getter only.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;
import java.util.List;

public class TelMessage extends BaseMessage {
	private List<String> tel;

	public List<String> getTel() {
		return tel;
	}
}
