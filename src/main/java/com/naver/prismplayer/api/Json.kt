package com.naver.prismplayer.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * Reads only the fields marked @Expose.
 */
private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

/**
 * [type] is a Class, or a TypeToken's type for a generic type such as List<PlayInfo>.
 */
fun <T> parseJson(json: String, type: Type): T = gson.fromJson(json, type)
