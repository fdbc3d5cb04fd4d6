/*
 * Wraps a list of OptionMessage entries on top of BaseMessage, with plain accessors.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

import java.util.List;

public class DealertypeMessage extends BaseMessage {

    private List<OptionMessage> list;

    public List<OptionMessage> getList() {
        return list;
    }

    public void setList(List<OptionMessage> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" when no list was set.
        return "DealertypeMessage [list=" + list + "]";
    }
}
