/*
 * Holds javascript: expressions that return the page's whole text or whole HTML.
 */
package prefs

object JsScripts {
    const val innerText: String = "javascript:document.documentElement.innerText"
    const val outerHTML: String = "javascript:document.documentElement.outerHTML"
}
