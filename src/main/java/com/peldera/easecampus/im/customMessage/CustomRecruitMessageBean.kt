/*
 * Carries the four nullable JSON fields of a custom chat message.
 */
package com.peldera.easecampus.im.customMessage

data class CustomRecruitMessageBean(
  val type: String?,
  val title: String?,
  val content: String?,
  val time: String?
)
