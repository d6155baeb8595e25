/* Stand-in for transferee's TransferConfig (com.hitomi.tilibrary.transfer): the images a viewer shows and the one
 * it opens on. */
package com.hitomi.tilibrary.transfer;

import java.util.List;

public class TransferConfig {
    private final List<String> sourceUrlList;
    private int nowThumbnailIndex;

    public TransferConfig(List<String> sourceUrlList) {
        this.sourceUrlList = sourceUrlList;
    }

    public List<String> getSourceUrlList() {
        return sourceUrlList;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }
}
