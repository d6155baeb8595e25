/*
 * Shows the saved search history and the server's hot searches, and turns a typed, history or hot
 * keyword into a search. Every search goes through search(). It stores the keyword in the history
 * list picked by type, refreshes the history grid, then opens SearchResultActivity with the same
 * type and keyword. Hot searches are fetched once in onCreate, while the history is reloaded in
 * each onResume.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetIndexSearch
import com.peldera.easecampus.base.conn.bean.IndexSearchBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.HomeHistorySearchAdapter
import com.peldera.easecampus.main.adapter.HomeHotSearchAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_home_search.*

/**
 * Search entry: the home and recruitment pages pass no `type` and search every category ("home"); the find page
 * passes "find", whose result screen searches only tests and counsellors and keeps the find history.
 */
class HomeSearchActivity : AppV4Activity() {

    val homeHistorySearchAdapter = HomeHistorySearchAdapter()

    val homeHotSearchAdapter = HomeHotSearchAdapter()

    // Read once, on first use. A missing extra gives "home"; any other value selects the find
    // history in history and search().
    private val type by lazy { intent.getStringExtra("type") ?: "home" }

    // A getter rather than a stored list, so each read returns what the preferences hold at that
    // moment.
    private val history get() = if (type == "home") BaseApplication.basePreferences.history else BaseApplication.basePreferences.findHistory

    val getIndexSearch = GetIndexSearch(object : AsyCallBack<IndexSearchBean>() {
        override fun onSuccess(toast: String?, type: Int, t: IndexSearchBean?) {
            // Only code 0 fills the hot list; any other code leaves the list as it was.
            if (t!!.code == 0) homeHotSearchAdapter.setNewData(t.data)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_search)
        re_back.clickWithTrigger { onBackPressed() }
        tv_title.text = "搜索"
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Like SearchResultActivity, a blank query is neither saved nor sent.
                if (et_search.text.toString().trim() != "") search(et_search.text.toString().trim())
                // The search key is consumed even for a blank query. Other editor actions return
                // false and keep their default handling.
                return@setOnEditorActionListener true
            }
            false
        }
        // History keywords are laid out three to a row.
        rv_history_search.layoutManager = GridLayoutManager(context, 3)
        rv_history_search.adapter = homeHistorySearchAdapter
        homeHistorySearchAdapter.setOnItemClickListener { adapter, view, position -> search(homeHistorySearchAdapter.data[position]) }
        rv_hot_search.layoutManager = LinearLayoutManager(context)
        rv_hot_search.adapter = homeHotSearchAdapter
        homeHotSearchAdapter.setOnItemClickListener { adapter, view, position -> search(homeHotSearchAdapter.data[position].words!!) }
        // The hot-search request carries the signed-in user's id.
        getIndexSearch.id = BaseApplication.basePreferences.userId
        getIndexSearch.execute(false)
    }

    override fun onResume() {
        super.onResume()
        // The result screen adds its own searches to the history.
        homeHistorySearchAdapter.setNewData(history)
    }

    private fun search(keywords: String) {
        // The keyword is stored first, so the grid refresh on the next line already shows it at
        // the time the result screen opens.
        if (type == "home") BaseApplication.basePreferences.putHistory(keywords, 10) else BaseApplication.basePreferences.putFindHistory(keywords, 10)
        homeHistorySearchAdapter.setNewData(history)
        startVerifyActivity(SearchResultActivity::class.java, Intent().putExtra("type", type).putExtra("keywords", keywords))
    }
}
