package com.dormerel.fiftytoneTwo.utils.http

import okhttp3.Request
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Gets a request's result on the main thread. T is what the body is parsed into; String hands on
 * the raw body.
 */
abstract class ResultCallback<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    abstract fun onError(request: Request, e: Exception)
    abstract fun onResponse(response: T)
}
