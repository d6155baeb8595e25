/*
 * A mutable question model in which every property has a default, so an empty instance can be
 * built and then filled in.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonExamBean(
   var answers: ArrayList<Answer> = arrayListOf(),
   var question: String? = "",
   var type: Int? = 1,
   var write_answer: String? = ""
) {
   data class Answer(
      var choice: String? = "",
      var answer: String? = "",
      var isAnswer: Boolean = false
   )
}
