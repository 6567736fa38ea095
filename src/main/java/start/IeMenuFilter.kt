package start

import androidx.core.util.Pair

/** Matches menu entries whose title is in a fixed list of titles. */
object IeMenuFilter : Function1<Pair<Long, String>, Boolean> {
	/**
	 * Exact, case-sensitive title match. The Long id is ignored, and the list is rebuilt on every
	 * call.
	 */
	override operator fun invoke(pair: Pair<Long, String>): Boolean {
		return arrayListOf("Shares City Specific ...").contains(pair.second)
	}
}
