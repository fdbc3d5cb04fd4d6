/*
 * Extends BaseMessage with two String prices, price and newcarprice, each read and written by
 * plain accessors without checks.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

public class AssessResultMessage extends BaseMessage {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNewcarprice() {
        return newcarprice;
    }

    public void setNewcarprice(String newcarprice) {
        this.newcarprice = newcarprice;
    }

    private String newcarprice;

    @Override
    public String toString() {
        // Prints only price and newcarprice, and super.toString() is not called.
        return "AssessResultMessage [price=" + price + ", newcarprice=" + newcarprice + "]";
    }


}
