package com.peldera.easecampus.base.utils

/** 转换html标签: wraps the content so that images fit the screen width. */
object HtmlFormat {
    /**
     * A null html gives an empty body.
     */
    fun getNewContent(html: String?): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>img{max-width:100%;height:auto}</style></head><body>${html ?: ""}</body></html>"
}
