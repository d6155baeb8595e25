/*
 * Models a class-search response: a nullable status envelope (code, flags, message, token) around
 * a Data payload of option lists for class types, teachers, terms, grades, subjects and classes.
 * Every property is nullable, so each level needs a null check.
 */
package com.peldera.easecampus.base.conn.bean

data class ClassSearchBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Only Teacher, Term and Classes carry an id beside the name; the other entries hold just a
     * name.
     */
    data class Data(
        val class_type: List<ClassType>?,
        val teachers: List<Teacher>?,
        val terms: List<Term>?,
        val grades: List<Grades>?,
        val subjects: List<Subjects>?,
        val classes: List<Classes>?
    ) {
        data class ClassType(
            val name: String?
        )

        data class Teacher(
            val id: Int?,
            val name: String?
        )

        data class Term(
            val id: Int?,
            val name: String?
        )

        data class Grades(
            val name: String?
        )

        data class Subjects(
            val name: String?
        )

        data class Classes(
            val id: Int?,
            val name: String?,
            val subject: String?
        )
    }
}
