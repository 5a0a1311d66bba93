/*
 * Holds one selection flag, false by default, read through isSelect and changed through setSelect.
 */
package com.mirotro.secret.commonlibs.dao.model.common;

import java.io.Serializable;

public class SelectModel implements Serializable {

    public boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
