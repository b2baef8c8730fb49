/*
 * Maps a Firestore document holding a question's text, correct answer, timing, points and a list
 * of per-user results; each field is annotated on both getter and setter, so reads and writes use
 * the same stored keys.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Firestore's object
 * mapping can use; the properties qCount and qPoint are stored under the keys questionCount and
 * questionPoint.
 */
data class AnswerModel(
   @ServerTimestamp
   @get:PropertyName("createDate")
   @set:PropertyName("createDate")
   var createDate:Date=Date(),
   @get:PropertyName("correctAnswer")
   @set:PropertyName("correctAnswer")
   var correctAnswer:String="",
   @get:PropertyName("name")
   @set:PropertyName("name")
   var name:String="",
   @get:PropertyName("questionCount")
   @set:PropertyName("questionCount")
   var qCount:Int=0,
   @get:PropertyName("questionEndTime")
   @set:PropertyName("questionEndTime")
   var questionEndTime:Double=0.0,
   @get:PropertyName("questionPoint")
   @set:PropertyName("questionPoint")
   var qPoint:Int=0,
   @get:PropertyName("text")
   @set:PropertyName("text")
   var text:String="",
   @get:PropertyName("uid")
   @set:PropertyName("uid")
   var uid:String="",
   @get:PropertyName("users")
   @set:PropertyName("users")
   var users:ArrayList<AnswerUserModel> =ArrayList()
)
