/*
 * Lists the crew entries from Global.gblEmailCrew and lets the user pick recipients for one email.
 * Each row index matches the same index in that global list. Tapping a row flips that entry's
 * selected flag and recolours the row. The menu action gathers the selected addresses, opens an
 * email chooser and closes the screen. The selected flags stay in the shared global list after the
 * screen closes.
 */
package misc

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityEmailCrewBinding
import prefs.Global

class EmailCrew : AppCompatActivity() {

    private lateinit var binding: ActivityEmailCrewBinding

    /**
     * Row labels built in onCreate, in the same order as Global.gblEmailCrew, so adapter positions
     * index both lists.
     */
    private val emails = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailCrewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        for (ecc in Global.gblEmailCrew)
            // Each label takes two lines: baseAndName above department.
            emails.add("${ecc.baseAndName}\n${ecc.department}")

        binding.rvEmailCrew.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvEmailCrew.adapter = RvAdapter(emails, this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_email_crew, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.emailSelected -> {
                // Shadows the label list; it holds only the addresses of selected entries and is
                // empty if none are selected.
                val emails = arrayListOf<String>()
                for (ecc in Global.gblEmailCrew) {
                    if (ecc.selected)
                        emails.add(ecc.email)
                }

                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                // EXTRA_EMAIL takes a String array, so the list is converted.
                intent.putExtra(Intent.EXTRA_EMAIL, emails.toList().toTypedArray())
                intent.putExtra(Intent.EXTRA_SUBJECT, Global.gblEmailAllCrewTitle)
                intent.putExtra(Intent.EXTRA_TEXT, "")
                // Setting this MIME type narrows the chooser to apps that handle email messages.
                intent.type = "message/rfc822"
                startActivity(Intent.createChooser(intent, "Send Email"))

                // The screen closes as soon as the chooser opens; the selected flags are not
                // reset.
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The activity is passed in as the Context for loading the unselected row background.
     */
    class RvAdapter(private val names: ArrayList<String>, private val thisActivity: EmailCrew)
        : RecyclerView.Adapter<RvAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.txt)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.left_align_row, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

            // The listener is set again on every bind and toggles the entry at this bound position
            // in the global list.
            viewHolder.tvName.setOnClickListener {
                // blink it to create some effect
                val fadeOutAnimation = AlphaAnimation(1f, 0.3f)
                val fadeInAnimation = AlphaAnimation(0.3f, 1f)
                fadeOutAnimation.duration = 1000
                fadeInAnimation.duration = 500
                fadeOutAnimation.fillAfter = true
                fadeInAnimation.fillAfter = true
                // Only the fade-in runs: the row goes from 30% to full opacity over 500 ms, and
                // fillAfter keeps the final alpha.
                viewHolder.tvName.startAnimation(fadeInAnimation)

                // The global entry holds the selection, so it is still there when the row is
                // rebound or the menu action runs.
                Global.gblEmailCrew[position].selected = !Global.gblEmailCrew[position].selected
                if (Global.gblEmailCrew[position].selected)
                    viewHolder.tvName.background = ColorDrawable(Color.GREEN)
                else
                    viewHolder.tvName.background = ContextCompat.getDrawable(thisActivity, android.R.drawable.editbox_background_normal)
            }

            viewHolder.tvName.text = names[position]
            // Rows are recycled, so each bind shows its own entry's saved selection.
            if (Global.gblEmailCrew[position].selected)
                viewHolder.tvName.background = ColorDrawable(Color.GREEN)
            else
                viewHolder.tvName.background = ContextCompat.getDrawable(thisActivity, android.R.drawable.editbox_background_normal)
        }

        override fun getItemCount() = names.size

    }

}
