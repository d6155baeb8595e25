/*
 * Shows one recruitment post, chosen by the "id" intent extra: it loads the post from the server,
 * fills in the header, images, optional video, applicants and comments, and lets the user collect
 * it, comment or reply, enroll and open the private chat. Each request is a field whose success
 * callback writes straight into the views, so initView must create the adapters before any
 * callback runs. recruitDetailBean holds the latest detail response, which the collect, enroll and
 * chat actions read. comment_id holds the reply target. It is set by tapping a comment or by
 * CommentDataCallBack, and it is cleared when the keyboard hides. ll_top_height remembers the
 * expanded header height that the collapse toggle animates back to.
 */
package com.peldera.easecampus.main.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jzvd.Jzvd

import com.jaeger.library.StatusBarUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetRecruitDetail
import com.peldera.easecampus.base.conn.api.GetRecruitEnroll
import com.peldera.easecampus.base.conn.api.PostRecruitCollect
import com.peldera.easecampus.base.conn.api.PostRecruitComment
import com.peldera.easecampus.base.conn.bean.RecruitCollectBean
import com.peldera.easecampus.base.conn.bean.RecruitCommentBean
import com.peldera.easecampus.base.conn.bean.RecruitDetailBean
import com.peldera.easecampus.base.conn.bean.RecruitEnrollBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.SoftKeyBoardListener
import com.peldera.easecampus.im.PrivateChatActivity
import com.peldera.easecampus.main.adapter.RecruitmentDetailApplyAdapter
import com.peldera.easecampus.main.adapter.RecruitmentDetailCommentsAdapter
import com.peldera.easecampus.main.adapter.RecruitmentDetailImgAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilKeyBoard
import com.yh.superhelperx.util.UtilToast

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_recruitment_detail.*

class RecruitmentDetailActivity : AppV4Activity() {

    // Latest detail response, null until getRecruitDetail first succeeds. The collect and enroll
    // callbacks dereference it with !!, so they assume the detail has already loaded.
    var recruitDetailBean: RecruitDetailBean? = null
    var recruitmentDetailImgAdapter: RecruitmentDetailImgAdapter? = null
    var recruitmentDetailApplyAdapter: RecruitmentDetailApplyAdapter? = null
    var recruitmentDetailCommentsAdapter: RecruitmentDetailCommentsAdapter? = null
    // Expanded height of ll_top in pixels. It is captured 500 ms after each successful detail load
    // and stays 0 until then.
    var ll_top_height: Int = 0


    // initView runs before initData because the detail callback fills the adapters through !!, and
    // those adapters are created in initView.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        setContentView(R.layout.activity_recruitment_detail)
        initView()
        initData()
    }

    // Reload the details when returning to this screen, skipping the first resume after onCreate
    var isFirstInit = true
    // Later resumes call initData(false), so they pass isShow = false to execute, while the first
    // load uses the default true.
    override fun onResume() {
        super.onResume()
        if (isFirstInit) {
            // The flag flips once, so only the resume right after onCreate is skipped. Coming back
            // from the chat or the applicant list reloads the post.
            isFirstInit = !isFirstInit
        } else {
            initData(false)
        }
    }

    private fun initView() {
        // Registers CommentDataCallBack with the base activity. Its getCommentData sets the same
        // reply state as tapping a comment.
        setAppCallBack(CommentDataCallBack())
        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text = "招募详情"
        // A status extra of "0" or "2" hides the comment bar and the collect area. Any other
        // value, including a missing extra (null), keeps them visible.
        if (intent.getStringExtra("status") == "0" || intent.getStringExtra("status") == "2") {
            ll_comment_collect.visibility = View.GONE
            ll_comment.visibility = View.GONE
        }
        // Both pull gestures are turned off, so the data reloads only through initData.
        refresh.setEnableLoadMore(false)
        refresh.setEnableRefresh(false)
        rv_recruitment_detail_img.layoutManager = LinearLayoutManager(context)
        recruitmentDetailImgAdapter = RecruitmentDetailImgAdapter()
        rv_recruitment_detail_img.adapter = recruitmentDetailImgAdapter
        // Tapping an image opens the viewer on the full-URL list of every adapter image. For
        // example, position 2 opens at the third image.
        recruitmentDetailImgAdapter!!.setOnItemClickListener { _, _, position ->
            val images: ArrayList<String> = arrayListOf()
            for (url in recruitmentDetailImgAdapter!!.data) {
                images.add(ConventionalUtils.pathPrefix(url))
            }
            BaseApplication.bindTransfer(
                images, rv_recruitment_detail_img, R.id.img_recruitment_pic
            )
            BaseApplication.transfer_config.nowThumbnailIndex = position
            BaseApplication.transfereeShow(this@RecruitmentDetailActivity)
        }
        ll_collect.clickWithTrigger {
            // The request carries no target state. On success, postRecruitCollect's callback flips
            // the local is_collect flag.
            postRecruitCollect.id = BaseApplication.basePreferences.userId
            postRecruitCollect.recruit_id = intent.getStringExtra("id")
            postRecruitCollect.execute()
        }
        img_principal_head.clickWithTrigger {
            // Needs the detail response; a tap before it has arrived does nothing.
            val bean = recruitDetailBean ?: return@clickWithTrigger
            startVerifyActivity(
                UserCardActivity::class.java,
                Intent().putExtra("id", bean.data!!.user_id.toString())
            )
        }
        rv_recruitment_detail_apply.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recruitmentDetailApplyAdapter = RecruitmentDetailApplyAdapter()
        rv_recruitment_detail_apply.adapter = recruitmentDetailApplyAdapter
        tv_apply_list.clickWithTrigger {
            startVerifyActivity(
                RecruitmentApplyListActivity::class.java,
                Intent().putExtra("id", intent.getStringExtra("id"))
            )
        }
        // A height of 0 means the header is collapsed. The tap then animates from 0 to the
        // remembered ll_top_height with icon_45. Otherwise it shrinks the header to 0 with
        // icon_111.
        re_switch_height.clickWithTrigger {
            if (ll_top.height == 0) {
                img_switch_height.setImageResource(R.mipmap.icon_45)
                scalingView(0, ll_top_height)
            } else {
                img_switch_height.setImageResource(R.mipmap.icon_111)
                scalingView(ll_top_height, 0)
            }
        }
        rv_recruitment_detail_comments.layoutManager = LinearLayoutManager(context)
        recruitmentDetailCommentsAdapter = RecruitmentDetailCommentsAdapter()
        rv_recruitment_detail_comments.adapter = recruitmentDetailCommentsAdapter
        // Tapping a commenter's avatar opens that commenter's user card.
        recruitmentDetailCommentsAdapter!!.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_head -> {
                    startVerifyActivity(
                        UserCardActivity::class.java,
                        Intent().putExtra(
                            "id",
                            recruitmentDetailCommentsAdapter!!.data[position].user_id.toString()
                        )
                    )
                }
            }
        }
        // Tapping a comment starts a reply to it
        recruitmentDetailCommentsAdapter!!.setOnItemClickListener { _, view, position ->
            comment_id = recruitmentDetailCommentsAdapter!!.data[position].id.toString()
            // The hint holds "@name", and re_send_comment later puts it in front of the sent text.
            et_comment.setHint("@${recruitmentDetailCommentsAdapter!!.data[position].name}")
            et_comment.requestFocus()
            UtilKeyBoard.openKeybord(et_comment)
        }
        SoftKeyBoardListener(this).setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {}

            // The reset is delayed by 100 ms. It clears the reply target, the hint and the typed
            // text, so any unsent text is lost whenever the keyboard closes.
            override fun keyBoardHide(height: Int) {
                et_comment.postDelayed({
                    comment_id = ""
                    et_comment.setHint("请输入评论")
                    et_comment.setText("")
                    et_comment.clearFocus()
                }, 100)
            }
        })
        re_send_comment.clickWithTrigger {
            // Input that is empty or only whitespace sends nothing.
            if (et_comment.text.toString().trim().isNotEmpty()) {
                postRecruitComment.id = BaseApplication.basePreferences.userId
                // For a reply, the hint is prepended with no separator. For example, hint "@X" and
                // input " hi " send "@Xhi". Without a reply target, only the trimmed text is sent.
                postRecruitComment.content =
                    if (comment_id.isNotEmpty()) et_comment.hint.toString() + et_comment.text.toString().trim() else et_comment.text.toString().trim()
                postRecruitComment.recruit_id = intent.getStringExtra("id")
                postRecruitComment.comment_id = comment_id
                postRecruitComment.execute()
            }
        }
        tv_recruitment_apply.clickWithTrigger {
            if (tv_recruitment_apply.text.toString() == "报名沟通") {
                getRecruitEnroll.id = BaseApplication.basePreferences.userId
                getRecruitEnroll.recruit_id = intent.getStringExtra("id")
                getRecruitEnroll.execute()
            } else {
                // Before the detail response the label is still empty; the chat needs its room.
                val bean = recruitDetailBean ?: return@clickWithTrigger
                startVerifyActivity(
                    PrivateChatActivity::class.java,
                    Intent().putExtra("room_id", bean.data!!.room_id)
                        .putExtra("id", intent.getStringExtra("id"))
                )
            }
        }
    }

    // isShow is passed to execute. It is true for the first load and after a comment is posted,
    // and false for reloads on resume.
    private fun initData(isShow: Boolean = true) {
        getRecruitDetail.id = BaseApplication.basePreferences.userId
        getRecruitDetail.recruit_id = intent.getStringExtra("id")
        getRecruitDetail.execute(isShow)
    }

    // Only code 0 updates the screen. Any other code changes nothing and shows no message, unlike
    // the other callbacks, which always show t.message.
    val getRecruitDetail = GetRecruitDetail(object : AsyCallBack<RecruitDetailBean>() {
        override fun onSuccess(toast: String?, type: Int, t: RecruitDetailBean?) {
            when (t!!.code) {
                0 -> {
                    recruitDetailBean = t
                    tv_recruitment_title.text = t.data!!.title
                    tv_recruitment_hot.text = t.data.hot.toString()
                    tv_recruitment_description.text = t.data.description
                    recruitmentDetailImgAdapter!!.setNewData(t.data.images)
                    // An empty video path hides the video card. Otherwise the player gets the full
                    // URL and the poster image. Jzvd.SAVE_PROGRESS is a static Jzvd flag, so it
                    // affects every Jzvd player.
                    if (t.data.video!!.isEmpty()) {
                        cv_recruitment_video.visibility = View.GONE
                    } else {
                        cv_recruitment_video.visibility = View.VISIBLE
                        recruitment_detail_video.setUp(ConventionalUtils.pathPrefix(t.data.video), "")
                        Jzvd.SAVE_PROGRESS = false
                        recruitment_detail_video.posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        GlideLoader.getInstance().get(
                            ConventionalUtils.pathPrefix(t.data.poster), recruitment_detail_video.posterImageView
                        )
                    }
                    tv_recruitment_comment_count.text = t.data.comment_count.toString()
                    tv_recruitment_collect_count.text = t.data.collect_count.toString()
                    // A nonzero is_collect means collected and shows icon_82; 0 shows icon_112.
                    // The collect callback uses the same mapping.
                    img_collect.setImageResource(if (t.data.is_collect != 0) R.mipmap.icon_82 else R.mipmap.icon_112)
                    GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(t.data.user!!.headimg), img_principal_head)
                    tv_principal_name.text = t.data.user.name
                    // A usertype outside 1 to 3 leaves the label's previous text and color
                    // unchanged.
                    when (t.data.user.usertype) {
                        1 -> {
                            tv_principal_type.text = "学生"
                            tv_principal_type.setBackgroundColor(ContextCompat.getColor(context, R.color.color_15D365))
                        }
                        2 -> {
                            tv_principal_type.text = "教师"
                            tv_principal_type.setBackgroundColor(ContextCompat.getColor(context, R.color.color_main))
                        }
                        3 -> {
                            tv_principal_type.text = "督导"
                            tv_principal_type.setBackgroundColor(ContextCompat.getColor(context, R.color.color_main))
                        }
                    }
                    tv_recruitment_date.text = "招募周期：${t.data.start_time}至${t.data.end_time}"
                    tv_recruitment_count.text = "招募人数：${t.data.applycount}/${t.data.need}人"
                    recruitmentDetailApplyAdapter!!.setNewData(t.data.applyusers)
                    // A positive chatcount shows a badge on the applicant-list link; 0 or less
                    // hides it.
                    if (t.data.chatcount!! > 0) {
                        tv_apply_list_noread.visibility = View.VISIBLE
                        tv_apply_list_noread.text = t.data.chatcount.toString()
                    } else {
                        tv_apply_list_noread.visibility = View.GONE
                    }
                    // Remember the expanded header height once it has been laid out
                    Handler().postDelayed({
                        // Measured after a delay so the layout pass has run; until then
                        // ll_top_height stays 0 and the expand toggle would animate from 0 to 0.
                        // A collapsed header keeps the height remembered before.
                        if (ll_top.height != 0) ll_top_height = ll_top.measuredHeight
                    }, 500)
                    // An empty comment list hides the list and shows the empty view. setNewData
                    // runs only in the else branch, so the adapter keeps its old items while
                    // hidden.
                    if (t.data.comment!!.isEmpty()) {
                        re_recruitment_detail_comments.visibility = View.GONE
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        re_recruitment_detail_comments.visibility = View.VISIBLE
                        tv_empty_view.visibility = View.GONE
                        recruitmentDetailCommentsAdapter!!.setNewData(t.data.comment)
                    }
                    // This label is what the tv_recruitment_apply click checks to choose between
                    // enrolling and chatting.
                    tv_recruitment_apply.text = if (t.data.is_apply != 0) "去沟通" else "报名沟通"
                    if (t.data.noread!!> 0) {
                        tv_unread.visibility = View.VISIBLE
                        tv_unread.text = t.data.noread.toString()
                    } else {
                        tv_unread.visibility = View.GONE
                    }
                }
            }
        }
    })

    val postRecruitCollect = PostRecruitCollect(object : AsyCallBack<RecruitCollectBean>() {
        override fun onSuccess(toast: String?, type: Int, t: RecruitCollectBean?) {
            when (t!!.code) {
                0 -> {
                    // Flips the local state and adjusts the shown count from its current text
                    // instead of reloading. For example, "5" while collected becomes "4" with
                    // is_collect 0.
                    if (recruitDetailBean!!.data!!.is_collect != 0) {
                        recruitDetailBean!!.data!!.is_collect = 0
                        tv_recruitment_collect_count.text =
                            (tv_recruitment_collect_count.text.toString().toInt() - 1).toString()
                    } else {
                        recruitDetailBean!!.data!!.is_collect = 1
                        tv_recruitment_collect_count.text =
                            (tv_recruitment_collect_count.text.toString().toInt() + 1).toString()
                    }
                    img_collect.setImageResource(if (recruitDetailBean!!.data!!.is_collect != 0) R.mipmap.icon_82 else R.mipmap.icon_112)
                }
            }
            // The server message is shown for every response code, success or not.
            UtilToast.show(t.message)
        }
    })

    val getRecruitEnroll = GetRecruitEnroll(object : AsyCallBack<RecruitEnrollBean>() {
        override fun onSuccess(toast: String?, type: Int, t: RecruitEnrollBean?) {
            when (t!!.code) {
                0 -> {
                    // Relabeling means later taps go straight to the chat without another enroll
                    // request.
                    tv_recruitment_apply.text = "去沟通"
                    startVerifyActivity(
                        PrivateChatActivity::class.java,
                        Intent().putExtra("room_id", recruitDetailBean!!.data!!.room_id)
                            .putExtra("id", intent.getStringExtra("id"))
                    )
                }
            }
            UtilToast.show(t.message)
        }
    })


    // Animates ll_top's layoutParams height from startHeight to endHeight over 300 ms and
    // reapplies the params on each frame. Ending at 0 gives the collapsed state that the toggle
    // checks.
    private fun scalingView(startHeight: Int, endHeight: Int) {
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = ll_top.layoutParams
            layoutParams.height = value
            ll_top.layoutParams = layoutParams
        }
        animator.duration = 300
        animator.start()
    }

    // Reply target id; an empty string means a plain comment. It is set from the tapped comment's
    // id or from getCommentData's first argument.
    var comment_id = ""

    // An inner class, so it writes the activity's own comment_id and et_comment.
    inner class CommentDataCallBack : AppCallBack {
        fun getCommentData(user_id: String, userName: String) {
            comment_id = user_id
            et_comment.setHint("@$userName")
            et_comment.requestFocus()
            UtilKeyBoard.openKeybord(et_comment)
        }
    }

    val postRecruitComment = PostRecruitComment(object : AsyCallBack<RecruitCommentBean>() {
        override fun onSuccess(toast: String?, type: Int, t: RecruitCommentBean?) {
            when (t!!.code) {
                0 -> {
                    // After a comment is posted, the whole post reloads so the comment list and
                    // count come from the server. The text box is cleared by the keyboard-hide
                    // handler, not here.
                    initData()
                }
            }
            UtilToast.show(t.message)
        }
    })

    // Releases the image viewer set up through BaseApplication.bindTransfer.
    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.transfereeDestroy()
    }


}
