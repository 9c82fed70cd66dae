/*
 * Model of a search answer, in which each word carries its type, image, translation, example
 * sentence and the addresses of both sounds.
 */
package com.dormerel.fiftytoneTwo.model

class SearchBean(val rv: List<RvBean>) {
    class RvBean(
        val text: String,
        val type: String,
        val image: String,
        val wordTranslation: String,
        val exampleText: String,
        val exampleTranslate: String,
        val wordsound: String,
        val exampleSound: String
    )
}
