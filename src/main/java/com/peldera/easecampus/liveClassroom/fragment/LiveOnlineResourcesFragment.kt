/*
 * Lists one lesson's files inside the live classroom screen, in five horizontal lists: slides,
 * video, documents, audio and image sets. On creation the lists and their click handlers are built
 * first, then a file request for the lesson fills them, and every resume reruns that request
 * quietly. Video and audio taps open a player screen. Slide and document taps download into a
 * cache folder and open the file in a file viewer, and image-set taps open a full-screen viewer.
 * Unread files are reported as read, and a report sent from the image path triggers another quiet
 * reload.
 */
package com.peldera.easecampus.liveClassroom.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hanlyjiang.library.fileviewer.tbs.TBSFileViewActivity
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetLessonFiles
import com.peldera.easecampus.base.conn.api.PostLessonFileRead
import com.peldera.easecampus.base.conn.bean.LessonFileReadBean
import com.peldera.easecampus.base.conn.bean.LessonFilesBean
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.DownloadUtil
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.DownloadProgressDialog
import com.peldera.easecampus.liveClassroom.activity.CurriculumResourcesActivity
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.liveClassroom.activity.VideoResourceActivity
import com.peldera.easecampus.liveClassroom.adapter.CurriculumResourcesFileAdapter
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import java.io.File

/**
 * Each adapter field stays null until initView runs. The request callback dereferences them with
 * !!, so the list setup must come before the first request.
 */
class LiveOnlineResourcesFragment : AppV4Fragment() {
    var curriculumResourcesPptAdapter: CurriculumResourcesFileAdapter? = null
    var curriculumResourcesVideoAdapter: CurriculumResourcesFileAdapter? = null
    var curriculumResourcesDocumentAdapter: CurriculumResourcesFileAdapter? = null
    var curriculumResourcesAudioAdapter: CurriculumResourcesFileAdapter? = null
    var curriculumResourcesPhotoAdapter: CurriculumResourcesFileAdapter? = null
    /**
     * Taken from the host activity in initView and used for the lesson id in both the file request
     * and the watch record link.
     */
    var lessonInfoBean: LessonInfoBean? = null
    /**
     * The view already exists here, so initView can look up its children. initData runs second
     * because it needs the lessonInfoBean that initView sets.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    /**
     * Also runs after onActivityCreated on the first display, so the first showing sends the
     * request twice, the second time with false as its first execute argument. Later returns to
     * the fragment reload with false as well.
     */
    override fun onResume() {
        super.onResume()
        initData(false)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_online_resources
    }

    /**
     * One request object is reused for every load, and initData overwrites its fields before each
     * execute.
     */
    val getLessonFiles =
        GetLessonFiles(object : AsyCallBack<LessonFilesBean>() {
            override fun onSuccess(toast: String?, type: Int, t: LessonFilesBean) {
                // The response can arrive after the view is destroyed, and requireView below would
                // throw then.
                if (view == null) return
                // Any other code leaves the lists and their visibility as they were.
                if (t.code == 0) {
                    // All five blocks follow one pattern. A non-empty list shows its section, tags
                    // the adapter with a type number (ppt 0, video 1, word 2, audio 3, images 4)
                    // and replaces its rows. An empty list hides the section without clearing the
                    // adapter. The !! operators mean a missing data or list field throws instead
                    // of hiding the section.
                    if (!t.data!!.ppt!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_ppt).visibility =
                            View.VISIBLE
                        curriculumResourcesPptAdapter!!.courseWareType = 0
                        curriculumResourcesPptAdapter!!.setNewData(t.data!!.ppt)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_ppt).visibility =
                            View.GONE
                    }

                    if (!t.data!!.video!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_video).visibility =
                            View.VISIBLE
                        curriculumResourcesVideoAdapter!!.courseWareType = 1
                        curriculumResourcesVideoAdapter!!.setNewData(t.data!!.video)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_video).visibility =
                            View.GONE
                    }
                    if (!t.data!!.word!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_document).visibility =
                            View.VISIBLE
                        curriculumResourcesDocumentAdapter!!.courseWareType = 2
                        curriculumResourcesDocumentAdapter!!.setNewData(t.data!!.word)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_document).visibility =
                            View.GONE
                    }
                    if (!t.data!!.audio!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_audio).visibility =
                            View.VISIBLE
                        curriculumResourcesAudioAdapter!!.courseWareType = 3
                        curriculumResourcesAudioAdapter!!.setNewData(t.data!!.audio)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_audio).visibility =
                            View.GONE
                    }
                    if (!t.data!!.images!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_photo).visibility =
                            View.VISIBLE
                        curriculumResourcesPhotoAdapter!!.courseWareType = 4
                        curriculumResourcesPhotoAdapter!!.setNewData(t.data!!.images)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_photo).visibility =
                            View.GONE
                    }
                }
            }
        })

    /**
     * Shared by the slide, document and image taps, and each caller sets id and file_id just
     * before executing.
     */
    val postLessonFileRead = PostLessonFileRead(object : AsyCallBack<LessonFileReadBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonFileReadBean) {
            // Only the image tap passes 4 as execute's second argument, while the download path
            // passes none. So only a read mark from an image set leads to a reload of the lists.
            if (type == 4) {
                initData(false)
            }
        }
    })

    private fun initView() {
        // The cast requires the host to be LiveClassroomActivity, and any other host throws
        // ClassCastException.
        lessonInfoBean = (activity as LiveClassroomActivity).lessonInfoBean
        // For user type "1" the watch record link keeps its layout visibility; every other type
        // makes it visible.
        if (BaseApplication.basePreferences.userType != "1") {
            requireView().findViewById<TextView>(R.id.tv_watch_record).visibility = View.VISIBLE
        }

        //我的观看记录
        requireView().findViewById<TextView>(R.id.tv_watch_record).clickWithTrigger {
            // Passes the lesson id as a string extra under "id". The !! means a lesson without
            // data throws on tap.
            startVerifyActivity(
                CurriculumResourcesActivity::class.java,
                Intent().putExtra("id", lessonInfoBean!!.data!!.id.toString())
            )
        }

        //PPT
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_ppt).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        curriculumResourcesPptAdapter = CurriculumResourcesFileAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_ppt).adapter =
            curriculumResourcesPptAdapter
        // A slide tap calls downLoadFile with the prefixed URL, a file name derived from that same
        // URL, the file id, and whether is_read is 0. An unread file is therefore marked read on
        // tap.
        curriculumResourcesPptAdapter!!.setOnItemClickListener { adapter, view, i ->
            downLoadFile(
                ConventionalUtils.pathPrefix(curriculumResourcesPptAdapter!!.data[i].file_url),
                ConventionalUtils.getFileNameAndSuffix(ConventionalUtils.pathPrefix(curriculumResourcesPptAdapter!!.data[i].file_url)),
                curriculumResourcesPptAdapter!!.data[i].id.toString(),
                curriculumResourcesPptAdapter!!.data[i].is_read==0
            )
        }
        //视频
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_video).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        curriculumResourcesVideoAdapter = CurriculumResourcesFileAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_video).adapter =
            curriculumResourcesVideoAdapter
        // A video tap opens the player screen with type "video", the title, the id and the
        // prefixed path. No read mark is sent from here.
        curriculumResourcesVideoAdapter!!.setOnItemClickListener { adapter, view, i ->
            startVerifyActivity(
                VideoResourceActivity::class.java,
                Intent().putExtra("type", "video")
                    .putExtra(
                        "title",
                        curriculumResourcesVideoAdapter!!.data[i].name
                    )
                    .putExtra(
                        "id",
                        curriculumResourcesVideoAdapter!!.data[i].id.toString()
                    )
                    .putExtra(
                        "path", ConventionalUtils.pathPrefix(
                            curriculumResourcesVideoAdapter!!.data[i].file_url
                        )
                    )
            )
        }


        //文档
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_document).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        curriculumResourcesDocumentAdapter = CurriculumResourcesFileAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_document).adapter =
            curriculumResourcesDocumentAdapter
        // Same download-and-view flow as the slides.
        curriculumResourcesDocumentAdapter!!.setOnItemClickListener { adapter, view, i ->
            downLoadFile(
                ConventionalUtils.pathPrefix(curriculumResourcesDocumentAdapter!!.data[i].file_url),
                ConventionalUtils.getFileNameAndSuffix(ConventionalUtils.pathPrefix(curriculumResourcesDocumentAdapter!!.data[i].file_url)),
                curriculumResourcesDocumentAdapter!!.data[i].id.toString(),
                curriculumResourcesDocumentAdapter!!.data[i].is_read==0
            )
        }
        //音频
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_audio).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        curriculumResourcesAudioAdapter = CurriculumResourcesFileAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_audio).adapter =
            curriculumResourcesAudioAdapter
        // Audio reuses the video player screen and differs only by the type "voice".
        curriculumResourcesAudioAdapter!!.setOnItemClickListener { adapter, view, i ->
            startVerifyActivity(
                VideoResourceActivity::class.java,
                Intent().putExtra("type", "voice")
                    .putExtra(
                        "title",
                        curriculumResourcesAudioAdapter!!.data[i].name
                    )
                    .putExtra(
                        "id",
                        curriculumResourcesAudioAdapter!!.data[i].id.toString()
                    )
                    .putExtra(
                        "path", ConventionalUtils.pathPrefix(
                            curriculumResourcesAudioAdapter!!.data[i].file_url
                        )
                    )
            )
        }

        //照片
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_photo).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        curriculumResourcesPhotoAdapter = CurriculumResourcesFileAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_curriculum_resources_photo).adapter =
            curriculumResourcesPhotoAdapter
        // Each image row holds its own list of image URLs, and tapping a row shows that row's set,
        // not the whole section.
        curriculumResourcesPhotoAdapter!!.setOnItemClickListener { adapter, view, i ->
            if (curriculumResourcesPhotoAdapter!!.data.isNotEmpty()) {
                val images =
                    ArrayList<String>()
                // images!! throws if the tapped row carries no image list.
                for (url in curriculumResourcesPhotoAdapter!!.data[i].images!!)
                    images.add(ConventionalUtils.pathPrefix(url))
                BaseApplication.bindTransferImage(images)
                // The viewer always opens on the first image of the set.
                BaseApplication.transfer_config.nowThumbnailIndex = 0
                BaseApplication.transfereeShow(activity)
                // The read mark is sent after the viewer opens and is tagged 4, so its success
                // reloads the lists quietly.
                if(curriculumResourcesPhotoAdapter!!.data[i].is_read==0){
                    postLessonFileRead.id=BaseApplication.basePreferences.userId
                    postLessonFileRead.file_id=curriculumResourcesPhotoAdapter!!.data[i].id.toString()
                    postLessonFileRead.execute(false,4)
                }
            } else
                UtilToast.show("暂无图片")
        }
    }

    /**
     * sort defaults to 2, and no caller in this class passes another value. isShow goes straight
     * to execute: true for the first load, false from onResume and after an image read mark.
     */
    private fun initData(isShow: Boolean = true, sort: Int = 2) {
        getLessonFiles.id = BaseApplication.basePreferences.userId
        // Throws if the host activity's lesson info or its data is null.
        getLessonFiles.lesson_id = lessonInfoBean!!.data!!.id.toString()
        getLessonFiles.sort = sort
        getLessonFiles.execute(isShow)
    }

    /**
     * The cache path is built from url the same way the callers build fileName. A file downloaded
     * once is therefore found again on the next tap.
     */
    private fun downLoadFile(url: String, fileName: String, file_id: String,isUnRead:Boolean) {
        // Example: with fileCacheFodler "/cache/" and a name result of "a.pdf", the file checked
        // is "/cache/a.pdf". The folder string must end with a separator, since nothing is
        // inserted between the two parts.
        val file: File =
            File("${BaseApplication.INSTANCE.fileCacheFodler}${ConventionalUtils.getFileNameAndSuffix(url)}")
        // A cached copy opens at once, with no dialog and no download.
        if (file.exists())
            TBSFileViewActivity.viewFile(context, file.absolutePath)
        else {
            // The dialog is a shared instance shown over the current activity. Each listener path
            // below posts its dialog update to the main looper.
            DownloadProgressDialog.getInstance().showDialog(BaseApplication.INSTANCE.currentActivity())
            DownloadUtil.get()
                .download(
                    context!!,
                    url,
                    BaseApplication.INSTANCE.fileCacheFodler,
                    fileName,
                    object : DownloadUtil.OnDownloadListener {
                        // The viewer opens the path the download reports, using the current
                        // activity rather than this fragment's context.
                        override fun onDownloadSuccess(path: String) { //下载完成，查看文件的方法写在这
                            Log.e("--main--", "文件下载成功")
                            Handler(Looper.getMainLooper()).post(Runnable {
                                DownloadProgressDialog.getInstance().dismissDialog()
                            })

                            TBSFileViewActivity.viewFile(
                                BaseApplication.INSTANCE.currentActivity(),
                                path
                            )
                        }

                        // The progress value goes to the dialog unchanged, in whatever range
                        // DownloadUtil reports.
                        override fun onDownloading(progress: Int) {
                            Handler(Looper.getMainLooper()).post(Runnable {
                                DownloadProgressDialog.getInstance().setProgress(progress)
                            })
                        }

                        // A failed download only closes the dialog. No message is shown and no
                        // file is cached, so the next tap tries again.
                        override fun onDownloadFailed() {
                            Log.e("--main--", "文件下载失败")
                            Handler(Looper.getMainLooper()).post(Runnable {
                                DownloadProgressDialog.getInstance().dismissDialog()
                            })
                        }
                    })
        }
        // Runs right after the download starts, not after it finishes, so the read mark is sent
        // whether the file came from cache, downloaded or failed. No second argument is given, so
        // its success does not reload the lists.
        if(isUnRead){
            postLessonFileRead.id=BaseApplication.basePreferences.userId
            postLessonFileRead.file_id=file_id
            postLessonFileRead.execute(false)
        }
    }

    /**
     * Releases the shared image viewer held by BaseApplication before the fragment leaves its
     * activity.
     */
    override fun onDetach() {
        BaseApplication.transfereeDestroy()
        super.onDetach()
    }
}
