/*
 * Works out the local off-block times that earn 5 and 2 1/2 add pay from a show time, a chosen
 * duty length, flight time and taxi-in. Four 24-hour time pickers each write their value into a
 * field and call display(). display() recomputes both times from all four fields and renders them
 * as HTML in a web view. Since display() runs only from the picker listeners, no result appears
 * until a picker is changed.
 */
package misc

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.databinding.ActivityVcAddPayBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class VcAddPay : AppCompatActivity() {
    /**
     * Durations are kept in seconds so display() can add them straight to a Calendar, while the
     * show time is kept as an HH:mm string to be parsed.
     */
    private var dutyTimeInSeconds = 0
    private var flightTimeInSeconds = 0
    private var taxiTimeInSeconds = 0
    private var strShowTime = "00:00"
    private lateinit var binding : ActivityVcAddPayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcAddPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.tpDutyTime.setIs24HourView(true)
        binding.tpShowTime.setIs24HourView(true)
        binding.tpFlightTime.setIs24HourView(true)
        binding.tpTaxiTime.setIs24HourView(true)
        binding.tpDutyTime.currentHour = 17
        binding.tpDutyTime.currentMinute = 0
        binding.tpShowTime.currentHour = 0
        binding.tpShowTime.currentMinute = 0
        binding.tpFlightTime.currentHour = 0
        binding.tpFlightTime.currentMinute = 0
        binding.tpTaxiTime.currentHour = 0
        binding.tpTaxiTime.currentMinute = 0
        // Seeds the duty field from the picker, where 17:00 gives 61200. The hour and minute are
        // set above before any listener is attached, so no callback fills this in.
        dutyTimeInSeconds = binding.tpDutyTime.currentHour * 3600 + binding.tpDutyTime.currentMinute * 60
        binding.tpDutyTime.setOnTimeChangedListener(TimePicker.OnTimeChangedListener() {_, hourOfDay, minute ->
            dutyTimeInSeconds = hourOfDay * 3600 + minute * 60
            display()
        })
        binding.tpShowTime.setOnTimeChangedListener(TimePicker.OnTimeChangedListener() {_, hourOfDay, minute ->
            strShowTime = "${hourOfDay.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
            display()
        })
        binding.tpFlightTime.setOnTimeChangedListener(TimePicker.OnTimeChangedListener() {_, hourOfDay, minute ->
            flightTimeInSeconds = hourOfDay * 3600 + minute * 60
            display()
        })
        binding.tpTaxiTime.setOnTimeChangedListener(TimePicker.OnTimeChangedListener() {_, hourOfDay, minute ->
            taxiTimeInSeconds = hourOfDay * 3600 + minute * 60
            display()
        })
    }

    private fun display() {
        // 61200 = 17 hours
        Log.d("SLG","${dutyTimeInSeconds-61200}:${dutyTimeInSeconds}")
        // Only the clock time of the parsed date matters, because both results are printed with
        // just HH:mm.
        val showTime = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(strShowTime)
        val sdfCalendar5 = GregorianCalendar()
        val sdfCalendar2_5 = GregorianCalendar()
        sdfCalendar5.time = showTime!!
        sdfCalendar2_5.time = showTime
        // 5 add pay = FDP + 31 min - taxi - flight time
        sdfCalendar5.add(Calendar.SECOND, dutyTimeInSeconds + 1860)
        sdfCalendar5.add(Calendar.SECOND, - flightTimeInSeconds)
        sdfCalendar5.add(Calendar.SECOND, - taxiTimeInSeconds)
        // 2 1/2 add pay = FDP + 1 min - taxi - flight time
        sdfCalendar2_5.add(Calendar.SECOND, dutyTimeInSeconds + 60)
        sdfCalendar2_5.add(Calendar.SECOND, - flightTimeInSeconds)
        sdfCalendar2_5.add(Calendar.SECOND, - taxiTimeInSeconds)
        val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
        val html = """
        <!DOCTYPE html>
        <html>
        <body>
        <html>
        <body>
        <p style='font-family:HelveticaNeue;font-size:17px'
        <br>If OFF at or after:<br>
        <font color='red'>${timeFormat.format(sdfCalendar5.time)}</font> (LCL) 5 add pay<br>
        <font color='red'>${timeFormat.format(sdfCalendar2_5.time)}</font> (LCL) 2 1/2 add pay<br>
        <br>
        Formula:<br>Showtime + Selected FDP<br>- Flight Time<br>- Taxi-in
        </p>
        </body>
        </html>
        </body>
        </html>
    """
        // Each call replaces the whole page with the freshly built markup.
        binding.wvAddPayAnswer.loadData(html, "text/html; charset=UTF-8", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in onCreate closes this screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
