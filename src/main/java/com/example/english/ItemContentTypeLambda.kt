/*
 * Turns a per-item content-type function into one taking a list index.
 */
package com.example.english

class ItemContentTypeLambda<T>(
    private val items: List<T>,
    private val contentType: (item: T) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
