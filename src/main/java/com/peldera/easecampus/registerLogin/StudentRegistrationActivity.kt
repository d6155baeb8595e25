/*
 * Runs the student registration form, in which the user picks a department, an enrollment year, a
 * major, a class and sometimes a group from cascading single-column pickers, then moves to
 * PerfectInformationActivity with those choices. Department and year lists load once at start,
 * while majors and classes are requested on each tap using the choices made so far. Picking a
 * class requests the group list, and the group row is shown only when that list has entries.
 * Picking any field clears the fields below it, and class_id carries the id that is finally sent,
 * either of the chosen class or of the chosen group.
 */
package com.peldera.easecampus.registerLogin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.api.GetCommonGetClasses
import com.peldera.easecampus.base.conn.api.GetCommonGetFaculty
import com.peldera.easecampus.base.conn.api.GetCommonGetGname
import com.peldera.easecampus.base.conn.api.GetCommonGetGrade
import com.peldera.easecampus.base.conn.api.GetCommonGetSubject
import com.peldera.easecampus.base.conn.bean.CommonGetClassesBean
import com.peldera.easecampus.base.conn.bean.CommonGetFacultyBean
import com.peldera.easecampus.base.conn.bean.CommonGetGnameBean
import com.peldera.easecampus.base.conn.bean.CommonGetGradeBean
import com.peldera.easecampus.base.conn.bean.CommonGetSubjectBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class StudentRegistrationActivity : AppV4Activity() {
    /**
     * Filled by initData; tapping the department field while it is still empty asks for it again
     * instead of opening a picker over an empty list.
     */
    var facultyList: java.util.ArrayList<String> = arrayListOf()
    /**
     * A response with a non-zero code leaves facultyList untouched, so it stays empty and the next
     * tap on the department field requests it again. Null entries are dropped before storing.
     */
    val getCommonGetFaculty = GetCommonGetFaculty(object : AsyCallBack<CommonGetFacultyBean>() {
        override fun onSuccess(toast: String?, type: Int, t: CommonGetFacultyBean) {
            if (t.code == 0) {
                facultyList.clear()
                facultyList.addAll(t.data!!.filterNotNull())
            }
        }
    })
    /**
     * Like facultyList, this is loaded at start and asked for again while it is empty, so it is
     * empty until the grade request succeeds.
     */
    var gradeList: java.util.ArrayList<String> = arrayListOf()
    val getCommonGetGrade =
        GetCommonGetGrade(object : AsyCallBack<CommonGetGradeBean>() {
            override fun onSuccess(toast: String?, type: Int, t: CommonGetGradeBean) {
                if (t.code == 0) {
                    gradeList.clear()
                    gradeList.addAll(t.data!!.filterNotNull())
                }
            }
        })
    /**
     * Majors are not cached: each tap on the major field sends a fresh request for the department
     * shown at that moment. An empty result only shows a toast and opens no picker.
     */
    val getCommonGetSubject =
        GetCommonGetSubject(object : AsyCallBack<CommonGetSubjectBean>() {
            override fun onSuccess(toast: String?, type: Int, t: CommonGetSubjectBean) {
                if (t.code == 0) {
                    if (t.data!!.isEmpty()) {
                        UtilToast.show("暂无专业")
                    } else {
                        showOptionsPicker(findViewById(R.id.tv_professional), t.data as java.util.ArrayList<String>)
                    }
                }
            }
        })
    /**
     * Set to the chosen class's id when a class is picked. It is cleared again when the group list
     * comes back non-empty, and then holds the group's id once a group is picked.
     */
    var class_id = ""
    /**
     * classesList holds the display names and classesDataList holds the full records, filled
     * together in the same order. A picker index into one therefore points to the matching entry
     * in the other.
     */
    var classesList: java.util.ArrayList<String> = arrayListOf()
    var classesDataList: java.util.ArrayList<CommonGetClassesBean.Data> = arrayListOf()
    val getCommonGetClasses = GetCommonGetClasses(object : AsyCallBack<CommonGetClassesBean>() {
        override fun onSuccess(toast: String?, type: Int, t: CommonGetClassesBean) {
            if (t.code == 0) {
                if (t.data!!.isEmpty()) {
                    UtilToast.show("暂无班级")
                } else {
                    classesDataList.clear()
                    classesList.clear()
                    classesDataList.addAll(t.data!!)
                    for (datum in t.data!!) {
                        classesList.add(datum.name!!)
                    }
                    showOptionsPicker(findViewById(R.id.tv_class), classesList)
                }
            }
        }
    })

    /**
     * The last successful group response. The group picker builds its names from it, and a group
     * selection reads the id at the same index.
     */
    var commonGetGnameBean: CommonGetGnameBean? = null
    /**
     * A non-empty group list empties class_id and the group text and shows the group row. Because
     * of this, the submit check requires a group before moving on. An empty list just hides the
     * row and keeps the class id.
     */
    val getCommonGetGname = GetCommonGetGname(object : AsyCallBack<CommonGetGnameBean>() {
        override fun onSuccess(toast: String?, type: Int, t: CommonGetGnameBean) {
            if (t.code == 0) {
                this@StudentRegistrationActivity.commonGetGnameBean = t
                if (t.data!!.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_group).visibility = View.GONE
                } else {
                    class_id = ""
                    findViewById<TextView>(R.id.tv_group).text = ""
                    findViewById<LinearLayout>(R.id.ll_group).visibility = View.VISIBLE
                }
            }
        }
    })

    /**
     * The layout must be set before initView, because initView looks up every view by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_registration)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).visibility = View.GONE

        findViewById<TextView>(R.id.tv_title).text = "学生注册"

        // If the list is still empty, this tap only starts the request and opens no picker,
        // because the callback just fills the list. The user has to tap again once it has loaded.
        // Year selection below works the same way.
        findViewById<TextView>(R.id.tv_department).clickWithTrigger {
            if (facultyList.isEmpty()) getCommonGetFaculty.execute() else showOptionsPicker(findViewById(R.id.tv_department), facultyList)
        }

        findViewById<TextView>(R.id.tv_grade).clickWithTrigger {
            if (gradeList.isEmpty()) getCommonGetGrade.execute() else showOptionsPicker(findViewById(R.id.tv_grade), gradeList)
        }

        // A major can only be requested once a department is shown, since the request is filtered
        // by it.
        findViewById<TextView>(R.id.tv_professional).clickWithTrigger {
            if (findViewById<TextView>(R.id.tv_department).text.toString().isEmpty()) {
                UtilToast.show("请选择院系")
                return@clickWithTrigger
            }
            getCommonGetSubject.setFaculty(findViewById<TextView>(R.id.tv_department).text.toString())
            getCommonGetSubject.execute()
        }

        // The checks run in form order, so only the first missing field is reported. The class
        // request then carries all three earlier choices.
        findViewById<TextView>(R.id.tv_class).clickWithTrigger {
            if (findViewById<TextView>(R.id.tv_department).text.toString().isEmpty()) {
                UtilToast.show("请选择院系")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_grade).text.toString().isEmpty()) {
                UtilToast.show("请选择入学年份")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_professional).text.toString().isEmpty()) {
                UtilToast.show("请选择专业")
                return@clickWithTrigger
            }
            getCommonGetClasses.setFaculty(findViewById<TextView>(R.id.tv_department).text.toString())
            getCommonGetClasses.setGrade(findViewById<TextView>(R.id.tv_grade).text.toString())
            getCommonGetClasses.setSubject(findViewById<TextView>(R.id.tv_professional).text.toString())
            getCommonGetClasses.execute()
        }

        // The name list is rebuilt from commonGetGnameBean on every tap, in the order of its data,
        // so the picked index also indexes that data.
        findViewById<TextView>(R.id.tv_group).clickWithTrigger {
            if (findViewById<TextView>(R.id.tv_department).text.toString().isEmpty()) {
                UtilToast.show("请选择院系")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_grade).text.toString().isEmpty()) {
                UtilToast.show("请选择入学年份")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_professional).text.toString().isEmpty()) {
                UtilToast.show("请选择专业")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_class).text.toString().isEmpty()) {
                UtilToast.show("请选择班级")
                return@clickWithTrigger
            }
            val groupList = arrayListOf<String>()
            commonGetGnameBean!!.data!!.forEach {
                groupList.add(it.gname!!)
            }
            showOptionsPicker(findViewById(R.id.tv_group), groupList)
        }

        // These checks follow the same order as the fields: name (trimmed), department, year,
        // major, class, then group.
        findViewById<TextView>(R.id.tv_next).clickWithTrigger {
            if (findViewById<EditText>(R.id.et_real_name).text.toString().trim().isEmpty()) {
                UtilToast.show("请输入您的真实姓名")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_department).text.toString().isEmpty()) {
                UtilToast.show("请选择院系")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_grade).text.toString().isEmpty()) {
                UtilToast.show("请选择入学年份")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_professional).text.toString().isEmpty()) {
                UtilToast.show("请选择专业")
                return@clickWithTrigger
            }
            if (findViewById<TextView>(R.id.tv_class).text.toString().isEmpty()) {
                UtilToast.show("请选择班级")
                return@clickWithTrigger
            }
            // A group is required only while the group row is visible. class_id is empty in that
            // state until a group has been picked, because the non-empty group response cleared
            // it.
            if (findViewById<LinearLayout>(R.id.ll_group).visibility == View.VISIBLE && class_id.isEmpty()) {
                UtilToast.show("请选择分组")
                return@clickWithTrigger
            }
            // The phone number is passed on from the intent that started this screen. The school
            // is read as the text shown in its view, and class_id holds the class id or the group
            // id.
            startVerifyActivity(
                PerfectInformationActivity::class.java, Intent()
                    .putExtra("phone", intent.getStringExtra("phone"))
                    .putExtra("name", findViewById<EditText>(R.id.et_real_name).text.toString().trim())
                    .putExtra("school", findViewById<TextView>(R.id.tv_school).text.toString())
                    .putExtra("faculty", findViewById<TextView>(R.id.tv_department).text.toString())
                    .putExtra("grade", findViewById<TextView>(R.id.tv_grade).text.toString())
                    .putExtra("subject", findViewById<TextView>(R.id.tv_professional).text.toString())
                    .putExtra("class_id", class_id)
            )
        }
    }

    /**
     * Only the two lists that need no earlier choice are loaded up front. The other lists depend
     * on selections and are requested when their fields are tapped.
     */
    private fun initData() {
        getCommonGetFaculty.execute()
        getCommonGetGrade.execute()
    }

    /**
     * Builds a one-column picker over dataList. On confirm it writes the chosen string into
     * textView, then uses the view's id to clear the fields below it. For example, picking the
     * year clears the major, class and group and hides the group row.
     */
    private fun showOptionsPicker(textView: TextView, dataList: java.util.ArrayList<String>) {
        val pvOptions = OptionsPickerBuilder(
            context,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, v: View?) {
                    textView.text = dataList[options1]
                    when (textView.id) {
                        // A new department makes any earlier major, class or group invalid, so all
                        // three are cleared and the group row is hidden.
                        findViewById<TextView>(R.id.tv_department).id -> {
                            findViewById<TextView>(R.id.tv_professional).text = ""
                            findViewById<TextView>(R.id.tv_class).text = ""
                            findViewById<TextView>(R.id.tv_group).text = ""
                            findViewById<LinearLayout>(R.id.ll_group).visibility = View.GONE
                        }

                        findViewById<TextView>(R.id.tv_grade).id -> {
                            findViewById<TextView>(R.id.tv_professional).text = ""
                            findViewById<TextView>(R.id.tv_class).text = ""
                            findViewById<TextView>(R.id.tv_group).text = ""
                            findViewById<LinearLayout>(R.id.ll_group).visibility = View.GONE
                        }

                        // Changing the major keeps the department and year, and clears only the
                        // class and group.
                        findViewById<TextView>(R.id.tv_professional).id -> {
                            findViewById<TextView>(R.id.tv_class).text = ""
                            findViewById<TextView>(R.id.tv_group).text = ""
                            findViewById<LinearLayout>(R.id.ll_group).visibility = View.GONE
                        }

                        // options1 indexes classesList, which was built in the same order as
                        // classesDataList. Picking the third class (options1 = 2) therefore stores
                        // classesDataList[2].id. The group list for this exact department, year,
                        // major and class is then requested.
                        findViewById<TextView>(R.id.tv_class).id -> {
                            class_id = classesDataList[options1].id.toString()
                            findViewById<TextView>(R.id.tv_group).text = ""
                            findViewById<LinearLayout>(R.id.ll_group).visibility = View.GONE
                            getCommonGetGname.setFaculty(findViewById<TextView>(R.id.tv_department).text.toString())
                            getCommonGetGname.setGrade(findViewById<TextView>(R.id.tv_grade).text.toString())
                            getCommonGetGname.setSubject(findViewById<TextView>(R.id.tv_professional).text.toString())
                            getCommonGetGname.setClassname(dataList[options1])
                            getCommonGetGname.execute()
                        }

                        // groupList was built from commonGetGnameBean.data in order, so options1
                        // picks the matching record.
                        findViewById<TextView>(R.id.tv_group).id -> {
                            // the selected group's id replaces the class id
                            class_id = commonGetGnameBean!!.data!![options1].id.toString()
                        }
                    }
                }
            })
            .setItemVisibleCount(10)
            .setSubmitColor(ContextCompat.getColor(context, R.color.color_main))
            .setCancelColor(ContextCompat.getColor(context, R.color.color_main))
            .setContentTextSize(22)
            .build<String?>()
        // Only the first picker level is filled, so options2 to options4 are never read in the
        // listener above.
        pvOptions.setPicker(dataList)
        pvOptions.show()
    }
}
