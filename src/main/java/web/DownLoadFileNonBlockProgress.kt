package web

// Progress update callback
object DownLoadFileNonBlockProgress : (Int) -> Unit   {
    /**
     * Progress values are ignored, so invoking this has no effect.
     */
    override fun invoke(p1: Int) {

    }


}
