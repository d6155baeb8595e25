/*
 * Declares an empty class with no fields or members, so an instance carries nothing but its type.
 */
package com.peldera.easecampus.liveClassroom.liveBean

class LiveLoginSuccess
