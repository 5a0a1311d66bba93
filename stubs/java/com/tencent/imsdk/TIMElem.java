// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMElem): one element of a message.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElem() {
    }

    public TIMElemType getType() {
        return type;
    }

    /** The copy a receiver gets; each side of a conversation holds its own message objects. */
    TIMElem copy() {
        TIMElem e = new TIMElem();
        e.type = type;
        return e;
    }
}
