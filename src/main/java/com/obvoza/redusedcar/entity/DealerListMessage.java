/*
 * Wraps a list of DealerMessage entries on top of BaseMessage. The list reads null until set.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

import java.util.List;

public class DealerListMessage extends BaseMessage {
    public List<DealerMessage> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getList.
     */
    public void setList(List<DealerMessage> list) {
        this.list = list;
    }

    private List<DealerMessage> list;

}
