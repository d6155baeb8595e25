/*
 * Runs a keyword search and shows the results as category lists, choosing between two remote
 * requests by the "type" intent extra. With "home", PostIndexSearchResult fills five sections
 * (users, lessons, recruit, exercise, counselor) and caches the reply in indexSearchResultBean. A
 * horizontal tab row then switches which sections are visible using only that cache, with no new
 * request. With any other type, PostHeartSearch fills just the exercise and counselor sections and
 * the tab row is hidden. Both callbacks dereference the adapters with !!, so initView must have
 * created them before a reply is handled.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostHeartSearch
import com.peldera.easecampus.base.conn.api.PostIndexSearchResult
import com.peldera.easecampus.base.conn.bean.IndexSearchResultBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.find.activity.TestResultsActivity
import com.peldera.easecampus.im.PrivateChatActivity
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.main.adapter.SearchCounselorAdapter
import com.peldera.easecampus.main.adapter.SearchCourseAdapter
import com.peldera.easecampus.main.adapter.SearchPsychologicalTestsAdapter
import com.peldera.easecampus.main.adapter.SearchRecruitAdapter
import com.peldera.easecampus.main.adapter.SearchTypeAdapter
import com.peldera.easecampus.main.adapter.SearchUserAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : AppV4Activity() {

    // Holds the tab labels and the selected index; both result callbacks and the tab click handler
    // reset currentIndex and redraw it.
    var searchTypeAdapter: SearchTypeAdapter? = null

    // User result list, assigned in initView; the callbacks and tab handler use it with !!, so it
    // must be set before results are rendered.
    var searchUserAdapter: SearchUserAdapter? = null

    // Lesson result list; row taps open LiveClassroomActivity with the row id.
    var searchCourseAdapter: SearchCourseAdapter? = null

    // Recruit result list; row taps open RecruitmentDetailActivity with the row id.
    var searchRecruitAdapter: SearchRecruitAdapter? = null

    // Exercise result list, filled by both search requests, so it exists in home and non-home
    // mode.
    var searchPsychologicalTestsAdapter: SearchPsychologicalTestsAdapter? = null

    // Counselor result list, filled by both search requests; row taps may open a private chat.
    var searchCounselorAdapter: SearchCounselorAdapter? = null

    // Request used only in "home" mode. On code 0 it caches the reply, then shows or hides each of
    // the five sections by whether its list has items. Any other code changes nothing, so the
    // previous results and tab stay on screen.
    val postIndexSearchResult: PostIndexSearchResult = PostIndexSearchResult(object : AsyCallBack<IndexSearchResultBean?>() {
        override fun onSuccess(toast: String?, type: Int, t: IndexSearchResultBean?) {
            when (t!!.code) {
                0 -> {
                    indexSearchResultBean = t
                    // Every list is asserted with !!, so the reply must carry all five lists, even
                    // empty ones; a missing list throws instead of counting as empty. The empty
                    // view appears only when all five are empty. For example, one user and four
                    // empty lists hides the empty view and shows only ll_search_user.
                    if (t.data!!.exercise!!.isNullOrEmpty()
                        && t.data.counselor!!.isNullOrEmpty()
                        && t.data.users!!.isNullOrEmpty()
                        && t.data.lessons!!.isNullOrEmpty()
                        && t.data.recruit!!.isNullOrEmpty()) {
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        tv_empty_view.visibility = View.GONE
                    }
                    if (!t.data.users!!.isNullOrEmpty()) {
                        ll_search_user.visibility = View.VISIBLE
                        searchUserAdapter!!.setNewData(t.data.users)
                    } else {
                        ll_search_user.visibility = View.GONE
                    }
                    if (!t.data.lessons!!.isNullOrEmpty()) {
                        ll_search_course.visibility = View.VISIBLE
                        searchCourseAdapter!!.setNewData(t.data.lessons)
                    } else {
                        ll_search_course.visibility = View.GONE
                    }
                    if (!t.data.recruit!!.isNullOrEmpty()) {
                        ll_search_recruit.visibility = View.VISIBLE
                        searchRecruitAdapter!!.setNewData(t.data.recruit)
                    } else {
                        ll_search_recruit.visibility = View.GONE
                    }
                    if (!t.data.exercise!!.isNullOrEmpty()) {
                        ll_search_psychological_tests.visibility = View.VISIBLE
                        searchPsychologicalTestsAdapter!!.setNewData(t.data.exercise)
                    } else {
                        ll_search_psychological_tests.visibility = View.GONE
                    }
                    if (!t.data.counselor!!.isNullOrEmpty()) {
                        ll_search_counselor.visibility = View.VISIBLE
                        searchCounselorAdapter!!.setNewData(t.data.counselor)
                    } else {
                        ll_search_counselor.visibility = View.GONE
                    }
                    // Fresh results are laid out as the "综合" view, so the highlight is moved back
                    // to index 0 to match, even if another tab was selected before the search.
                    searchTypeAdapter!!.currentIndex = 0
                    searchTypeAdapter!!.notifyDataSetChanged()
                }
                else -> {

                }
            }
        }
    })

    // Request used outside "home" mode. It renders only exercise and counselor, and it does not
    // write indexSearchResultBean, since the tab row that reads the cache is hidden in this mode.
    // On code 0 the empty view shows only when both lists are empty.
    val postHeartSearch: PostHeartSearch = PostHeartSearch(object : AsyCallBack<IndexSearchResultBean?>() {
        override fun onSuccess(toast: String?, type: Int, t: IndexSearchResultBean?) {
            when (t!!.code) {
                0 -> {
                    if (t.data!!.exercise!!.isNullOrEmpty()
                        && t.data.counselor!!.isNullOrEmpty()) {
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        tv_empty_view.visibility = View.GONE
                    }
                    if (!t.data.exercise!!.isNullOrEmpty()) {
                        ll_search_psychological_tests.visibility = View.VISIBLE
                        searchPsychologicalTestsAdapter!!.setNewData(t.data.exercise)
                    } else {
                        ll_search_psychological_tests.visibility = View.GONE
                    }
                    if (!t.data.counselor!!.isNullOrEmpty()) {
                        ll_search_counselor.visibility = View.VISIBLE
                        searchCounselorAdapter!!.setNewData(t.data.counselor)
                    } else {
                        ll_search_counselor.visibility = View.GONE
                    }
                }
                else -> {

                }
            }
        }
    })

    // Last code-0 reply from the home search; null until one arrives. The tab handler reads it
    // through safe calls, so a tab tapped before any reply treats every category as empty.
    var indexSearchResultBean: IndexSearchResultBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view references used in initView resolve against this layout, so it must
        // be set first.
        setContentView(R.layout.activity_search_result)
        initView()
        initData()
    }

    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }

        tv_title.text = "搜索"

        // Only the home search returns all five categories, so the tab row is hidden in the other
        // mode.
        rv_search_type.visibility = if (intent.getStringExtra("type") == "home") View.VISIBLE else View.GONE
        et_search.setText(intent.getStringExtra("keywords"))
        // initData reads et_search, so it must come after the setText above; the intent keyword,
        // or empty text when the extra is absent, is the first query sent.
        initData()
        // Typing triggers nothing; a search runs only on the keyboard search action.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // For the search action, a keyword that is blank after trimming is ignored, but the action
        // is still consumed by returning true. A non-blank keyword goes to the home or find
        // history, picked by the same type check as initData, and then the search is rerun.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.text.toString().trim() != "") {
                    if (intent.getStringExtra("type") == "home") { //首页历史缓存
                        BaseApplication.basePreferences.putHistory(et_search.text.toString().trim(), 10)
                    } else {
                        BaseApplication.basePreferences.putFindHistory(et_search.text.toString().trim(), 10)
                    }

                    initData()
                    et_search.clearFocus()
                }
                return@setOnEditorActionListener true
            }
            // Other editor actions are left to the default handling.
            false
        }

        img_clear_edit.clickWithTrigger {
            // Clearing the field does not rerun the search, so the old results stay visible until
            // the next submit.
            et_search.setText("")
            et_search.clearFocus()
        }

        rv_search_type.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        searchTypeAdapter = SearchTypeAdapter()
        rv_search_type.adapter = searchTypeAdapter
        // Label order must match the positions handled below: 0 all, 1 users, 2 courses, 3
        // recruit, 4 tests, and anything else counselors.
        searchTypeAdapter!!.setNewData(arrayListOf("综合", "用户", "课程", "招募", "心理测试", "咨询师"))
        // A tab tap re-renders from indexSearchResultBean only and sends no request, so it always
        // shows the last successful home reply.
        searchTypeAdapter!!.setOnItemClickListener { adapter, view, position ->
            searchTypeAdapter!!.currentIndex = position
            searchTypeAdapter!!.notifyDataSetChanged()
            when (position) {
                0 -> {
                    when {
                        // Same rule as the home callback, using safe calls instead of !!: the
                        // empty view appears only when all five cached lists are null or empty.
                        indexSearchResultBean?.data?.exercise.isNullOrEmpty()
                                && indexSearchResultBean?.data?.counselor.isNullOrEmpty()
                                && indexSearchResultBean?.data?.users.isNullOrEmpty()
                                && indexSearchResultBean?.data?.lessons.isNullOrEmpty()
                                && indexSearchResultBean?.data?.recruit.isNullOrEmpty() -> {
                            tv_empty_view.visibility = View.VISIBLE
                        }
                        else -> {
                            tv_empty_view.visibility = View.GONE
                        }
                    }

                    // Sections are refilled from the cache because a single-category tab may have
                    // hidden them. Each one shows only when its list has items.
                    if (!indexSearchResultBean?.data?.users.isNullOrEmpty()) {
                        ll_search_user.visibility = View.VISIBLE
                        searchUserAdapter!!.setNewData(indexSearchResultBean?.data?.users as MutableList<IndexSearchResultBean.Data.User>?)
                    } else {
                        ll_search_user.visibility = View.GONE
                    }
                    if (!indexSearchResultBean?.data?.lessons.isNullOrEmpty()) {
                        ll_search_course.visibility = View.VISIBLE
                        searchCourseAdapter!!.setNewData(indexSearchResultBean?.data?.lessons as MutableList<IndexSearchResultBean.Data.Lesson>?)
                    } else {
                        ll_search_course.visibility = View.GONE
                    }
                    if (!indexSearchResultBean?.data?.recruit.isNullOrEmpty()) {
                        ll_search_recruit.visibility = View.VISIBLE
                        searchRecruitAdapter!!.setNewData(indexSearchResultBean?.data?.recruit as MutableList<IndexSearchResultBean.Data.Recruit>?)
                    } else {
                        ll_search_recruit.visibility = View.GONE
                    }
                    if (!indexSearchResultBean?.data?.exercise.isNullOrEmpty()) {
                        ll_search_psychological_tests.visibility = View.VISIBLE
                        searchPsychologicalTestsAdapter!!.setNewData(indexSearchResultBean?.data?.exercise as MutableList<IndexSearchResultBean.Data.Exercise>?)
                    } else {
                        ll_search_psychological_tests.visibility = View.GONE
                    }
                    if (!indexSearchResultBean?.data?.counselor.isNullOrEmpty()) {
                        ll_search_counselor.visibility = View.VISIBLE
                        searchCounselorAdapter!!.setNewData(indexSearchResultBean?.data?.counselor as MutableList<IndexSearchResultBean.Data.Counselor>?)
                    } else {
                        ll_search_counselor.visibility = View.GONE
                    }
                }
                // Single-category tabs always show their own section, even when it is empty; in
                // that case the empty view is shown as well. For example, tab 1 with no users
                // shows the empty view and an empty user list, and the other four sections are
                // hidden.
                1 -> {
                    if (indexSearchResultBean?.data?.users.isNullOrEmpty()) {
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        tv_empty_view.visibility = View.GONE
                    }
                    ll_search_user.visibility = View.VISIBLE
                    searchUserAdapter!!.setNewData(indexSearchResultBean?.data?.users as MutableList<IndexSearchResultBean.Data.User>?)
                    ll_search_course.visibility = View.GONE
                    ll_search_recruit.visibility = View.GONE
                    ll_search_psychological_tests.visibility = View.GONE
                    ll_search_counselor.visibility = View.GONE
                }
                // Same pattern for lessons: the course section stays visible and the other four
                // are hidden.
                2 -> {
                    if (indexSearchResultBean?.data?.lessons.isNullOrEmpty()) {
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        tv_empty_view.visibility = View.GONE
                    }
                    ll_search_course.visibility = View.VISIBLE
                    searchCourseAdapter!!.setNewData(indexSearchResultBean?.data?.lessons as MutableList<IndexSearchResultBean.Data.Lesson>?)
                    ll_search_user.visibility = View.GONE
                    ll_search_recruit.visibility = View.GONE
                    ll_search_psychological_tests.visibility = View.GONE
                    ll_search_counselor.visibility = View.GONE
                }
                // Same pattern for recruit items.
                3 -> {
                    if (indexSearchResultBean?.data?.recruit.isNullOrEmpty()) {
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        tv_empty_view.visibility = View.GONE
                    }
                    ll_search_recruit.visibility = View.VISIBLE
                    searchRecruitAdapter!!.setNewData(indexSearchResultBean?.data?.recruit as MutableList<IndexSearchResultBean.Data.Recruit>?)
                    ll_search_user.visibility = View.GONE
                    ll_search_course.visibility = View.GONE
                    ll_search_psychological_tests.visibility = View.GONE
                    ll_search_counselor.visibility = View.GONE
                }
                // Same pattern for exercises.
                4 -> {
                    if (indexSearchResultBean?.data?.exercise.isNullOrEmpty()) {
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        tv_empty_view.visibility = View.GONE
                    }
                    ll_search_psychological_tests.visibility = View.VISIBLE
                    searchPsychologicalTestsAdapter!!.setNewData(indexSearchResultBean?.data?.exercise as MutableList<IndexSearchResultBean.Data.Exercise>?)
                    ll_search_user.visibility = View.GONE
                    ll_search_recruit.visibility = View.GONE
                    ll_search_course.visibility = View.GONE
                    ll_search_counselor.visibility = View.GONE
                }
                else -> {
                    if (indexSearchResultBean?.data?.counselor.isNullOrEmpty()) {
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        tv_empty_view.visibility = View.GONE
                    }
                    ll_search_counselor.visibility = View.VISIBLE
                    searchCounselorAdapter!!.setNewData(indexSearchResultBean?.data?.counselor as MutableList<IndexSearchResultBean.Data.Counselor>?)
                    ll_search_user.visibility = View.GONE
                    ll_search_recruit.visibility = View.GONE
                    ll_search_psychological_tests.visibility = View.GONE
                    ll_search_course.visibility = View.GONE
                }
            }
        }

        rv_search_user.layoutManager = LinearLayoutManager(context)
        searchUserAdapter = SearchUserAdapter()
        rv_search_user.adapter = searchUserAdapter
        // The row id is passed as a string under "id", the same key used by every row-tap handler
        // below.
        searchUserAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(UserCardActivity::class.java, Intent().putExtra("id", searchUserAdapter!!.data[position].id.toString()))
        }

        rv_search_course.layoutManager = LinearLayoutManager(context)
        searchCourseAdapter = SearchCourseAdapter()
        rv_search_course.adapter = searchCourseAdapter
        searchCourseAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(LiveClassroomActivity::class.java, Intent().putExtra("id", searchCourseAdapter!!.data[position].id.toString()))
        }

        rv_search_recruit.layoutManager = LinearLayoutManager(context)
        searchRecruitAdapter = SearchRecruitAdapter()
        rv_search_recruit.adapter = searchRecruitAdapter
        searchRecruitAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(RecruitmentDetailActivity::class.java, Intent().putExtra("id", searchRecruitAdapter!!.data[position].id.toString()))
        }

        rv_search_psychological_tests.layoutManager = LinearLayoutManager(context)
        searchPsychologicalTestsAdapter = SearchPsychologicalTestsAdapter()
        rv_search_psychological_tests.adapter = searchPsychologicalTestsAdapter
        // The target depends on getCounselor(). When it equals "0", a row with nonzero is_test
        // opens the detail screen with title and is_answer "1", and a row with is_test 0 opens
        // PsychologicalTestsActivity. Any other value opens TestResultsActivity.
        searchPsychologicalTestsAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (BaseApplication.basePreferences.getCounselor() == "0") {
                if (searchPsychologicalTestsAdapter!!.data[position].is_test != 0) {
                    startVerifyActivity(PsychologicalTestDetailActivity::class.java, Intent().putExtra("id", searchPsychologicalTestsAdapter!!.data[position].id.toString()).putExtra("title", searchPsychologicalTestsAdapter!!.data[position].title).putExtra("is_answer", "1"))
                } else {
                    startVerifyActivity(PsychologicalTestsActivity::class.java, Intent().putExtra("id", searchPsychologicalTestsAdapter!!.data[position].id.toString()))
                }
            } else {
                startVerifyActivity(TestResultsActivity::class.java, Intent().putExtra("id", searchPsychologicalTestsAdapter!!.data[position].id.toString()))
            }
        }

        rv_search_counselor.layoutManager = LinearLayoutManager(context)
        searchCounselorAdapter = SearchCounselorAdapter()
        rv_search_counselor.adapter = searchCounselorAdapter
        // Compares the signed-in user id with the counselor's user_id. A match shows a toast and
        // opens nothing; otherwise a private chat opens with the counselor id and room_id.
        searchCounselorAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (BaseApplication.basePreferences.getUserId() != searchCounselorAdapter!!.data[position].user_id) {
                startVerifyActivity(PrivateChatActivity::class.java, Intent().putExtra("id", searchCounselorAdapter!!.data[position]!!.id.toString()).putExtra("room_id", searchCounselorAdapter!!.data[position]!!.room_id))
            } else {
                UtilToast.show("不能咨询自己")
            }
        }
    }

    // Chooses the request by the same "type" check as initView and sends the trimmed text from
    // et_search. Empty text is still sent, so the first load runs even without a keywords extra.
    private fun initData() {
        if (intent.getStringExtra("type") == "home") {
            // The id and keywords are set on the same request object before each execute, so every
            // search overwrites the previous query parameters.
            postIndexSearchResult.id = BaseApplication.basePreferences.getUserId()
            postIndexSearchResult.keywords = et_search.text.toString().trim()
            postIndexSearchResult.execute()
        } else {
            postHeartSearch.id = BaseApplication.basePreferences.getUserId()
            postHeartSearch.keywords = et_search.text.toString().trim()
            postHeartSearch.execute()
        }
    }
}
