// Stand-in for TUIKit's MessageInfo (com.tencent.qcloud.tim.uikit), which no registry here serves: a message and its IM SDK element.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;

public class MessageInfo {
    private TIMElem element;

    /**
     * Nothing here ever sets element, so this always returns null.
     */
    public TIMElem getElement() {
        return element;
    }
}
