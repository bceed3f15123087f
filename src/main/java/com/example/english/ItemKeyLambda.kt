/*
 * Turns a per-item key function into one taking a list index.
 */
package com.example.english

class ItemKeyLambda<T>(
    private val items: List<T>,
    private val key: (item: T) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
