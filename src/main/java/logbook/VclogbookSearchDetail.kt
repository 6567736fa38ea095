/*
 * Opens a search-detail screen that only shows its layout; it reads no input and holds no state.
 */
package logbook

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R

class VclogbookSearchDetail : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vclogbook_search_detail)
    }
}
