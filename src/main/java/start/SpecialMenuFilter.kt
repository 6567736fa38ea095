package start

import androidx.core.util.Pair

/** Matches menu entries whose title is contained in specialMenus. */
class SpecialMenuFilter(private val specialMenus: ArrayList<String>) : Function1<Pair<Long, String>, Boolean> {
	/**
	 * Exact title match, with the Long id ignored. The list is held by reference, so later edits
	 * to it change what matches.
	 */
	override operator fun invoke(pair: Pair<Long, String>): Boolean {
		return specialMenus.contains(pair.second)
	}
}
