/* Stand-in for MZBanner's MZHolderCreator (com.zhouwei.mzbanner.holder): makes the holder of one banner page. */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder<?>> {
    VH createViewHolder();
}
