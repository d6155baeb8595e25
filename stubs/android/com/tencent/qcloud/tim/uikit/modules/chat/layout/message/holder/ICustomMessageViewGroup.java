// Stand-in for TUIKit's ICustomMessageViewGroup (com.tencent.qcloud.tim.uikit), which no registry here serves: the message row a custom drawer fills.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    /** Puts the view in place of the whole message row. */
    void addMessageItemView(View view);

    /** Puts the view in the message's bubble (null: an empty bubble). */
    void addMessageContentView(View view);
}
