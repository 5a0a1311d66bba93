/*
 * Represents a course order with a long id, a String number and a long amount, each with a plain
 * getter and setter. The order number is text and is kept apart from the numeric id.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import java.io.Serializable;

public class CourseOrderModel implements Serializable {
    public long id;
    public String no;
    public long amount;

    public long getAmount() {
        return amount;
    }

    public long getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
