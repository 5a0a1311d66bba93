/*
 * A lazily created singleton with no state or behavior beyond getInstance's double-checked locking
 * on a volatile field.
 */
package com.mirotro.secret.commonlibs.dao.biz;

public class LocationBiz {
    public static volatile LocationBiz inst;
    public static final Object s_lockObj = new Object();

    public static LocationBiz getInstance() {
        if (inst == null) {
            synchronized (s_lockObj) {
                if(inst == null) {
                    inst = new LocationBiz();
                }
            }
        }
        return inst;
    }
}
