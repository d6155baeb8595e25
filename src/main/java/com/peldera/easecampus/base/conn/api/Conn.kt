/*
 * Central list of server addresses and endpoint paths. Request classes put SERVICE_PATH in their
 * HttpServer annotation and one of these paths in HttpInlet, so each constant here names one
 * backend route. Annotation arguments must be compile-time constants, so SERVICE_PATH is fixed to
 * the release host. Only the non-const IMAGE value switches hosts, based on the stored debug flag.
 */
package com.peldera.easecampus.base.conn.api

import com.peldera.easecampus.base.BaseApplication

object Conn {
	/**
	 * Host used when the debug preference is on. Of the request paths, only SERVICE_PATH_DEBUG
	 * builds on it.
	 */
	const val SERVICE_DEBUG = "https://txapi.appserver.example/"
	/**
	 * Release host. Both SERVICE_PATH and, when debug is off, IMAGE are derived from it.
	 */
	const val SERVICE = "https://api.appserver.example/"

	const val SERVICE_PATH = "${SERVICE}api/"
	const val SERVICE_PATH_DEBUG = "${SERVICE_DEBUG}api/"

	/**
	 * 手机debug版文件下载地址
	 */
	var IMAGE = if (BaseApplication.basePreferences.isDebug) SERVICE_DEBUG else SERVICE


	//----------------------------------登录部分

	/**
	 * 登录
	 */
	const val LOGIN_LOGIN = "login/login"

	/**
	 * 登出
	 */
	const val LOGIN_LOGOUT = "login/logout"

	/**
	 * 登录
	 */
	const val LOGIN_FAST_LOGIN = "login/fast_login"

	/**
	 * 注册
	 */
	const val LOGIN_REGISTER = "login/register"

	//------------------------------------End


	// ------------------------------------首页部分

	/**
	 * 首页
	 */
	const val INDEX_INDEX: String = "index/index"

	/**
	 * Index-group route. Like every path here it has no leading slash, because it is paired with a
	 * SERVICE_PATH that already ends in a slash.
	 */
	const val INDEX_TIME_TABLE: String = "index/time_table"

	/**
	 * Index-group route under "index/". Requests reach it only through an HttpInlet annotation
	 * that names this constant.
	 */
	const val INDEX_PERSON: String = "index/person"

	/**
	 * 今日课程
	 */
	const val INDEX_TODAY_LESSON: String = "index/today_lesson"

	/**
	 * 公告列表
	 */
	const val INDEX_ANNOUNCE_LIST: String = "index/announce_list"

	/**
	 * 公告内容
	 */
	const val INDEX_ANNOUNCE_CON: String = "index/announce_con"

	/**
	 * 活动列表
	 */
	const val INDEX_ACTIVITY_LIST: String = "index/activity_list"

	/**
	 * 活动阅读
	 */
	const val INDEX_ACTIVITY_READ: String = "index/activity_read"

	/**
	 * 空教室查询
	 */
	const val INDEX_CLOCK: String = "index/clock"

	/**
	 * 教务列表
	 */
	const val INDEX_EDU_LIST: String = "index/edu_list"

	/**
	 * 教务详情
	 */
	const val INDEX_EDU_READ: String = "index/edu_read"

	/**
	 * 全文搜索
	 */
	const val INDEX_SEARCH: String = "index/search"

	/**
	 *学生签到记录
	 */
	const val INDEX_SIGN: String = "index/sign"

	/**
	 * 签到排名
	 */
	const val INDEX_SIGN_RANK: String = "index/sign_rank"

	/**
	 *勤工助学申请
	 */
	const val INDEX_WORK_APPLY: String = "index/work_apply"

	/**
	 *红包记录
	 */
	const val INDEX_RANKING_LIST: String = "index/ranking_list"

	/**
	 * This route differs from USER_NOTE ("user/note") and USER_MY_NOTE. Check which group a screen
	 * needs before swapping one for another.
	 */
	const val INDEX_USER_NOTE: String = "index/user_note"

	//------------------------------------End


	//----------------------------------云招聘部分

	/**
	 * 云招聘首页
	 */
	const val RECRUIT_INDEX = "recruit/index"

	/**
	 *云招聘发布
	 */
	const val RECRUIT_ADD = "recruit/add"

	/**
	 *我的发布 历史 进行中
	 */
	const val RECRUIT_HISTORY = "recruit/history"

	/**
	 *我的报名
	 */
	const val RECRUIT_ENROLL = "recruit/enroll"

	/**
	 *报名列表
	 */
	const val RECRUIT_APPLY_LIST = "recruit/apply_list"

	/**
	 * 聊天记录
	 */
	const val RECRUIT_CHAT_LOG = "recruit/chat_log"

	/**
	 *招聘信息详情
	 */
	const val RECRUIT_DETAIL = "recruit/detail"


	/**
	 * Recruit-group route. The string must match the server route exactly, because it goes out
	 * unchanged as the request path.
	 */
	const val RECRUIT_CONSULT = "recruit/consult"

	/**
	 *同意面试
	 */
	const val RECRUIT_AGREE_APPLY = "recruit/agree_apply"

	/**
	 *申请面试
	 */
	const val RECRUIT_LISTEN = "recruit/listen"

	/**
	 *点赞收藏
	 */
	const val RECRUIT_COLLECT = "recruit/collect"

	/**
	 *评论
	 */
	const val RECRUIT_COMMENT = "recruit/comment"

	//------------------------------------End


	//----------------------------------心语部分

	/**
	 * 心语首页
	 */
	const val HEART_INDEX = "heart/index"

	/**
	 *测评列表
	 */
	const val HEART_TEST_LIST = "heart/test_list"

	/**
	 *发布测评
	 */
	const val HEART_TEST = "heart/test"

	/**
	 *测评答题记录
	 */
	const val HEART_TEST_LOG = "heart/test_log"

	/**
	 *测评内容
	 */
	const val HEART_TEST_DETAIL = "heart/test_detail"

	/**
	 *聊天室标签
	 */
	const val HEART_CHAT_TAGS = "heart/chat_tags"

	/**
	 *聊天室记录
	 */
	const val HEART_CHAT_LOG = "heart/chat_log"

	/**
	 *父母申请
	 */
	const val HEART_APPLY = "heart/apply"

	/**
	 * The path segment "coutest_log" is kept exactly as the server spells it. Changing the
	 * spelling would point requests at a different route.
	 */
	const val HEART_COUTEST_LOG = "heart/coutest_log"

	/**
	 * 咨询师列表
	 */
	const val HEART_COUNSELOR_LIST = "heart/counselor_list"

	/**
	 * Heart-group route, next to HEART_COUNSELOR_LIST. Like the others, it is only a path string
	 * and holds no request logic.
	 */
	const val HEART_CONSULT_HISTORY = "heart/consult_history"

	/**
	 *全文搜索
	 */
	const val HEART_SEARCH = "heart/search"

	/**
	 *紧急联系人
	 */
	const val USER_EMERGENCY = "user/emergency"

	/**
	 *处理词条
	 */
	const val HEART_HANDLE_TAG = "heart/handle_tag"

	/**
	 *列出子评论
	 */
	const val HEART_SUB_ANSWERS = "heart/sub_answers"

	//------------------------------------End


	//----------------------------------课程部分

	/**
	 * 课程信息
	 */
	const val LESSON_INFO = "lesson/info"

	/**
	 * 课程评论
	 */
	const val LESSON_COMMENTS = "lesson/comments"

	/**
	 * 课程附件
	 */
	const val LESSON_FILES = "lesson/files"

	/**
	 * 礼物
	 */
	const val LESSON_GIFT = "lesson/gift"

	/**
	 * 签到
	 */
	const val LESSON_SIGN = "lesson/sign"

	/**
	 * 作业部分     试卷
	 */
	const val LESSON_PAPERS = "lesson/papers"

	/**
	 * 试卷内容
	 */
	const val LESSON_PAPER_CON = "lesson/paper_con"

	/**
	 * 处理课程试卷消息
	 */
	const val LESSON_HANDLE_PAPER = "lesson/handle_paper"

	/**
	 * 老师批改
	 */
	const val LESSON_TEACHER_COMMENT = "lesson/teacher_comment"

	/**
	 * 直接留言
	 */
	const val LESSON_DIRECT_COMMENT = "lesson/direct_comment"

	/**
	 * 老师添加考试
	 */
	const val LESSON_ADD_EXAM = "lesson/add_exam"

	/**
	 * 考试成绩
	 */
	const val LESSON_EXAM_RESULT = "lesson/exam_result"

	/**
	 * 查询考试成绩
	 */
	const val LESSON_EXAM_USER = "lesson/exam_user"

	/**
	 * 发起全局提问
	 */
	const val LESSON_ASK_LOG = "lesson/ask_log"

	/**
	 * 论堂回复
	 */
	const val LESSON_CHAT_LOG = "lesson/chat_log"

	/**
	 * 上传图片，进行课后记录
	 */
	const val LESSON_FILE_UPLOAD = "lesson/file_upload"


	/**
	 *反驳签到记录
	 */
	const val LESSON_REJECT_SIGN = "lesson/reject_sign"

	/**
	 *答录评论课程
	 */
	const val LESSON_COMMNET_LESSON = "lesson/commnet_lesson"

	/**
	 *记录评论课程
	 */
	const val LESSON_NOTE_LESSON = "lesson/note_lesson"

	/**
	 *悬赏礼物
	 */
	const val LESSON_REWARD_GIFT = "lesson/reward_gift"

	/**
	 *核准全局提问
	 */
	const val LESSON_ASK_HANDLE = "lesson/ask_handle"

	/**
	 * Lesson-group route. Its name follows the same pattern as the other "lesson/file_*" paths
	 * above it.
	 */
	const val LESSON_FILE_READ = "lesson/file_read"

	/**
	 * 上课签到消息
	 */
	const val LESSON_SIGN_LIST = "lesson/sign_list"

	/**
	 *列出子评论
	 */
	const val LESSON_SUB_ANSWERS = "lesson/sub_answers"

	//------------------------------------公共基础部分
	const val COMMON_GET_SUBJECT: String = "common/get_subject"

	/**
	 * Common-group routes like this one sit under "common/" and are listed without comments. Each
	 * value is the full route after SERVICE_PATH.
	 */
	const val COMMON_GET_CLASSES: String = "common/get_classes"

	/**
	 * Common-group route. Its name follows the "common/get_*" pattern used by the neighbouring
	 * constants.
	 */
	const val COMMON_GET_FACULTY: String = "common/get_faculty"

	/**
	 * Common-group route that takes the same "common/get_" prefix as its neighbours.
	 */
	const val COMMON_GET_GRADE: String = "common/get_grade"

	/**
	 * Common-group route. Its value has no "get_" prefix, unlike most entries in this group.
	 */
	const val COMMON_SEND_CODE: String = "common/send_code"

	/**
	 * Common-group route in the "get_" series.
	 */
	const val COMMON_GET_TEXT: String = "common/get_text"

	/**
	 * Common-group route. The segment "gname" is used as it stands.
	 */
	const val COMMON_GET_GNAME: String = "common/get_gname"

	/**
	 * Common-group route in the "get_" series.
	 */
	const val COMMON_GET_CONFIG: String = "common/get_config"

	/**
	 * Last route in the common group.
	 */
	const val COMMON_GET_VERSION: String = "common/get_version"

	//=====================================================我的模块

	/**
	 * 课外消息
	 */
	const val USER_NOTE = "user/note"

	/**
	 * User-group route. It is separate from USER_NOTE, even though both paths end in "note".
	 */
	const val USER_MY_NOTE = "user/my_note"

	/**
	 * 个人中心
	 */
	const val USER_INDEX = "user/index"

	/**
	 * 老师主页
	 */
	const val USER_TEACHER_NOTE = "user/teacher_note"

	/**
	 * 修改个人信息（签名和宁语）
	 */
	const val USER_UPDATE_PERSONALITY = "user/update_personality"

	/**
	 * 消息已读
	 */
	const val USER_READ_NOTE = "user/read_note"

	/**
	 * 全部消息已读
	 */
	const val USER_READ_ALL_NOTE = "user/read_all_note"

	/**
	 * 教师班级
	 */
	const val USER_TEACHER_CLASSES = "user/teacher_classes"

	/**
	 * 班级查询
	 */
	const val USER_CLASS_SEARCH = "user/class_search"

	/**
	 * User-group route, placed next to USER_CLASS_SEARCH.
	 */
	const val USER_CLASS_CON = "user/class_con"

	/**
	 * 收藏列表
	 */
	const val USER_MY_COLLECT = "user/my_collect"

	/**
	 * 我的班级
	 */
	const val USER_MY_CLASSES = "user/my_classes"

	/**
	 * 收入明细
	 */
	const val USER_INCOME = "user/income"

	/**
	 * 通用查询老师
	 */
	const val USER_TEACHER_SEARCH = "user/teacher_search"

	/**
	 * 修改头像
	 */
	const val USER_UPDATE_HEADIMG = "user/update_headimg"

	/**
	 * 修改手机
	 */
	const val USER_REPHONE = "user/rephone"

	/**
	 * 个人发布评论列表
	 */
	const val USER_COMMENTS = "user/comments"

	/**
	 * 绑定支付宝
	 */
	const val USER_ACCOUNT = "user/account"

	/**
	 * 任务进度
	 */
	const val USER_TERM_TASK = "user/term_task"

	/**
	 * 老师评论
	 */
	const val USER_TEACHER_COMMENTS = "user/teacher_comments"

	/**
	 * 宁币明细
	 */
	const val USER_ECOIN = "user/ecoin"

	/**
	 * 支付宝支付
	 */
	const val USER_PAY = "user/pay"
	/**
	 * 今日任务
	 */
	const val USER_DAY_TASK = "user/day_task"

	/**
	 *我的排名
	 */
	const val USER_MY_RANK = "user/my_rank"

	/**
	 * User-group route. Like every entry, it is a bare relative path that an HttpInlet annotation
	 * consumes.
	 */
	const val USER_HELPER = "user/helper"

	/**
	 *地址列表
	 */
	const val USER_ADDRESS_LIST = "user/address_list"


	/**
	 *新增地址
	 */
	const val USER_ADD_ADDRESS = "user/add_address"


	/**
	 * One of the address routes, alongside USER_ADDRESS_LIST and USER_ADD_ADDRESS.
	 */
	const val USER_DEL_ADDRESS = "user/del_address"


	/**
	 * Last of the address routes. Each address operation uses its own path, not a shared one.
	 */
	const val USER_SET_ADDRESS = "user/set_address"

}
