/*
 * Shows a month calendar of lessons and the lessons of one chosen day. initDate fills the year and
 * month picker lists and requests the current month. Every request goes through initData into
 * getTimeTable, whose success callback fills the student or teacher header and calls initCalendar
 * to rebuild the seven-column grid. Picking a day, a year or month, or going back to today changes
 * currentYear, currentMonth, showToday and currentSelectPosition, which the next rebuild reads to
 * decide which day is marked and whose lessons are listed. onResume repeats the request for the
 * shown month, so a chosen day is kept after returning.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetTimeTable
import com.peldera.easecampus.base.conn.bean.TimeTableBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.main.adapter.ClassScheduleAdapter
import com.peldera.easecampus.main.adapter.ClassScheduleCalendarAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_class_schedule.*

import java.util.ArrayList
import java.util.Calendar

class ClassScheduleActivity : AppV4Activity() {

    var timeTableBean: TimeTableBean? = null
    var classScheduleAdapter: ClassScheduleAdapter? = null
    var classScheduleCalendarAdapter: ClassScheduleCalendarAdapter? = null
    /**
     * Picker entries: years as plain numbers and months as a number followed by 月;
     * showOptionsPicker parses the chosen entry back into currentYear or currentMonth.
     */
    var years = ArrayList<String>()
    var months = ArrayList<String>()
    var currentYear = 0
    var currentMonth = 0
    /**
     * 1 makes initCalendar mark today and list its lessons, 0 leaves no day chosen; it reaches the
     * callback as its type argument.
     */
    var showToday = 0
    /**
     * Shared with initCalendar, which moves it to the shown month; initDate reads it before its
     * first request, while it still holds the current date.
     */
    val calendar = Calendar.getInstance()
    /**
     * Adapter position of the chosen day in the grid, week headers included, or -1 for none; it
     * survives refreshes of the same month and is reset whenever the month changes.
     */
    var currentSelectPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_schedule)
        initView()
        initDate()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes with isShow false, unlike the other callers; this also runs right after
        // onCreate's request, so the first month is requested twice.
        initData(currentYear.toString(), currentMonth.toString(), showToday, false)
    }


    /**
     * 初始化日历
     */
    private fun initCalendar(year: Int, month: Int, data: TimeTableBean.Data, showToday: Int) {
        // The grid is seven week headers, then trailing days of the previous month, then every day
        // of this month, then leading days of the next month up to Sunday, so a day's adapter
        // position is 7 plus the placeholders plus the day minus 1. data.table must hold one entry
        // per day, with is_rest and uncomment set.
        tv_year.text = year.toString()
        tv_month.text = "${month}月"
        val list = arrayListOf<Any>()
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Months from the current one: negative for a past month, positive for a future one.
        val monthsAhead = (year - Calendar.getInstance().get(Calendar.YEAR)) * 12 + month - 1 - Calendar.getInstance().get(Calendar.MONTH)

        calendar.set(Calendar.YEAR, year)
        // Moves back one month only to read the previous month's length; Calendar rolls month - 2
        // = -1 into December of the prior year. The day of month is set to 1 first, so a day such
        // as 31 cannot roll into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month - 2)
        val lastMonthDays = calendar.getActualMaximum(Calendar.DATE)
        calendar.set(Calendar.MONTH, month - 1) // 重新设置为当前月

        // 添加星期标题
        list.add(ClassScheduleCalendarAdapter.WeekItem("周一"))
        list.add(ClassScheduleCalendarAdapter.WeekItem("周二"))
        list.add(ClassScheduleCalendarAdapter.WeekItem("周三"))
        list.add(ClassScheduleCalendarAdapter.WeekItem("周四"))
        list.add(ClassScheduleCalendarAdapter.WeekItem("周五"))
        list.add(ClassScheduleCalendarAdapter.WeekItem("周六"))
        list.add(ClassScheduleCalendarAdapter.WeekItem("周日"))

        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7; the first day's value less
        // one is the number of placeholders before it.
        var weekStart = if (calendar.get(Calendar.DAY_OF_WEEK) - 1 == 0) 7 else calendar.get(Calendar.DAY_OF_WEEK) - 1

        for (offset in 0 until weekStart - 1) {
            val lastItem = ClassScheduleCalendarAdapter.DayItem()
            lastItem.isPlaceholder = true
            // Fills the cells before the 1st with the previous month's last dates: with weekStart
            // 3 and a 30-day previous month, offsets 0 and 1 give 29 and 30.
            lastItem.day = (lastMonthDays - weekStart + offset + 2).toString()
            list.add(lastItem)
        }

        // Static on the adapter; cleared so no day stays marked unless this rebuild picks one
        // below.
        ClassScheduleCalendarAdapter.currentWeek = -1
        // 本月天数
        for (day in 1 until calendar.getActualMaximum(Calendar.DATE) + 1) {
            val monthItem = ClassScheduleCalendarAdapter.DayItem()
            monthItem.day = day.toString()
            // Every day of a future month is after today, no day of a past month is.
            monthItem.isTomorrow = monthsAhead > 0 || (monthsAhead == 0 && day > today)
            monthItem.is_rest = data.table!![day - 1].is_rest!!
            monthItem.uncomment = data.table[day - 1].uncomment!!
            monthItem.lessons = data.table[day - 1].lessons
            // With no chosen day, today is marked only when showToday is 1; otherwise the stored
            // position is turned back into a day number.
            if (currentSelectPosition == -1) {
                if (showToday == 1) {
                    if (day == today) {
                        monthItem.isToday = true
                        // Adapter position of the day: with weekStart 3 there are 2 placeholders,
                        // so the 1st sits at 7 + 2 = 9 = 1 + 3 + 5.
                        monthItem.isSelectIndex = day + weekStart + 5
                        ClassScheduleCalendarAdapter.currentWeek = monthItem.isSelectIndex
                        classScheduleAdapter!!.setNewData(monthItem.lessons)
                    }
                }
            }else{
                // Inverse of the position formula above; position 9 with weekStart 3 gives day 1,
                // and positions of headers or placeholders match no day.
                if (day == (currentSelectPosition - 5) - weekStart) {
                    monthItem.isSelectIndex = currentSelectPosition
                    ClassScheduleCalendarAdapter.currentWeek = currentSelectPosition
                    classScheduleAdapter!!.setNewData(monthItem.lessons)
                }
            }
            list.add(monthItem)
        }
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        // weekStart now holds the weekday of the month's last day, Monday=1..Sunday=7.
        weekStart = if (calendar.get(Calendar.DAY_OF_WEEK) - 1 == 0) 7 else calendar.get(Calendar.DAY_OF_WEEK) - 1
        var nextDay = 7 - weekStart // 补足至周日
        var next: ClassScheduleCalendarAdapter.DayItem
        var nextDayIndex = 0
        // A last day on Friday (5) adds two placeholders labelled 1 and 2; a last day on Sunday
        // adds none.
        while (nextDayIndex < nextDay) {
            ++nextDayIndex
            next = ClassScheduleCalendarAdapter.DayItem()
            next.isPlaceholder = true
            next.day = (nextDayIndex).toString()
            list.add(next)
        }
        classScheduleCalendarAdapter!!.setList(list, false)
        // The listener is replaced on each rebuild, so clicks read this call's list; the chosen
        // position is kept for the next rebuild of the same month.
        classScheduleCalendarAdapter!!.setOnItemClickListener(object :
            ClassScheduleCalendarAdapter.OnItemClickListener {
            override fun onDayItemClick(position: Int) {
                currentSelectPosition = position
                classScheduleAdapter!!.setNewData((list[position] as ClassScheduleCalendarAdapter.DayItem).lessons)
            }
        })


    }

    private fun initView() {

        re_back.clickWithTrigger {
            onBackPressed()
        }

        tv_title.text = "课程表"

        tv_right.clickWithTrigger {
            startVerifyActivity(TodayCourseActivity::class.java)
        }

        ll_year.clickWithTrigger {//选择年
            showOptionsPicker(0, tv_year, years)
        }

        ll_month.clickWithTrigger {//选择月
            showOptionsPicker(1, tv_month, months)
        }


        // Clears any chosen day and requests the current month with today marked.
        tv_back_today.clickWithTrigger {
            currentSelectPosition = -1
            currentYear = Calendar.getInstance().get(Calendar.YEAR)
            currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            showToday = 1
            initData(currentYear.toString(), currentMonth.toString(), showToday)
        }




        rv_class_schedule_calendar.layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        classScheduleCalendarAdapter = ClassScheduleCalendarAdapter(context)
        rv_class_schedule_calendar.adapter = classScheduleCalendarAdapter

        rv_class_schedule.layoutManager = LinearLayoutManager(context)
        classScheduleAdapter = ClassScheduleAdapter()
        rv_class_schedule.adapter = classScheduleAdapter
        // Opens the live classroom for the tapped lesson, passing its id as a string extra.
        classScheduleAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(LiveClassroomActivity::class.java, Intent().putExtra("id", classScheduleAdapter!!.data[position].id.toString()))
        }

    }

    private fun initDate() {
        // Years listed run from 2020 to the current year.
        val yearCount = Calendar.getInstance().get(Calendar.YEAR) - 2019
        if (yearCount >= 0) {
            for (i in 0 until yearCount) {
                years.add((i + 2020).toString())
            }
        }

        for (i in 1..12) {
            months.add("${i}月")
        }
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH) + 1
        showToday = 1
        initData(currentYear.toString(), currentMonth.toString(), showToday)
    }

    val getTimeTable = GetTimeTable(object : AsyCallBack<TimeTableBean>() {
        override fun onSuccess(toast: String?, type: Int, t: TimeTableBean?) {
            // Only a response with code 0 is used; any other code leaves the screen as it was.
            if (t!!.code == 0) {
                timeTableBean = t
                // Type 1 fills the student card, types 2 and 3 the teacher card; for any other
                // value neither card is made visible, but the calendar is still built. The teacher
                // card shows the same term_start to term_end range for both periods.
                when (BaseApplication.basePreferences.userType) {
                    "1" -> {
                        sl_student.visibility = View.VISIBLE
                        tv_student_term_year.text = t.data!!.term_year
                        tv_student_grade_subject_term_class.text =
                            t.data.grade + "级" + t.data.subject + "(" + t.data.term + ")" + t.data.`class`
                        tv_student_period.text = "周期: " + t.data.term_start + "-" + t.data.term_end
                        tv_student_hours.text = t.data.hours + "学时"
                    }
                    "2",
                    "3" -> {
                        sl_teacher.visibility = View.VISIBLE
                        tv_teacher_term_year.text = t.data!!.term_year
                        tv_teacher_total_date.text = "总周期: " + t.data.term_start + "-" + t.data.term_end
                        tv_teacher_period.text = "任务周期: " + t.data.term_start + "-" + t.data.term_end
                        tv_teacher_hours.text = t.data.hours + "学时"
                    }
                }
                // type is the showToday value passed to execute, so it decides whether today is
                // marked.
                initCalendar(currentYear, currentMonth, t.data!!, type)
                if (type == 0) {
                    // For a month shown without today and without a chosen day, lessons left from
                    // the previous month are cleared.
                    if (currentSelectPosition == -1){
                        classScheduleAdapter!!.getData().clear()
                        classScheduleAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    })


    private fun initData(year: String, month: String, showToday: Int = 0, isShow: Boolean = true) {
        // Only stores the query on the shared getTimeTable request and starts it; the result
        // arrives in its onSuccess.
        getTimeTable.id = BaseApplication.basePreferences.userId
        getTimeTable.year = year
        getTimeTable.month = month
        getTimeTable.execute(isShow, showToday)
    }

    private fun showOptionsPicker(type: Int, textView: TextView, dataList: ArrayList<String>) {

        val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, options4, v ->
            textView.text = dataList[options1]
            when (type) {
                0 -> {
                    currentYear = dataList[options1].toInt()
                }
                1 -> {
                    // Month labels drop the 月 suffix before parsing.
                    currentMonth = dataList[options1].replace("月", "").toInt()
                }
            }

            //延迟调用接口
            Handler().postDelayed({
                // A chosen position belongs to the old month's layout, so it is cleared.
                currentSelectPosition = -1
                // Today is highlighted only in the current month of the current year.
                showToday = if (currentYear == Calendar.getInstance().get(Calendar.YEAR) && currentMonth == Calendar.getInstance().get(Calendar.MONTH) + 1) 1 else 0
                initData(currentYear.toString(), currentMonth.toString(), showToday)

            }, 300)

        })
            .setSubmitColor(ContextCompat.getColor(context, R.color.color_main))
            .setCancelColor(ContextCompat.getColor(context, R.color.color_main))
            .setContentTextSize(22).build<Any>()
        // Single-level picker over the given list.
        pvOptions.setPicker(dataList)//一级选择器
        pvOptions.show()
    }



}
