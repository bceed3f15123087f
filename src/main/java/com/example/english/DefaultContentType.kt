/*
 * Maps any item to a null content type, ignoring the item itself.
 */
package com.example.english

object DefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
